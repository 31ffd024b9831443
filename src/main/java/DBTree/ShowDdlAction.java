package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Switches to the Constraints tab and loads the constraints of the selected leaf object.
 */
class ShowDdlAction extends AbstractAction {

    private final JDBExplorer explorer;

    ShowDdlAction(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {

        DefaultMutableTreeNode node;
        DBobject d;
        // The tab switches even when nothing is selected or a category node is selected.
        explorer.objectTabs.setSelectedIndex(JDBExplorer.CONSTRAINTS_TAB);
        node = (DefaultMutableTreeNode) explorer.objectTree.getLastSelectedPathComponent();

        if (node == null) {
            return;
        }
        if (node.isLeaf()) {
            d = (DBobject) node.getUserObject();
            // Reloading is skipped when the constraints shown already belong to this name, so
            // reselecting the same object costs no query.
            if (!explorer.constraintsTableName.equals(d.getName())) {
                try {
                    explorer.showConstraints(d.getName());
                } catch (ClassNotFoundException e) {
                    JDBExplorer.showErrorMsg("SQLError", e.toString());
                } catch (SQLException e) {
                    JDBExplorer.showErrorMsg("SQLError", e.toString());
                }
            }
        } else {
            return;
        }
    }
}
