/*
 * Reacts to each selection change in the object tree by configuring the explorer for the selected
 * DBobject. It stores the selection path in a per-type field, switches the main tab, enables or
 * disables the shared actions (columns, constraints, data, where, save, breakpoints, row insert
 * and delete, commit, compile) and loads the detail view through the explorer's show methods.
 * Nodes whose user object is a String are skipped. Unsaved grid edits go through commitOrRollback
 * before the new object becomes current. SQL, driver and other failures are all shown through
 * showErrorMsg, and each of them resets the shared pending flag.
 */
package DBTree;

import java.sql.SQLException;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * All state this handler changes lives on the explorer; the handler itself holds only that
 * reference.
 */
class TreeSelectionHandler implements TreeSelectionListener {

    private final JDBExplorer explorer;

    TreeSelectionHandler(JDBExplorer explorer) {
        this.explorer = explorer;
    }

    /**
     * synchronized serializes calls on this handler instance only. The event argument is not used,
     * because the selection is read back from the tree.
     */
    public synchronized void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) explorer.objectTree
                .getLastSelectedPathComponent();
        // With no selection the tree returns null and nothing is changed.
        if (node == null) {
            return;
        }
        // A node holding a plain String has no DBobject to show, so the actions and tabs set by
        // the previous selection stay as they were.
        if (node.getUserObject().getClass().getName().equals("java.lang.String")) {
            return;
        }
        // This runs before currentObject is replaced, while the data model still belongs to the
        // previously shown object.
        if (explorer.dataModel != null && explorer.dataModel.isChangesMade()) {
            explorer.commitOrRollback();
        }

        DBobject d = (DBobject) node.getUserObject();
        // currentObject is static on JDBExplorer, so its value is shared by every explorer
        // instance.
        JDBExplorer.currentObject = d;
        try {
            // The selected path is kept in a field chosen by type (tablePath, sequencePath,
            // triggerPath and so on). Each type only overwrites its own field. (The tree's lead
            // path may not be updated yet while this listener runs.)
            TreePath tp = explorer.objectTree.getSelectionPath();
            // Tables, views and materialized views share the column-oriented layout, with row
            // insert, delete and commit enabled.
            if (d.getType().equals("TABLE") || d.getType().equals("VIEW")
                    || d.getType().equals("MATERIALIZED VIEW")) {
                // Every table-like selection jumps to the objects tab. Save, compile and both
                // breakpoint actions are turned off here.
                explorer.tablePath = tp;
                explorer.mainTabs.setSelectedIndex(JDBExplorer.OBJECTS_TAB);
                explorer.columnsAction.setEnabled(true);
                explorer.constraintsAction.setEnabled(true);
                explorer.dataAction.setEnabled(true);
                explorer.whereAction.setEnabled(true);
                explorer.saveFileAction.setEnabled(false);
                explorer.createBreakpoint.setEnabled(false);
                explorer.removeBreakpointAction.setEnabled(false);
                explorer.newRowAction.setEnabled(true);
                explorer.deleteRowAction.setEnabled(true);
                explorer.commitAction.setEnabled(true);
                explorer.compileAction.setEnabled(false);
                // The detail tab is read before the tabs are enabled below, and follows a fallback
                // to columns. All the loads at the end of this branch dispatch on this value.
                int currentTab = explorer.objectTabs.getSelectedIndex();
                // Views have a view-text tab but no indexes or constraints tab. If the tab being
                // disabled is the one showing, the selection falls back to columns.
                if (d.getType().equals("VIEW") || d.getType().equals("MATERIALIZED VIEW")) {
                    // Example: with the constraints tab showing and a VIEW selected, currentTab
                    // becomes COLUMNS_TAB, so only showColumns runs below.
                    if (currentTab == JDBExplorer.INDEXES_TAB || currentTab == JDBExplorer.CONSTRAINTS_TAB) {
                        explorer.objectTabs.setSelectedIndex(JDBExplorer.COLUMNS_TAB);
                        currentTab = JDBExplorer.COLUMNS_TAB;
                    }
                    // Tabs are enabled or disabled only after the fallback, so the selected tab is
                    // never one that is about to be disabled.
                    explorer.objectTabs.setEnabledAt(JDBExplorer.VIEW_SQL_TAB, true);
                    explorer.objectTabs.setEnabledAt(JDBExplorer.INDEXES_TAB, false);
                    explorer.objectTabs.setEnabledAt(JDBExplorer.CONSTRAINTS_TAB, false);
                } else {
                    // Tables are the reverse: the indexes and constraints tabs are enabled and the
                    // view-text tab is not.
                    if (currentTab == JDBExplorer.VIEW_SQL_TAB) {
                        // Example: going from a view whose SQL tab is showing to a TABLE switches
                        // to columns and loads them.
                        explorer.objectTabs.setSelectedIndex(JDBExplorer.COLUMNS_TAB);
                        currentTab = JDBExplorer.COLUMNS_TAB;
                    }
                    explorer.objectTabs.setEnabledAt(JDBExplorer.VIEW_SQL_TAB, false);
                    explorer.objectTabs.setEnabledAt(JDBExplorer.INDEXES_TAB, true);
                    explorer.objectTabs.setEnabledAt(JDBExplorer.CONSTRAINTS_TAB, true);
                }
                // Only the loader matching currentTab runs. Sub-tabs that are not showing are not
                // refreshed by this selection.
                if (currentTab == JDBExplorer.COLUMNS_TAB) {
                    explorer.showColumns(d.getName(), "");
                }
                if (currentTab == JDBExplorer.DATA_TAB) {
                    explorer.showTableData(d.getName(), "", d.getType());
                }
                if (currentTab == JDBExplorer.CONSTRAINTS_TAB) {
                    explorer.showConstraints(d.getName());
                }
                if (currentTab == JDBExplorer.INDEXES_TAB) {
                    explorer.showIndexes(d.getName());
                }

                // VIEW_SQL_TAB is shared by both view kinds, and the object type decides which SQL
                // loader runs.
                if (currentTab == JDBExplorer.VIEW_SQL_TAB && d.getType().equals("VIEW")) {
                    explorer.showViewSql(d.getName());
                }
                if (currentTab == JDBExplorer.VIEW_SQL_TAB
                        && d.getType().equals("MATERIALIZED VIEW")) {
                    explorer.showMaterializedViewSql(d.getName());
                }
            } else if (d.getType().equals("SEQUENCE")) {
                // Sequences get their own path field and tab. The table and code actions are
                // disabled, while the breakpoint actions keep whatever state they had before.
                explorer.sequencePath = tp;
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);
                explorer.saveFileAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.compileAction.setEnabled(false);
                // The tab is switched before showSequence runs, so the sequences tab still shows
                // even if the load throws.
                explorer.mainTabs.setSelectedIndex(JDBExplorer.SEQUENCES_TAB);
                explorer.showSequence(d.getName());
            } else if (d.getType().equals("TRIGGER")) {
                explorer.triggerPath = tp;
                // Triggers are offered breakpoints only while the debug toggle is selected.
                if (explorer.debugToggle.isSelected()) {
                    explorer.createBreakpoint.setEnabled(true);
                    explorer.removeBreakpointAction.setEnabled(true);
                } else {
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                }
                // Unlike most branches, the detail is loaded before the actions are disabled, so
                // if showTrigger throws, the setEnabled calls below are skipped.
                explorer.mainTabs.setSelectedIndex(JDBExplorer.TRIGGERS_TAB);
                explorer.showTrigger(d.getName());
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);
                explorer.saveFileAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.compileAction.setEnabled(false);

            } else if (d.getType().equals("SYNONYM")) {
                // While pending is set, the synonym and partition branches do nothing. A selection
                // event that arrives while one of these blocks runs therefore skips its work.
                if (!explorer.pending) {
                    explorer.pending = true;
                    explorer.synonymPath = tp;
                    // The synonym node is scrolled into view before its permissions load.
                    explorer.objectTree.scrollPathToVisible(explorer.synonymPath);
                    // Synonyms pass their description and code to the loader, not their name.
                    explorer.showPermissions(d.getDescription(), d.getCode());
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.PERMISSIONS_TAB);
                    explorer.columnsAction.setEnabled(false);
                    explorer.constraintsAction.setEnabled(false);
                    explorer.dataAction.setEnabled(false);
                    explorer.whereAction.setEnabled(false);
                    explorer.saveFileAction.setEnabled(false);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                    explorer.commitAction.setEnabled(false);
                    explorer.newRowAction.setEnabled(false);
                    explorer.deleteRowAction.setEnabled(false);
                    explorer.compileAction.setEnabled(false);
                    explorer.pending = false;
                }
            } else if (d.getType().equals("TABLE PARTITION")) {
                // This is the same pending guard as for synonyms. showTablePartitions takes no
                // argument.
                if (!explorer.pending) {
                    explorer.pending = true;
                    // Table partitions keep partitionPath, and index partitions below keep
                    // indexPartitionPath. Each is scrolled into view before loading.
                    explorer.partitionPath = tp;
                    explorer.objectTree.scrollPathToVisible(explorer.partitionPath);
                    explorer.showTablePartitions();
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.TABLE_PARTITIONS_TAB);
                    explorer.columnsAction.setEnabled(false);
                    explorer.constraintsAction.setEnabled(false);
                    explorer.dataAction.setEnabled(false);
                    explorer.whereAction.setEnabled(false);
                    explorer.saveFileAction.setEnabled(false);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                    explorer.commitAction.setEnabled(false);
                    explorer.newRowAction.setEnabled(false);
                    explorer.deleteRowAction.setEnabled(false);
                    explorer.compileAction.setEnabled(false);
                    explorer.pending = false;
                }
            } else if (d.getType().equals("INDEX PARTITION")) {
                // This is the same pending guard. showIndexPartitions takes no argument.
                if (!explorer.pending) {
                    explorer.pending = true;
                    explorer.indexPartitionPath = tp;
                    explorer.objectTree.scrollPathToVisible(explorer.indexPartitionPath);
                    explorer.showIndexPartitions();
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.INDEX_PARTITIONS_TAB);
                    explorer.columnsAction.setEnabled(false);
                    explorer.constraintsAction.setEnabled(false);
                    explorer.dataAction.setEnabled(false);
                    explorer.whereAction.setEnabled(false);
                    explorer.saveFileAction.setEnabled(false);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                    explorer.commitAction.setEnabled(false);
                    explorer.newRowAction.setEnabled(false);
                    explorer.deleteRowAction.setEnabled(false);
                    explorer.compileAction.setEnabled(false);
                    explorer.pending = false;
                }
            } else if (d.getType().equals("USER_ROLE")) {
                // USER_ROLE only turns off the breakpoint actions. Paths, tabs and the other
                // actions stay as they were, and nothing is loaded.
                explorer.createBreakpoint.setEnabled(false);
                explorer.removeBreakpointAction.setEnabled(false);
            } else if (d.getType().equals("TYPE")) {

                // A TYPE stores its path in packagePath, like the default branch, and can be saved
                // and compiled, but this branch always disables breakpoints.
                explorer.packagePath = tp;
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);
                explorer.saveFileAction.setEnabled(true);
                explorer.createBreakpoint.setEnabled(false);
                explorer.removeBreakpointAction.setEnabled(false);
                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
                explorer.compileAction.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.MAIN_CODE_TAB);
                explorer.showSourceText(d.getName(), d.getType());
            } else if (d.getType().equals("TYPE BODY")) {
                explorer.packagePath = tp;
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);
                explorer.saveFileAction.setEnabled(true);

                // A TYPE BODY, unlike a TYPE, gets both breakpoint actions while the debug toggle
                // is selected.
                if (explorer.debugToggle.isSelected()) {
                    explorer.createBreakpoint.setEnabled(true);
                    explorer.removeBreakpointAction.setEnabled(true);
                } else {
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                }

                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
                explorer.compileAction.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.MAIN_CODE_TAB);
                explorer.showSourceText(d.getName(), d.getType());

            } else if (d.getType().equals("JAVA")) {
                // Only JAVA SOURCE objects load code. Any other JAVA object just has save and
                // compile disabled.
                if (d.getDescription().equals("JAVA SOURCE")) {
                    explorer.javaPath = tp;
                    // The code is fetched through getJavaCode on the shared connection and placed
                    // read-only in javaCodeArea. OpenObjectAction later seeds its JavaEditor from
                    // that same area.
                    getJavaCode jc = new getJavaCode(explorer.connection);
                    String code = jc.getCode(d.getName());
                    explorer.mainTabs.setSelectedIndex(JDBExplorer.MAIN_JAVA_CODE_TAB);
                    explorer.javaCodeArea.setText(code);
                    explorer.javaCodeArea.requestFocus();
                    // Resetting the caret to 0 makes the area show the code from the top.
                    explorer.javaCodeArea.setCaretPosition(0);
                    explorer.javaCodeArea.setEditable(false);
                    explorer.saveFileAction.setEnabled(true);
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                    explorer.compileAction.setEnabled(true);
                } else {
                    explorer.compileAction.setEnabled(false);
                    explorer.saveFileAction.setEnabled(false);
                }

                // javaPath is set here for every JAVA object, whether or not it is a source.
                explorer.javaPath = tp;
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);

                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
            } else if (d.getType().equals("INDEX")) {
                // INDEX reuses tablePath and enables the table actions, but loads only the index
                // view, keyed by the object's description instead of its name. The objects sub-tab
                // selection is not changed.
                explorer.tablePath = tp;
                explorer.mainTabs.setSelectedIndex(JDBExplorer.OBJECTS_TAB);
                explorer.columnsAction.setEnabled(true);
                explorer.constraintsAction.setEnabled(true);
                explorer.dataAction.setEnabled(true);
                explorer.whereAction.setEnabled(true);
                explorer.saveFileAction.setEnabled(false);
                explorer.createBreakpoint.setEnabled(false);
                explorer.removeBreakpointAction.setEnabled(false);
                explorer.newRowAction.setEnabled(true);
                explorer.deleteRowAction.setEnabled(true);
                explorer.commitAction.setEnabled(true);
                explorer.compileAction.setEnabled(false);
                // Only the indexes tab is re-enabled. The other sub-tabs keep the enabled state
                // left by the last table or view.
                explorer.objectTabs.setEnabledAt(JDBExplorer.INDEXES_TAB, true);
                explorer.showIndexes(d.getDescription());
            } else if (d.getType().equals("DIMENSION")) {
                // Dimensions share packagePath with types. The breakpoint controls are left as they
                // were.
                explorer.packagePath = tp;
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);
                explorer.saveFileAction.setEnabled(true);

                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
                explorer.compileAction.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.MAIN_CODE_TAB);
                explorer.showDimension(d.getName(), d.getType());
            } else {
                // The default branch takes every remaining type, such as PROCEDURE or PACKAGE, and
                // shows it as source code under packagePath.
                explorer.packagePath = tp;
                explorer.columnsAction.setEnabled(false);
                explorer.constraintsAction.setEnabled(false);
                explorer.dataAction.setEnabled(false);
                explorer.whereAction.setEnabled(false);
                explorer.saveFileAction.setEnabled(true);

                explorer.newRowAction.setEnabled(false);
                explorer.deleteRowAction.setEnabled(false);
                explorer.commitAction.setEnabled(false);
                explorer.compileAction.setEnabled(true);
                explorer.mainTabs.setSelectedIndex(JDBExplorer.MAIN_CODE_TAB);

                // Breakpoints are offered while debugging is on, except for a PACKAGE. For
                // example, a PROCEDURE with the toggle selected enables both breakpoint actions.
                if (explorer.debugToggle.isSelected() && !d.getType().equals("PACKAGE")) {
                    explorer.createBreakpoint.setEnabled(true);
                    explorer.removeBreakpointAction.setEnabled(true);
                } else {
                    explorer.createBreakpoint.setEnabled(false);
                    explorer.removeBreakpointAction.setEnabled(false);
                }
                // Getting parent
                TreeNode parent = node.getParent();
                // The parent's user object decides whose source is loaded.
                DefaultMutableTreeNode parentNode = (DefaultMutableTreeNode) parent;

                // Under a String-labelled parent, the node's own source is shown.
                if (parentNode.getUserObject().getClass().getName().equals("java.lang.String")) {
                    explorer.showSource(d.getName(), d.getType());
                } else {
                    DBobject pd = (DBobject) parentNode.getUserObject();
                    // Example: a PROCEDURE whose parent is PACKAGE X loads the source of X rather
                    // than a source named after the procedure.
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
            // A failed synonym or partition load clears the pending flag again.
            explorer.pending = false;
            JDBExplorer.showErrorMsg("SQLError", es.toString());
        } catch (ClassNotFoundException ec) {
            explorer.pending = false;
            // A missing driver class is reported with the checkDriver message and an empty detail
            // string.
            JDBExplorer.showErrorMsg("checkDriver", "");
        } catch (Exception ex) {
            explorer.pending = false;
            JDBExplorer.showErrorMsg("SQLError", ex.getMessage());
        }
    }
}
