/*
 * Undo action for the editor that calls undo on the editor's shared undo manager and prints to
 * standard error when nothing can be undone.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotUndoException;

class PLSQLEditor$1 extends AbstractAction {

   
    PLSQLEditor$1(PLSQLEditor editor, String name, Icon icon) {
        super(name, icon);
        this.editor = editor;
    }

    public void actionPerformed(ActionEvent e) {
        try {
            editor.m_undo.undo();
        }
        catch (CannotUndoException ex) {
            System.err.println( "Unable to undo: " + ex );
        }
        // This runs after a failed undo too, so updateUndo is called on every invocation.
        editor.updateUndo();
    }

    private final PLSQLEditor editor;
}
