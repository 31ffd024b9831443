/*
 * Prints the code area by handing it to a new PrintThread and calling start on it; each use of the
 * action makes a new runner.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import unnamed.PrintThread;

class JDBExplorer$30
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$30(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent ev) {
        PrintThread runner = new PrintThread(this.explorer.codeArea);
        runner.start();
    }
}
