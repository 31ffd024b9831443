package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$19 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$19(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    public void actionPerformed(ActionEvent ev) {
        // Rebuilds the tree for the schema and clears the views only when logon returns
        // true.
        if (this.this$0.logon("", "", "", false)) {
            this.this$0.populateTree(this.this$0.userName);
            this.this$0.objectTree.addTreeExpansionListener(this.this$0.new treeSelListener());
            this.this$0.clearAll();
        }
    }
}
