/*
 * Menu listener that opens a file through the editor, then gives focus back to the text area, just
 * as the icon open action does.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$15 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.openFile();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$15(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
