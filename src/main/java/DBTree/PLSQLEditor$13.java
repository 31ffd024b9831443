package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class PLSQLEditor$13 extends AbstractAction {

   
    PLSQLEditor$13(PLSQLEditor paramEditor, String paramString, Icon paramIcon) {
        super(paramString, paramIcon);
        editor = paramEditor;
    }

    /**
     * Saves through the editor. Unlike most actions here, it leaves focus where it is.
     */
    public void actionPerformed(ActionEvent actionevent) {
        editor.saveFile();
    }

    private final PLSQLEditor editor;
}
