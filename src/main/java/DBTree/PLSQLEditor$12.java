package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$12 extends AbstractAction {

   
    PLSQLEditor$12(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Unindents, then gives focus back to the text area so typing continues there.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.unindent();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
