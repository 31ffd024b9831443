package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

class FindAction extends AbstractAction {

    private final JDBExplorer explorer;

    FindAction(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;

    }

    /**
     * Asks for a search term and case option, then searches from the caret itself, so a match
     * starting at the caret is found.
     */
    public void actionPerformed(ActionEvent event) {
        explorer.fileNameField.setText(explorer.filePath);
        explorer.fileNameField.selectAll();
        JFrame frame = new JFrame("Enter String to search for ");

        // The dialog uses the explorer's shared field and checkbox, so their values carry over to
        // FindNextAction.
        final Object[] array = {"Search String", explorer.fileNameField, "Case Sensitive", explorer.optionBox};
        String ok_Str = "OK";
        String cancel_Str = "Cancel";
        final Object[] options = {ok_Str, cancel_Str};
        final JOptionPane pane = new JOptionPane(array,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        final JDialog dialog = pane.createDialog(frame, "Enter String to search for ");
        // The dialog from createDialog is modal, so this blocks until the user closes it and
        // getValue then holds the choice.
        dialog.show();
        final Object selectedValue = pane.getValue();
        frame.dispose();

        if (selectedValue == "OK") {
            String text = explorer.codeArea.getText();
            int loc = 0;
            if (!explorer.optionBox.isSelected()) {
                loc = text.toUpperCase().indexOf(explorer.fileNameField.getText().toUpperCase(), explorer.codeArea.getCaretPosition());
            } else {
                loc = text.indexOf(explorer.fileNameField.getText(), explorer.codeArea.getCaretPosition());
            }
            if (loc != -1) {
                explorer.codeArea.setCaretPosition(loc);
                // The term is stored only after a match; FindNextAction searches for it.
                explorer.filePath = explorer.fileNameField.getText();
            } else {
                JDBExplorer.showMessage("Not found", explorer.fileNameField.getText() + " not found ");
            }
        }

    } // END actionPerformed
}
