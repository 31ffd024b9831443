/*
 * Action that opens the Columns tab for the leaf object selected in objectTree and loads that
 * object's columns through showColumns.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class JDBExplorer$20 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$20(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    /**
     * Switches to the Columns tab and shows the selected object's columns, unless its name
     * equals columnsTableName.
     */
    public void actionPerformed(ActionEvent e) {
        // The tab switches before the selection checks, so it changes even when nothing is loaded.
        this.explorer.objectTabs.setSelectedIndex(JDBExplorer.COLUMNS_TAB);
        DefaultMutableTreeNode dmtn = (DefaultMutableTreeNode) this.explorer.objectTree.getLastSelectedPathComponent();
        if (dmtn == null) {
            return;
        }
        if (!dmtn.isLeaf()) {
            return;
        }
        DBobject d = (DBobject) dmtn.getUserObject();
        // The reload is skipped when columnsTableName already holds the selected name. Unlike the
        // Data action, only the name is passed and the object type is not.
        if (!this.explorer.columnsTableName.equals(d.getName())) {
            try {
                this.explorer.showColumns(d.getName(), "");
            } catch (ClassNotFoundException exception) {
                JDBExplorer.showErrorMsg("SQLError", exception.toString());
            } catch (SQLException sqle) {
                JDBExplorer.showErrorMsg("SQLError", sqle.toString());
            }
        }
    }
}
