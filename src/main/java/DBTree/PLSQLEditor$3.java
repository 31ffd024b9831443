/*
 * Icon action that opens a file through the editor's openFile, then gives keyboard focus back to
 * the text area for editing.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$3 extends AbstractAction {

    PLSQLEditor$3(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.openFile();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
