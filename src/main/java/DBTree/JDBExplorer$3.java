/*
 * Removes a toolbar button, chosen by its hint text, and saves the changed properties. Each button
 * is stored as a numbered pair of properties, buttonHintN and buttonSQLFileN. The dialog lists
 * every hint found for N from 1 to 99. After OK, both properties are removed for each number whose
 * hint equals the choice, and then the whole property set is saved.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.io.IOException;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class JDBExplorer$3
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$3(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        String ok = "OK";
        String cancel = "Cancel";
        int num = 1;
        Vector<String> v = new Vector<String>();
        // Hints are numbered from 1 to 99, as the toolbar reads them, and a missing number is
        // skipped. With buttonHint1..4 and 2 removed, later scans list hints 1, 3 and 4.
        while (num < 100) {
            if (JDBEConstants.getProperty("buttonHint" + num) != null) {
                v.add(JDBEConstants.getProperty("buttonHint" + num));
            }
            ++num;
        }
        JComboBox<Object> hint = new JComboBox<Object>(v.toArray());
        Object[] options = new Object[]{ok, cancel};
        Object[] message = new Object[]{"Hint", hint};
        JFrame frame = new JFrame("Remove Toolbar Button");
        JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, "Remove Toolbar Button");
        dialog.show();
        Object selectedValue = pane.getValue();
        if ("OK".equals(selectedValue)) {
            num = 1;
            while (num < 100) {
                // Every number is checked, so two buttons with the same hint are removed together;
                // the other buttons keep their numbers, which leaves a gap.
                if (JDBEConstants.getProperty("buttonHint" + num) != null
                        && JDBEConstants.getProperty("buttonHint" + num).equals(hint.getSelectedItem().toString())) {
                    this.explorer.constants.removeProperty("buttonHint" + num);
                    this.explorer.constants.removeProperty("buttonSQLFile" + num);
                }
                ++num;
            }
            try {
                // A failed save is shown as a message with the exception text; the removals
                // already made are not undone here.
                this.explorer.constants.save();
            }
            catch (IOException ioe) {
                JDBExplorer.showMessage("propertiesChangesNotMade", ioe.getMessage());
            }
        }
    }
}
