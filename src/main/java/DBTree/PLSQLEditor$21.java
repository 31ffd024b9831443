/*
 * Menu listener that indents through the editor, then gives focus back to the text area, just as
 * the icon indent action does.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$21 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.indent();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$21(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
