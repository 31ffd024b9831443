package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class PLSQLEditor$16 implements ActionListener {

    /**
     * Listener form of save. Focus is not restored afterwards.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.saveFile();
    }

    PLSQLEditor$16(PLSQLEditor paramEditor) {
        editor = paramEditor;
    }

    private final PLSQLEditor editor;
}
