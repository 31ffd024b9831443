/*
 * Action that asks for a search string and a case-sensitivity choice in a modal dialog, then moves
 * the SQL editor's caret to the next match at or after the current caret. The dialog reuses the
 * frame's shared searchField and caseSensitive components, with searchField preloaded from
 * lastSearch. lastSearch is updated only when a match is found.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class Frame1$21 extends AbstractAction {

    private final Frame1 frame;

public void actionPerformed(ActionEvent actionevent)
    {
        frame.searchField.setText(frame.lastSearch);
        JFrame tempFrame = new JFrame("Enter String to search for ");
        Object message[] = {
            "Search String", frame.searchField, "Case Sensitive", frame.caseSensitive
        };
        String ok = "OK";
        String cancel = "Cancel";
        Object options[] = {
            ok, cancel
        };
        // The custom OK and Cancel options replace the buttons.
        JOptionPane pane = new JOptionPane(
            message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        // The dialog is modal, so show() blocks until it closes and getValue below holds the
        // chosen option.
        JDialog dialog = pane.createDialog(tempFrame, "Enter String to search for ");
        dialog.show();
        Object selectedValue = pane.getValue();
        tempFrame.dispose();

        // Identity comparison works because getValue returns the exact option object that was
        // clicked; closing the window yields another value, and nothing happens.
        if(selectedValue == ok)
        {
            int loc = 0;
            String text = frame.SQLStatement.getText();
            // The case-insensitive search uppercases both text and pattern, e.g. with the caret at
            // 0, "LECT" in "select x" is found at 2. Because the caret is left at the match start,
            // a repeat search from there finds the same match.
            if(!frame.caseSensitive.isSelected())
                loc = text.toUpperCase().indexOf(frame.searchField.getText().toUpperCase(), 
                    frame.SQLStatement.getCaretPosition());
            else
                loc = text.indexOf(frame.searchField.getText(), 
                    frame.SQLStatement.getCaretPosition());
            if(loc != -1)
            {
                frame.SQLStatement.setCaretPosition(loc);
                frame.lastSearch = frame.searchField.getText();
            } else
            {
                JDBExplorer.showMessage("Not found", frame.searchField.getText() + " not found ");
            }
        }
    }


    Frame1$21(Frame1 frame1, String name, Icon icon)
    {
        super(name, icon);
        frame = frame1;
    }
}
