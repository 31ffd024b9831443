package DBTree;

import java.sql.SQLException;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * Refreshes the current main tab for the selected leaf when it is a TABLE, VIEW or MATERIALIZED
 * VIEW. Other types and non-leaf nodes change nothing.
 */
class TreeChangeListener implements ChangeListener {

    private final JDBExplorer explorer;

    TreeChangeListener(JDBExplorer explorer) {
        this.explorer = explorer;
    }

    public synchronized void stateChanged(ChangeEvent e) {

        try {

            // listening guards against re-entry. It is cleared while the display refreshes, so
            // events raised by those calls are ignored. It is set again on the early return and
            // after SQL or driver errors are reported.
            if (explorer.listening) {
                explorer.listening = false;
                DefaultMutableTreeNode node;
                DBobject d;
                node = (DefaultMutableTreeNode) explorer.tree.getLastSelectedPathComponent();
                if (node == null || !node.isLeaf()) {
                    explorer.listening = true;
                    return;
                }
                d = (DBobject) node.getUserObject();
                String objectName = d.getName();
                // A trailing "*" is stripped only for the data query and its comparison. "EMP*"
                // loads data for "EMP", while the columns, DDL, view and data calls use the full
                // name.
                if (objectName.endsWith("*")) {
                    objectName = objectName.substring(0, objectName.length() - 1);
                }
                try {
                    if (d.getType().equals("TABLE") || d.getType().equals("VIEW") || d.getType().equals("MATERIALIZED VIEW")) {

                        // Only the visible tab is refreshed. Columns, source and DDL reload only
                        // when showing a different object, while view definition and data reload
                        // every time.
                        int currentTab = explorer.mainTabs.getSelectedIndex();
                        if (currentTab == JDBExplorer.TAB_COLUMNS) {
                            if (!explorer.currentColumnsName.equals(d.getName())) {
                                explorer.showColumns(d.getName(), "");

                            }

                        }
                        if (currentTab == JDBExplorer.TAB_SOURCE) {
                            if (!explorer.currentTable.equals(objectName)) {
                                explorer.showTableData(objectName, "", d.getType());

                            }
                        }
                        if (currentTab == JDBExplorer.TAB_DDL) {
                            if (!explorer.currentDdlName.equals(d.getName())) {
                                explorer.showDdl(d.getName());

                            }
                        }
                        if (currentTab == JDBExplorer.TAB_VIEW_DEFINITION) {
                            // Tables show nothing on the view definition tab.
                            if (d.getType().equals("VIEW")) {
                                explorer.showView(d.getName());
                            }
                            if (d.getType().equals("MATERIALIZED VIEW")) {
                                explorer.showMaterializedView(d.getName());
                            }
                        }
                        if (currentTab == JDBExplorer.TAB_DATA) {
                            explorer.showData(d.getName());
                        }

                    }
                } catch (SQLException es) {
                    JDBExplorer.showErrorMsg("SQLError", es.toString());
                } catch (ClassNotFoundException ec) {
                    JDBExplorer.showErrorMsg("checkDriver", ec.toString());
                }
                explorer.listening = true;
            }
        } catch (Exception ec) {
            System.out.println("changelistener error - " + ec.getMessage());
        }
    }
}
