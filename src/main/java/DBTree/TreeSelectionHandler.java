package DBTree;

import java.sql.SQLException;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Reacts to selection changes in the explorer's object tree. Based on the selected DBobject's
 * type, it stores the tree path in that type's own path field, switches tabs, sets the toolbar
 * buttons and loads the details.
 */
class TreeSelectionHandler implements TreeSelectionListener {

    private final JDBExplorer explorer;

    TreeSelectionHandler(JDBExplorer explorer) {
        this.explorer = explorer;
    }

    /**
     * Synchronized on this handler, so two selection events are never handled at the same time by
     * it.
     */
    public synchronized void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree
                .getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        // Only nodes whose user object is exactly a String are skipped. Any other user object must
        // be a DBobject, because the cast below sits outside the try block.
        if (node.getUserObject().getClass().getName().equals("java.lang.String")) {
            return;
        }
        // Edits against the previously selected object are committed or rolled back before its
        // view is replaced by the new selection.
        if (explorer.pendingChanges != null && explorer.pendingChanges.IsChangesMade()) {
            explorer.commitOrRollback();
        }

        DBobject d = (DBobject) node.getUserObject();
        // This is a static field, so it holds a single value shared by all explorer instances.
        JDBExplorer.selectedObject = d;
        try {
            // The lead path is kept in a field chosen by type (tableOrViewPath, sequencePath,
            // triggerPath and so on). Each type only overwrites its own field.
            TreePath tp = explorer.objectTree.getLeadSelectionPath();
            // Tables, views and materialized views share the column-oriented layout, with row
            // insert, delete and export enabled.
            if (d.getType().equals("TABLE") || d.getType().equals("VIEW")
                    || d.getType().equals("MATERIALIZED VIEW")) {
                explorer.tableOrViewPath = tp;
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_COLUMNS);
                explorer.newButton.setEnabled(true);
                explorer.editButton.setEnabled(true);
                explorer.dropButton.setEnabled(true);
                explorer.refreshButton.setEnabled(true);
                explorer.saveButton.setEnabled(false);
                explorer.createBreakpoint.setEnabled(false);
                explorer.breakpointButton.setEnabled(false);
                explorer.insertButton.setEnabled(true);
                explorer.deleteRowButton.setEnabled(true);
                explorer.exportButton.setEnabled(true);
                explorer.sourceButton.setEnabled(false);
                // The detail tab is read once, before any tab is switched below. All the loads at
                // the end of this branch dispatch on this captured value.
                int currentTab = explorer.detailTabs.getSelectedIndex();
                // Views have a view-text tab but no indexes or data tab. If the tab being disabled
                // is the one showing, the selection falls back to columns.
                if (d.getType().equals("VIEW") || d.getType().equals("MATERIALIZED VIEW")) {
                    if (currentTab == JDBExplorer.TAB_INDEXES) {
                        explorer.detailTabs.setSelectedIndex(JDBExplorer.TAB_COLUMNS);
                    }
                    explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_VIEW_TEXT, true);
                    explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_INDEXES, false);
                    explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_DATA, false);
                } else {
                    // Tables are the reverse: the indexes and data tabs are enabled and the
                    // view-text tab is not.
                    if (currentTab == JDBExplorer.TAB_VIEW_TEXT) {
                        explorer.detailTabs.setSelectedIndex(JDBExplorer.TAB_COLUMNS);
                    }
                    explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_VIEW_TEXT, false);
                    explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_INDEXES, true);
                    explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_DATA, true);
                }
                // Only the content for the captured tab is loaded, once per selection.
                if (currentTab == JDBExplorer.TAB_COLUMNS) {
                    explorer.showColumns(d.getName(), "");
                }
                if (currentTab == JDBExplorer.TAB_GRANTS) {
                    explorer.showGrants(d.getName(), "", d.getType());
                }
                if (currentTab == JDBExplorer.TAB_DATA) {
                    explorer.showData(d.getName());
                }
                if (currentTab == JDBExplorer.TAB_INDEXES) {
                    explorer.showIndexes(d.getName());
                }

                // Plain views and materialized views fetch their view text through different
                // calls.
                if (currentTab == JDBExplorer.TAB_VIEW_TEXT && d.getType().equals("VIEW")) {
                    explorer.showView(d.getName());
                }
                if (currentTab == JDBExplorer.TAB_VIEW_TEXT
                        && d.getType().equals("MATERIALIZED VIEW")) {
                    explorer.showMaterializedView(d.getName());
                }
            } else if (d.getType().equals("SEQUENCE")) {
                explorer.sequencePath = tp;
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);
                explorer.saveButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.sourceButton.setEnabled(false);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_DATA);
                explorer.showSequence(d.getName());
            } else if (d.getType().equals("TRIGGER")) {
                explorer.triggerPath = tp;
                // Trigger breakpoint controls follow the breakpoint checkbox.
                if (explorer.breakpointCheckBox.isSelected()) {
                    explorer.createBreakpoint.setEnabled(true);
                    explorer.breakpointButton.setEnabled(true);
                } else {
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                }
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_TRIGGER);
                explorer.showTrigger(d.getName());
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);
                explorer.saveButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.sourceButton.setEnabled(false);

            } else if (d.getType().equals("SYNONYM")) {
                // While busy is set, the synonym and partition branches do nothing. A selection
                // event that arrives while one of these blocks runs therefore skips its work.
                if (!explorer.busy) {
                    explorer.busy = true;
                    explorer.synonymPath = tp;
                    explorer.objectTree.scrollPathToVisible(explorer.synonymPath);
                    // Synonyms are shown from their description and code, not their name.
                    explorer.showSynonym(d.getDescription(), d.getCode());
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_SYNONYM);
                    explorer.newButton.setEnabled(false);
                    explorer.editButton.setEnabled(false);
                    explorer.dropButton.setEnabled(false);
                    explorer.refreshButton.setEnabled(false);
                    explorer.saveButton.setEnabled(false);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                    explorer.exportButton.setEnabled(false);
                    explorer.insertButton.setEnabled(false);
                    explorer.deleteRowButton.setEnabled(false);
                    explorer.sourceButton.setEnabled(false);
                    explorer.busy = false;
                }
            } else if (d.getType().equals("TABLE PARTITION")) {
                // This is the same busy guard as for synonyms. showTablePartition takes no
                // argument.
                if (!explorer.busy) {
                    explorer.busy = true;
                    explorer.tablePartitionPath = tp;
                    explorer.objectTree.scrollPathToVisible(explorer.tablePartitionPath);
                    explorer.showTablePartition();
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_TABLE_PARTITION);
                    explorer.newButton.setEnabled(false);
                    explorer.editButton.setEnabled(false);
                    explorer.dropButton.setEnabled(false);
                    explorer.refreshButton.setEnabled(false);
                    explorer.saveButton.setEnabled(false);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                    explorer.exportButton.setEnabled(false);
                    explorer.insertButton.setEnabled(false);
                    explorer.deleteRowButton.setEnabled(false);
                    explorer.sourceButton.setEnabled(false);
                    explorer.busy = false;
                }
            } else if (d.getType().equals("INDEX PARTITION")) {
                // This is the same busy guard. showIndexPartition takes no argument.
                if (!explorer.busy) {
                    explorer.busy = true;
                    explorer.indexPartitionPath = tp;
                    explorer.objectTree.scrollPathToVisible(explorer.indexPartitionPath);
                    explorer.showIndexPartition();
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_INDEX_PARTITION);
                    explorer.newButton.setEnabled(false);
                    explorer.editButton.setEnabled(false);
                    explorer.dropButton.setEnabled(false);
                    explorer.refreshButton.setEnabled(false);
                    explorer.saveButton.setEnabled(false);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                    explorer.exportButton.setEnabled(false);
                    explorer.insertButton.setEnabled(false);
                    explorer.deleteRowButton.setEnabled(false);
                    explorer.sourceButton.setEnabled(false);
                    explorer.busy = false;
                }
            } else if (d.getType().equals("USER_ROLE")) {
                // Only the breakpoint controls change here. Every other button keeps the state
                // left by the previous selection.
                explorer.createBreakpoint.setEnabled(false);
                explorer.breakpointButton.setEnabled(false);
            } else if (d.getType().equals("TYPE")) {

                // Types are read on the source tab with save and source enabled. Breakpoints are
                // never offered for them.
                explorer.typePath = tp;
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);
                explorer.saveButton.setEnabled(true);
                explorer.createBreakpoint.setEnabled(false);
                explorer.breakpointButton.setEnabled(false);
                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
                explorer.sourceButton.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_SOURCE);
                explorer.showType(d.getName(), d.getType());
            } else if (d.getType().equals("TYPE BODY")) {
                explorer.typePath = tp;
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);
                explorer.saveButton.setEnabled(true);

                // Unlike TYPE, a type body offers breakpoints when the checkbox is set.
                if (explorer.breakpointCheckBox.isSelected()) {
                    explorer.createBreakpoint.setEnabled(true);
                    explorer.breakpointButton.setEnabled(true);
                } else {
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                }

                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
                explorer.sourceButton.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_SOURCE);
                explorer.showType(d.getName(), d.getType());

            } else if (d.getType().equals("JAVA")) {
                // Only JAVA SOURCE objects load text. For other Java objects the source area keeps
                // whatever it showed before.
                if (d.getDescription().equals("JAVA SOURCE")) {
                    explorer.javaPath = tp;
                    // The code is fetched on the explorer's own connection. The area is shown
                    // read-only with the caret at the start.
                    getJavaCode jc = new getJavaCode(explorer.connection);
                    String code = jc.getCode(d.getName());
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_JAVA_SOURCE);
                    explorer.sourceArea.setText(code);
                    explorer.sourceArea.requestFocus();
                    explorer.sourceArea.setCaretPosition(0);
                    explorer.sourceArea.setEditable(false);
                    explorer.saveButton.setEnabled(true);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                    explorer.sourceButton.setEnabled(true);
                } else {
                    explorer.sourceButton.setEnabled(false);
                    explorer.saveButton.setEnabled(false);
                }

                // javaPath is set for every Java object, not only sources.
                explorer.javaPath = tp;
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);

                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
            } else if (d.getType().equals("INDEX")) {
                // Indexes are looked up by description rather than name.
                explorer.indexPath = tp;
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_COLUMNS);
                explorer.newButton.setEnabled(true);
                explorer.editButton.setEnabled(true);
                explorer.dropButton.setEnabled(true);
                explorer.refreshButton.setEnabled(true);
                explorer.saveButton.setEnabled(false);
                explorer.createBreakpoint.setEnabled(false);
                explorer.breakpointButton.setEnabled(false);
                explorer.insertButton.setEnabled(true);
                explorer.deleteRowButton.setEnabled(true);
                explorer.exportButton.setEnabled(true);
                explorer.sourceButton.setEnabled(false);
                explorer.detailTabs.setEnabledAt(JDBExplorer.TAB_INDEXES, true);
                explorer.showIndexes(d.getDescription());
            } else if (d.getType().equals("DIMENSION")) {
                // Dimensions share typePath with types. The breakpoint controls are left as they
                // were.
                explorer.typePath = tp;
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);
                explorer.saveButton.setEnabled(true);

                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
                explorer.sourceButton.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_SOURCE);
                explorer.showDimension(d.getName(), d.getType());
            } else {
                // All remaining types open on the source tab.
                explorer.typePath = tp;
                explorer.newButton.setEnabled(false);
                explorer.editButton.setEnabled(false);
                explorer.dropButton.setEnabled(false);
                explorer.refreshButton.setEnabled(false);
                explorer.saveButton.setEnabled(true);

                explorer.insertButton.setEnabled(false);
                explorer.deleteRowButton.setEnabled(false);
                explorer.exportButton.setEnabled(false);
                explorer.sourceButton.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TAB_SOURCE);

                // Breakpoints are never offered for PACKAGE, even with the checkbox set.
                if (explorer.breakpointCheckBox.isSelected() && !d.getType().equals("PACKAGE")) {
                    explorer.createBreakpoint.setEnabled(true);
                    explorer.breakpointButton.setEnabled(true);
                } else {
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.breakpointButton.setEnabled(false);
                }
                // Getting parent
                TreeNode parent = node.getParent();
                // A PROCEDURE whose parent node is a PACKAGE shows the package's source instead of
                // its own. A String parent means a plain label node, and the object's own source
                // is shown.
                DefaultMutableTreeNode node2 = (DefaultMutableTreeNode) parent;

                if (node2.getUserObject().getClass().getName().equals("java.lang.String")) {
                    explorer.showSource(d.getName(), d.getType());
                } else {
                    DBobject pd = (DBobject) node2.getUserObject();
                    if (d.getType().equals("PROCEDURE") && pd.getType().equals("PACKAGE")) {
                        explorer.showSource(pd.getName(), pd.getType());
                    } else {
                        explorer.showSource(d.getName(), d.getType());
                    }
                }
            }
        } catch (SQLException es) {
            // ClassNotFoundException is reported with the driver-check message. Other failures
            // show their text.
            JDBExplorer.showErrorMsg("SQLError", es.toString());
        } catch (ClassNotFoundException ec) {
            JDBExplorer.showErrorMsg("checkDriver", "");
        } catch (Exception ex) {
            JDBExplorer.showErrorMsg("SQLError", ex.getMessage());
        }
    }
}
