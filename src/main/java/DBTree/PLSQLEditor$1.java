package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotUndoException;

class PLSQLEditor$1 extends AbstractAction {

   
    PLSQLEditor$1(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Undoes the last edit. If nothing can be undone, the error is logged and updateUndo still
     * runs.
     */
    public void actionPerformed(ActionEvent actionevent) {
        try {
            editor.m_undo.undo();
        }
        catch (CannotUndoException cannotundoexception) {
            System.err.println( "Unable to undo: " + cannotundoexception );
        }
        editor.updateUndo();
    }

    private final PLSQLEditor editor;
}
