package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Starts a runDebug frame for the selected object, passing the shared breakpoints list.
 */
class JDBExplorer$10 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$10(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    public void actionPerformed(ActionEvent ae) {
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.this$0.objectTree.getLastSelectedPathComponent();
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject obj = (DBobject) dmtn.getUserObject();
        // Debugging needs at least one breakpoint and a PROCEDURE whose errorCount is zero or
        // below; any other object shows compileError2.
        if (JDBExplorer.breakpoints.isEmpty()) {
            JDBExplorer.showError(JDBExplorer.res.getString("noBreakpoints"));
        } else {
            if (obj.getType().equals("PROCEDURE") && this.this$0.getArgumentCount(obj.getName()) <= 0) {
                runDebug rd = new runDebug(this.this$0.connection, this.this$0.userName, this.this$0.password, this.this$0.connectString, this.this$0.connectionType, JDBExplorer.breakpoints, obj.getName());
                DesktopFrame df = DesktopFrame.getDesktopInstance();
                df.addInternalFrame(rd);
                this.this$0.openedFrames.add(rd);
                return;
            }
            JDBExplorer.showError(JDBExplorer.res.getString("compileError2"));
        }
    }
}
