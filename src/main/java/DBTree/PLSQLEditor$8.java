/*
 * Named action without an icon that runs the editor's find, then gives keyboard focus back to the
 * text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PLSQLEditor$8 extends AbstractAction {

    PLSQLEditor$8(PLSQLEditor editor, String name) {
        super(name);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.find();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
