/*
 * Repeats the last successful search in the code area, starting one character past the caret so
 * the match under the caret is skipped, and moves the caret to the next occurrence or reports that
 * none remains.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

class FindNextAction extends AbstractAction {

    private final JDBExplorer explorer;

    FindNextAction(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;

    }

    public void actionPerformed(ActionEvent event) {

        String text = explorer.codeArea.getText();
        int loc = 0;
        if (!explorer.caseSensitive.isSelected()) {
            // Case handling follows the checkbox's current state, not the state used for the first
            // search.
            loc = text.toUpperCase().indexOf(explorer.lastSearch.toUpperCase(), explorer.codeArea.getCaretPosition() + 1);
        } else {
            loc = text.indexOf(explorer.lastSearch, explorer.codeArea.getCaretPosition() + 1);
        }
        if (loc != -1) {
            explorer.codeArea.setCaretPosition(loc);
            explorer.lastSearch = explorer.searchField.getText();
        } else {
            JDBExplorer.showMessage("Not found", explorer.lastSearch + " not found again");

        }
    } // END actionPerformed
}
