/*
 * Action that opens a dependFrame for the object selected in the object tree, passing the
 * connection, the schema name and the object's name and type. The frame is added to the desktop
 * and recorded in openedFrames.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JInternalFrame;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$17 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$17(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.explorer.objectTree.getLastSelectedPathComponent();
        DBobject d = null;
        if (dmtn == null) {
            return;
        }
        // Unlike most actions here, this one accepts non-leaf nodes. A node whose user object is
        // not a DBobject fails the cast, and the action returns quietly.
        try {
            d = (DBobject) dmtn.getUserObject();
        } catch (Exception ex) {
            return;
        }
        JInternalFrame df = new dependFrame(this.explorer.connection, this.explorer.userName, d.getName(), d.getType());
        DesktopFrame dtf = DesktopFrame.getDesktopInstance();
        dtf.addInternalFrame(df);
        this.explorer.openedFrames.add(df);
    }
}
