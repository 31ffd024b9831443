/*
 * Icon action that prints the editor's text by starting a new PrintThread on the text area, then
 * gives keyboard focus back to the text area, just as the print menu listener does.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import unnamed.PrintThread;

class PLSQLEditor$7 extends AbstractAction {

    PLSQLEditor$7(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        new PrintThread(editor.textArea).start();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
