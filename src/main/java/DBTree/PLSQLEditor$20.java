/*
 * Menu listener that unindents through the editor, then gives focus back to the text area, just as
 * the icon unindent action does.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$20 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.unindent();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$20(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
