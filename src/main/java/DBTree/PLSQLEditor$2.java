/*
 * Redo action for the editor that calls redo on the editor's shared undo manager and prints to
 * standard error when nothing can be redone.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotRedoException;

class PLSQLEditor$2 extends AbstractAction {

  
    PLSQLEditor$2(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            editor.m_undo.redo();
        }
        catch (CannotRedoException ex) {
            System.err.println( "Unable to redo: " + ex );
        }
        // This runs after a failed redo too, so updateUndo is called on every invocation.
        editor.updateUndo();
    }

    private final PLSQLEditor editor;
}
