/*
 * Menu listener that runs the editor's find, then gives focus back to the text area, just as the
 * named find action does.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$23 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.find();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$23(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
