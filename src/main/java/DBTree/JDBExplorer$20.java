package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$20 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$20(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    /**
     * Switches to the tabIndexB tab and opens the selected object's data for editing, unless its
     * name equals lastEdited.
     */
    public void actionPerformed(ActionEvent e) {
        this.this$0.tabs.setSelectedIndex(JDBExplorer.tabIndexB);
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.this$0.tree.getLastSelectedPathComponent();
        // Only leaf nodes hold a DBobject, so an empty selection or a folder node does nothing.
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject d = (DBobject) dmtn.getUserObject();
        if (!this.this$0.lastEdited.equals(d.getName())) {
            try {
                this.this$0.openEditData(d.getName(), "");
            } catch (ClassNotFoundException exception) {
                JDBExplorer.showErrorMsg("SQLError", exception.toString());
            } catch (SQLException sqle) {
                JDBExplorer.showErrorMsg("SQLError", sqle.toString());
            }
        }
    }
}
