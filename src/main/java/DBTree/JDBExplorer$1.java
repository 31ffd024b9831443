/*
 * Action that opens the Data tab for the leaf object selected in the explorer's object tree. It
 * reads the selection from objectTree and passes the object's name and type to showTableData to
 * load the rows.
 */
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
    private final JDBExplorer explorer;

    JDBExplorer$1(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // The tab changes first, so the Data tab is shown even when a later check returns because
        // no leaf is selected.
        this.explorer.objectTabs.setSelectedIndex(JDBExplorer.DATA_TAB);
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.explorer.objectTree.getLastSelectedPathComponent();
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject d = (DBobject) dmtn.getUserObject();
        if (!this.explorer.dataTableName.equals(d.getName())) {
            try {
                this.explorer.showTableData(d.getName(), "", d.getType());
            } catch (ClassNotFoundException exception) {
                // A missing driver class and a database error are both reported under the same
                // SQLError title.
                JDBExplorer.showErrorMsg("SQLError", exception.toString());
            } catch (SQLException sqle) {
                JDBExplorer.showErrorMsg("SQLError", sqle.toString());
            }
        }
    }
}
