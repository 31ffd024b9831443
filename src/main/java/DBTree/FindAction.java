/*
 * Opens a modal prompt holding the explorer's shared search field and case-sensitivity checkbox,
 * then searches the code area's text forward from the caret and moves the caret to the first
 * match. The search text is stored in explorer.lastSearch only when a match is found, and the
 * find-next action later searches for that stored text.
 */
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

    public void actionPerformed(ActionEvent event) {
        // The field is prefilled with the last successful search and fully selected, so typing
        // replaces it.
        explorer.searchField.setText(explorer.lastSearch);
        explorer.searchField.selectAll();
        JFrame frame = new JFrame("Enter String to search for ");

        final Object[] array = {"Search String", explorer.searchField, "Case Sensitive", explorer.caseSensitive};
        String ok = "OK";
        String cancel = "Cancel";
        final Object[] options = {ok, cancel};
        final JOptionPane pane = new JOptionPane(array,
                JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
        final JDialog dialog = pane.createDialog(frame, "Enter String to search for ");
        // The dialog is modal, so show() returns only after it closes, and getValue then holds the
        // button that was pressed.
        dialog.show();
        final Object selectedValue = pane.getValue();
        frame.dispose();

        // Cancel or closing the dialog leaves the caret and lastSearch unchanged.
        if (selectedValue == "OK") {
            String text = explorer.codeArea.getText();
            int loc = 0;
            // A case-insensitive search uppercases both the text and the pattern. The search
            // starts at the caret itself, so a match beginning exactly at the caret is returned.
            if (!explorer.caseSensitive.isSelected()) {
                loc = text.toUpperCase().indexOf(explorer.searchField.getText().toUpperCase(), explorer.codeArea.getCaretPosition());
            } else {
                loc = text.indexOf(explorer.searchField.getText(), explorer.codeArea.getCaretPosition());
            }
            if (loc != -1) {
                explorer.codeArea.setCaretPosition(loc);
                explorer.lastSearch = explorer.searchField.getText();
            } else {
                JDBExplorer.showMessage("Not found", explorer.searchField.getText() + " not found ");
            }
        }

    } // END actionPerformed
}
