/*
 * Menu listener that cuts the text area's selection to the clipboard, then gives focus back to the
 * text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$17 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.textArea.cut();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$17(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
