package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$3 extends AbstractAction {

    PLSQLEditor$3(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Action with label and icon that opens a file, then refocuses the text area.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.openFile();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
