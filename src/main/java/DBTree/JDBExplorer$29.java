/*
 * Pastes into the explorer's code area by calling its paste method; the explorer field is read on
 * each use, so the paste goes to its current code area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class JDBExplorer$29
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$29(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        this.explorer.codeArea.paste();
    }
}
