/*
 * Reloads the object tree for the logged-in user, registers a new treeSelListener on the tree as
 * an expansion listener, and then calls clearAll on the explorer.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class RefreshAction extends AbstractAction {

    private final JDBExplorer explorer;

    RefreshAction(JDBExplorer explorer, String text, Icon icon) {
        super(text, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent event) {
        explorer.populateTree(explorer.userName);
        // A fresh listener instance is added on every refresh. Nothing here removes the earlier
        // ones.
        explorer.objectTree.addTreeExpansionListener(explorer.new treeSelListener());
        explorer.clearAll();
    }

}// end class RefreshAction
