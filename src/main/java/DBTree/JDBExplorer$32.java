/*
 * Moves the code area's caret to the start of a line whose number the user types, counting from 1;
 * text that is not a number changes nothing.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

class JDBExplorer$32
extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$32(JDBExplorer explorer, String name) {
        super(name);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        int line = 10;
        JTextField lineno = new JTextField();
        JFrame frame = new JFrame("Enter line number");
        Object[] message = new Object[]{"Line number", lineno};
        String ok = "OK";
        String cancel = "Cancel";
        Object[] options = new Object[]{ok, cancel};
        JOptionPane pane = new JOptionPane(message, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        JDialog dialog = pane.createDialog(frame, "Enter line number ");
        dialog.show();
        Object selectedValue = pane.getValue();
        if (selectedValue == "OK") {
            try {
                line = Integer.parseInt(lineno.getText());
                int count = 0;
                // A line number of 1 or less skips the loop, so the caret goes to offset 0.
                for (int i = 0; i < line - 1; ++i) {
                    String l = this.explorer.codeArea.getLineText(i);
                    count+=l.length() + 1;
                }
                this.explorer.codeArea.setCaretPosition(count);
            }
            catch (NumberFormatException nfe) {
                // a non-numeric line number is ignored
            }
        }
    }
}
