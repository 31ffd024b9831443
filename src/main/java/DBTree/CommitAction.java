/*
 * Saves pending grid edits for the selected table. The data model's changes are written first and
 * the shared connection is committed after them, with each failure reported through the explorer's
 * error dialog.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;

class CommitAction extends AbstractAction {

    private final JDBExplorer explorer;

    CommitAction(JDBExplorer explorer, String text, Icon icon) {
        super(text, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree
                .getLastSelectedPathComponent();
        // Non-leaf nodes are ignored, so the DBobject cast below only ever sees leaf nodes.
        if (node == null || !node.isLeaf()) {
            return;
        }
        DBobject d = (DBobject) node.getUserObject();
        if (d.getType().equals("TABLE") && explorer.dataModel != null) {
            try {
                // applyChanges runs before commit, so the commit covers what it writes. If it
                // throws, commit is skipped and the AddRecordsException supplies the failing row
                // number for the message.
                explorer.dataModel.applyChanges();
                explorer.connection.commit();
            } catch (AddRecordsException ae) {
                JDBExplorer.showErrorMsg("errorCommitting",
                        ae.getMessage() + " at row " + ae.getRow());

            } catch (SQLException se) {
                JDBExplorer.showErrorMsg("errorCommitting", se.getMessage());
            }
        } else {
            JDBExplorer.showError(JDBExplorer.res.getString("nothingToCommit"));
        }

    }

}// end class CommitAction
