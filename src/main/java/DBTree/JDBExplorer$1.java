package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Switches to the Data tab and shows the selected object's data, unless its name equals
 * dataTableName.
 */
class JDBExplorer$1 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$1(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        this.this$0.objectTabs.setSelectedIndex(JDBExplorer.DATA_TAB);
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.this$0.objectTree.getLastSelectedPathComponent();
        // Only leaf nodes hold a DBobject, so an empty selection or a folder node ends the action
        // here.
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject d = (DBobject) dmtn.getUserObject();
        if (!this.this$0.dataTableName.equals(d.getName())) {
            try {
                this.this$0.showTableData(d.getName(), "", d.getType());
            } catch (ClassNotFoundException exception) {
                JDBExplorer.showErrorMsg("SQLError", exception.toString());
            } catch (SQLException sqle) {
                JDBExplorer.showErrorMsg("SQLError", sqle.toString());
            }
        }
    }
}
