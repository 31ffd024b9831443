package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import unnamed.PrintThread;

class JDBExplorer$30
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$30(JDBExplorer jDBExplorer, String string, Icon icon) {
        super(string, icon);
        this.explorer = jDBExplorer;
    }

    /**
     * The editor is printed on a thread started here, so this action returns at once.
     */
    public void actionPerformed(ActionEvent ev) {
        PrintThread runner = new PrintThread(this.explorer.codeArea);
        runner.start();
    }
}
