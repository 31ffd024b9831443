/*
 * Action that asks for a hint and a SQL file name and stores them as a new numbered toolbar
 * button. It scans buttonHint1, buttonHint2 and onward through JDBEConstants for the first unused
 * number. It then adds the matching buttonHint and buttonSQLFile pair through the explorer's
 * constants and saves. A save failure is shown as a message.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.io.IOException;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class JDBExplorer$2 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$2(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        String ok = "OK";
        String cancel = "Cancel";
        JTextField hint = new JTextField();
        JTextField file = new JTextField();
        Object[] options = {ok, cancel};
        Object[] array = {"Hint", hint, "File Name", file};
        JFrame frame = new JFrame("Add Toolbar Button");
        JOptionPane pane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, "Add Toolbar Button");
        dialog.show();
        Object selectedValue = pane.getValue();
        // closing the dialog leaves no selected value
        if ("OK".equals(selectedValue)) {
            int num = 1;
            // find the first free button number
            while (true) {
                // With buttonHint1 and buttonHint2 present, num stops at 3, and buttonHint3 and
                // buttonSQLFile3 are written.
                if (JDBEConstants.getProperty("buttonHint" + num) != null) {
                    num++;
                } else {
                    this.explorer.constants.addProperty("buttonHint" + num, hint.getText());
                    this.explorer.constants.addProperty("buttonSQLFile" + num, file.getText());
                    try {
                        // Both the save and its failure return, so the loop ends after the first
                        // free number is written.
                        this.explorer.constants.save();
                        return;
                    } catch (IOException ioe) {
                        JDBExplorer.showMessage("propertiesChangesNotMade", ioe.getMessage());
                        return;
                    }
                }
            }
        }
    }
}
