/*
 * Action that starts a debug session for the selected tree leaf. It checks the shared breakpoints
 * collection and the procedure's argument count, then builds a runDebug frame from the explorer's
 * connection details and breakpoints. The frame is added to the desktop and recorded in
 * openedFrames.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$10 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$10(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent ae) {
        // Empty or non-leaf selections do nothing, so folder nodes never reach the DBobject cast
        // below.
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.explorer.objectTree.getLastSelectedPathComponent();
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject obj = (DBobject) dmtn.getUserObject();
        // Debugging needs at least one breakpoint and a PROCEDURE whose argument count is zero or
        // below; any other object shows compileError2.
        if (JDBExplorer.breakpoints.isEmpty()) {
            JDBExplorer.showError(JDBExplorer.res.getString("noBreakpoints"));
        } else {
            if (obj.getType().equals("PROCEDURE") && this.explorer.getArgumentCount(obj.getName()) <= 0) {
                runDebug rd = new runDebug(this.explorer.connection, this.explorer.userName, this.explorer.password, this.explorer.connectString, this.explorer.connectionType, JDBExplorer.breakpoints, obj.getName());
                DesktopFrame df = DesktopFrame.getDesktopInstance();
                df.addInternalFrame(rd);
                this.explorer.openedFrames.add(rd);
                // Returning here keeps a session that has started from also showing the
                // compileError2 message that follows.
                return;
            }
            JDBExplorer.showError(JDBExplorer.res.getString("compileError2"));
        }
    }
}
