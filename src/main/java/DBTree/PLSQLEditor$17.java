package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$17 implements ActionListener {

    /**
     * Listener form of cut. Focus returns to the text area afterwards.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.textArea.cut();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$17(PLSQLEditor paramEditor) {
        editor = paramEditor;
    }

    private final PLSQLEditor editor;
}
