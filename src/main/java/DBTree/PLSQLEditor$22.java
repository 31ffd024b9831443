/*
 * Menu listener that hands the editor's text area to a new PrintThread and starts it, then gives
 * focus back to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.PrintThread;

class PLSQLEditor$22 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        new PrintThread(editor.textArea).start();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$22(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
