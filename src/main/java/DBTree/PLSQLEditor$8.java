package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

class PLSQLEditor$8 extends AbstractAction {

    PLSQLEditor$8(PLSQLEditor paramEditor, String paramString) {
        super(paramString);
        editor = paramEditor;
    }

    /**
     * Label-only action that runs find, then gives focus back to the text area.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.find();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
