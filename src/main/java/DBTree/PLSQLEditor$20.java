package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$20 implements ActionListener {

    /**
     * Listener form of unindent. Focus returns to the text area afterwards.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.unindent();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$20(PLSQLEditor paramEditor) {
        editor = paramEditor;
    }

    private final PLSQLEditor editor;
}
