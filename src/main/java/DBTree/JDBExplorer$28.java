package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/**
 * Menu or toolbar action that only passes copy on to the SQL editor.
 */
class JDBExplorer$28
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$28(JDBExplorer jDBExplorer, String string, Icon icon) {
        super(string, icon);
        this.explorer = jDBExplorer;
    }

    public void actionPerformed(ActionEvent e) {
        this.explorer.codeArea.copy();
    }
}
