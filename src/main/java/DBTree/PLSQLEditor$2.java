package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.undo.CannotRedoException;

class PLSQLEditor$2 extends AbstractAction {

  
    PLSQLEditor$2(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Redoes the last undone edit. If nothing can be redone, the error is logged and updateUndo
     * still runs.
     */
    public void actionPerformed(ActionEvent actionevent) {
        try {
            editor.m_undo.redo();
        }
        catch (CannotRedoException cannotredoexception) {
            System.err.println( "Unable to redo: " + cannotredoexception );
        }
        editor.updateUndo();
    }

    private final PLSQLEditor editor;
}
