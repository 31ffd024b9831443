/*
 * Menu listener that saves through the editor's saveFile, the same call the icon save action
 * makes.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$16 implements ActionListener {

    public void actionPerformed(ActionEvent e) {
        editor.saveFile();
    }

    PLSQLEditor$16(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
