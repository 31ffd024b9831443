/*
 * Listener that cuts the SQL editor's selection and refocuses the editor, the same steps as the
 * Frame1$17 action.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class Frame1$8 implements ActionListener {

    private final Frame1 frame;

public void actionPerformed(ActionEvent e)
    {
        frame.SQLStatement.cut();
        frame.SQLStatement.grabFocus();
    }


    Frame1$8(Frame1 frame1)
    {
        super();
        frame = frame1;
    }
}
