/*
 * Listener that rolls back uncommitted work on the frame's shared JDBC connection.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

class Frame1$14 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent event)
    {
        try
        {
            frame.conn.rollback();
        }
        catch(SQLException sqle)
        {
            // A failed rollback is reported with the driver's message instead of being thrown out
            // of the event handler.
            JDBExplorer.showErrorMsg("rollbackError", sqle.getMessage());
        }
    }


    Frame1$14(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
