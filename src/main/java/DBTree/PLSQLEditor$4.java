package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$4 extends AbstractAction {

    PLSQLEditor$4(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Action with label and icon that cuts the selection, then refocuses the text area.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.textArea.cut();
        editor.textArea.grabFocus();
    }

    private final PLSQLEditor editor;
}
