/*
 * Menu listener that pastes the clipboard into the text area at the caret, then gives focus back
 * to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$19 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.textArea.paste();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$19(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
