package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$11 extends AbstractAction {

   
    PLSQLEditor$11(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Indents, then gives focus back to the text area so typing continues there.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.indent();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
