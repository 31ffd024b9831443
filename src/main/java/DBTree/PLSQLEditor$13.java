/*
 * Icon action that saves the editor's contents through saveFile. Unlike the cut, copy and paste
 * actions, it leaves focus where it is.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$13 extends AbstractAction {

   
    PLSQLEditor$13(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        editor.saveFile();
    }

    private final PLSQLEditor editor;
}
