/*
 * Ends the explorer session. It closes the shared JDBC connection, then hides the explorer window,
 * every internal frame registered in openedFrames, and the breakpoints frame if one was created.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;
import java.util.Enumeration;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;

class CloseAction extends AbstractAction {

    private final JDBExplorer explorer;

    CloseAction(JDBExplorer explorer, String text, Icon icon) {
        super(text, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        try {
            // The connection is closed first. If close throws SQLException, control jumps to the
            // empty catch and none of the windows below are hidden.
            explorer.connection.close();
            explorer.setVisible(false);
            for (Enumeration e = explorer.openedFrames.elements(); e.hasMoreElements();) {
                try {
                    ((JInternalFrame) e.nextElement()).setVisible(false);
                } catch (Exception e1) {
                }
            }
            if (explorer.breakpointsFrame != null) {
                explorer.breakpointsFrame.setVisible(false);
            }
            System.gc();
        } catch (SQLException e) {
        }
    }
}// end class CloseAction
