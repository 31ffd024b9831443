/*
 * Icon action that copies the text area's selection to the clipboard, then gives keyboard focus
 * back to the text area for editing.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$5 extends AbstractAction {

    PLSQLEditor$5(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.textArea.copy();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
