/*
 * Cuts the current selection of the explorer's code area; the code area does the work, so the
 * action only keeps the explorer.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$27
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$27(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        this.explorer.codeArea.cut();
    }
}
