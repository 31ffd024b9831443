package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$19 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$19(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent ev) {
        // Rebuilds the tree for the schema and clears the views only when logon returns
        // true.
        if (this.explorer.logon("", "", "", false)) {
            this.explorer.populateTree(this.explorer.userName);
            this.explorer.objectTree.addTreeExpansionListener(this.explorer.new treeSelListener());
            this.explorer.clearAll();
        }
    }
}
