/*
 * Copies the current selection of the explorer's code area by calling its copy method; the action
 * keeps only the explorer reference.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$28
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$28(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        this.explorer.codeArea.copy();
    }
}
