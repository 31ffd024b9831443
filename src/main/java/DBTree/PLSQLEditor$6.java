/*
 * Icon action that pastes the clipboard into the text area at the caret, then gives keyboard focus
 * back to the text area for editing.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$6 extends AbstractAction {

    PLSQLEditor$6(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.textArea.paste();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
