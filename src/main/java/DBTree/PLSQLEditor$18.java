/*
 * Menu listener that copies the text area's selection to the clipboard, then gives focus back to
 * the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$18 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.textArea.copy();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$18(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
