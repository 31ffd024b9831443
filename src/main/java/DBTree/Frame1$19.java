/*
 * Action that pastes clipboard text into the SQL editor and then nudges the split pane divider.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class Frame1$19 extends AbstractAction {

    private final Frame1 frame;

public void actionPerformed(ActionEvent actionevent)
    {
        frame.SQLStatement.paste();
        // Each paste moves the divider two pixels further than it was, so repeated pastes add up.
        frame.jSplitPane1.setDividerLocation(frame.jSplitPane1.getDividerLocation() + 2);
    }


    Frame1$19(Frame1 frame1, String name, Icon icon)
    {
        super(name, icon);
        frame = frame1;
    }
}
