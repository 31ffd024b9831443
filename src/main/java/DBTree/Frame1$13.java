/*
 * Listener that commits the pending work on the frame's shared JDBC connection.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.SQLException;

class Frame1$13 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent event)
    {

        try
        {
            frame.conn.commit();
        }
        catch(SQLException sqle)
        {
            // A failed commit is reported with the driver's message instead of being thrown out of
            // the event handler.
            JDBExplorer.showErrorMsg("commitError", sqle.getMessage());
        }
    }


    Frame1$13(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
