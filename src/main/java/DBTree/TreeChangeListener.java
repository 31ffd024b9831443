package DBTree;

import java.sql.SQLException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Refreshes the current object tab for the selected leaf when it is a TABLE, VIEW or MATERIALIZED
 * VIEW. Other types, category labels and non-leaf nodes change nothing.
 */
class TreeChangeListener implements ChangeListener {

    private final JDBExplorer explorer;

    TreeChangeListener(JDBExplorer explorer) {
        this.explorer = explorer;
    }

    public synchronized void stateChanged(ChangeEvent e) {

        try {

            // active guards against re-entry. It is cleared while the display refreshes, so
            // events raised by those calls are ignored. It is set again on the early return,
            // after SQL or driver errors are reported and after any other error.
            if (explorer.active) {
                explorer.active = false;
                DefaultMutableTreeNode node;
                DBobject d;
                node = (DefaultMutableTreeNode) explorer.objectTree.getLastSelectedPathComponent();
                if (node == null || !node.isLeaf() || !(node.getUserObject() instanceof DBobject)) {
                    explorer.active = true;
                    return;
                }
                d = (DBobject) node.getUserObject();
                String objectName = d.getName();
                // A trailing "*" is stripped only for the data query and its comparison. "EMP*"
                // loads data for "EMP", while the columns, constraints, view and indexes calls use
                // the full name.
                if (objectName.endsWith("*")) {
                    objectName = objectName.substring(0, objectName.length() - 1);
                }
                try {
                    if (d.getType().equals("TABLE") || d.getType().equals("VIEW") || d.getType().equals("MATERIALIZED VIEW")) {

                        // Only the visible tab is refreshed. Columns, data and constraints reload
                        // only when showing a different object, while view SQL and indexes reload
                        // every time.
                        int currentTab = explorer.objectTabs.getSelectedIndex();
                        if (currentTab == JDBExplorer.COLUMNS_TAB) {
                            if (!explorer.columnsTableName.equals(d.getName())) {
                                explorer.showColumns(d.getName(), "");

                            }

                        }
                        if (currentTab == JDBExplorer.DATA_TAB) {
                            if (!explorer.dataTableName.equals(objectName)) {
                                explorer.showTableData(objectName, "", d.getType());

                            }
                        }
                        if (currentTab == JDBExplorer.CONSTRAINTS_TAB) {
                            if (!explorer.constraintsTableName.equals(d.getName())) {
                                explorer.showConstraints(d.getName());

                            }
                        }
                        if (currentTab == JDBExplorer.VIEW_SQL_TAB) {
                            // Tables show nothing on the view definition tab.
                            if (d.getType().equals("VIEW")) {
                                explorer.showViewSql(d.getName());
                            }
                            if (d.getType().equals("MATERIALIZED VIEW")) {
                                explorer.showMaterializedViewSql(d.getName());
                            }
                        }
                        if (currentTab == JDBExplorer.INDEXES_TAB) {
                            explorer.showIndexes(d.getName());
                        }

                    }
                } catch (SQLException es) {
                    JDBExplorer.showErrorMsg("SQLError", es.toString());
                } catch (ClassNotFoundException ec) {
                    JDBExplorer.showErrorMsg("checkDriver", ec.toString());
                }
                explorer.active = true;
            }
        } catch (Exception ec) {
            explorer.active = true;
            System.out.println("changelistener error - " + ec.getMessage());
        }
    }
}
