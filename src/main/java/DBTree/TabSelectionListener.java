package DBTree;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Keeps the tree selection in step with the chosen detail tab. Each known tab index selects its
 * stored path and scrolls to it, and any other tab goes to defaultPath.
 */
class TabSelectionListener implements ChangeListener {

    private final JDBExplorer explorer;

    TabSelectionListener(JDBExplorer explorer) {
        this.explorer = explorer;
    }

    public synchronized void stateChanged(ChangeEvent e) {

        // The path fields are read from explorer at every change, so reassigning them takes effect
        // on the next tab switch.
        try {

            // The tab index is read again in each test, so only the first matching constant wins
            // if two tab constants share a value.
            if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_OVERVIEW) {
                explorer.tree.setSelectionPath(explorer.overviewPath);
                explorer.tree.scrollPathToVisible(explorer.overviewPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_CONSTRAINTS) {
                explorer.tree.setSelectionPath(explorer.constraintsPath);
                explorer.tree.scrollPathToVisible(explorer.constraintsPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_GRANTS) {
                explorer.tree.setSelectionPath(explorer.grantsPath);
                explorer.tree.scrollPathToVisible(explorer.grantsPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_SYNONYMS) {
                explorer.tree.setSelectionPath(explorer.synonymsPath);
                explorer.tree.scrollPathToVisible(explorer.synonymsPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_TRIGGERS) {
                explorer.tree.setSelectionPath(explorer.triggersPath);
                explorer.tree.scrollPathToVisible(explorer.triggersPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_DATA) {
                explorer.tree.setSelectionPath(explorer.dataPath);
                explorer.tree.scrollPathToVisible(explorer.dataPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_INDEXES) {
                explorer.tree.setSelectionPath(explorer.indexesPath);
                explorer.tree.scrollPathToVisible(explorer.indexesPath);
            } else if (explorer.tabbedPane.getSelectedIndex() == JDBExplorer.TAB_PARTITIONS) {
                explorer.tree.setSelectionPath(explorer.partitionsPath);
                explorer.tree.scrollPathToVisible(explorer.partitionsPath);
            } else {
                explorer.tree.setSelectionPath(explorer.defaultPath);
                explorer.tree.scrollPathToVisible(explorer.defaultPath);
            }
        } catch (Exception ec) {
            System.out.println("changeListener2 error - " + ec.getMessage());
        }

    }
}
