/*
 * Icon action that indents through the editor and then gives keyboard focus back to the text area
 * so typing can go on there.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$11 extends AbstractAction {

   
    PLSQLEditor$11(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.indent();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
