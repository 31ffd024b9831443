/*
 * Maps each main tab to a tree path stored on the explorer and, on every tab change, selects that
 * path in the object tree and scrolls to it. The paths are read at event time, so a stored path
 * that changes takes effect on the next tab switch.
 */
package DBTree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the tree selection in step with the chosen main tab. Each known tab index selects its
 * stored path and scrolls to it, and any other tab goes to viewPath.
 */
class TabSelectionListener implements ChangeListener {

    /**
     * The explorer owns the tabs, the tree and every stored path this listener reads.
     */
    private final JDBExplorer explorer;

    TabSelectionListener(JDBExplorer explorer) {
        this.explorer = explorer;
    }

    /**
     * synchronized locks this listener instance, so it only serializes calls made on the same
     * listener.
     */
    public synchronized void stateChanged(ChangeEvent e) {

        // Any exception thrown while selecting is caught and printed with its message, so the tab
        // change itself still goes ahead.
        try {

            if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.OBJECTS_TAB) {
                // setSelectionPath replaces the whole selection, and scrollPathToVisible expands
                // the path's ancestors and scrolls the tree until the row is shown.
                explorer.objectTree.setSelectionPath(explorer.tablePath);
                explorer.objectTree.scrollPathToVisible(explorer.tablePath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.MAIN_CODE_TAB) {
                explorer.objectTree.setSelectionPath(explorer.packagePath);
                explorer.objectTree.scrollPathToVisible(explorer.packagePath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.PERMISSIONS_TAB) {
                explorer.objectTree.setSelectionPath(explorer.synonymPath);
                explorer.objectTree.scrollPathToVisible(explorer.synonymPath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.MAIN_JAVA_CODE_TAB) {
                explorer.objectTree.setSelectionPath(explorer.javaPath);
                explorer.objectTree.scrollPathToVisible(explorer.javaPath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.TRIGGERS_TAB) {
                explorer.objectTree.setSelectionPath(explorer.triggerPath);
                explorer.objectTree.scrollPathToVisible(explorer.triggerPath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.SEQUENCES_TAB) {
                explorer.objectTree.setSelectionPath(explorer.sequencePath);
                explorer.objectTree.scrollPathToVisible(explorer.sequencePath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.INDEX_PARTITIONS_TAB) {
                explorer.objectTree.setSelectionPath(explorer.indexPartitionPath);
                explorer.objectTree.scrollPathToVisible(explorer.indexPartitionPath);
            } else if (explorer.mainTabs.getSelectedIndex() == JDBExplorer.TABLE_PARTITIONS_TAB) {
                explorer.objectTree.setSelectionPath(explorer.partitionPath);
                explorer.objectTree.scrollPathToVisible(explorer.partitionPath);
            } else {
                explorer.objectTree.setSelectionPath(explorer.viewPath);
                explorer.objectTree.scrollPathToVisible(explorer.viewPath);
            }
        } catch (Exception ec) {
            System.out.println("changeListener2 error - " + ec.getMessage());
        }

    }
}
