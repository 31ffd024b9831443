/*
 * Action that cuts the SQL editor's selection to the clipboard and then returns keyboard focus to
 * the editor.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class Frame1$17 extends AbstractAction {

    private final Frame1 frame;

public void actionPerformed(ActionEvent actionevent)
    {
        frame.SQLStatement.cut();
        // Focus is restored because invoking the action may have moved it off the editor.
        frame.SQLStatement.grabFocus();
    }


    Frame1$17(Frame1 frame1, String name, Icon icon)
    {
        super(name, icon);
        frame = frame1;
    }
}
