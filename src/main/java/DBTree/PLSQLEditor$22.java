package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.PrintThread;

class PLSQLEditor$22 implements ActionListener {

    public void actionPerformed(ActionEvent actionevent) {
        // Printing runs on a separate thread started here, so this handler returns at once.
        PrintThread printthread = new PrintThread(editor.textArea);
        printthread.start();
        editor.textArea.grabFocus();
    }

    PLSQLEditor$22(PLSQLEditor paramEditor) {
        editor = paramEditor;
    }

    private final PLSQLEditor editor;
}
