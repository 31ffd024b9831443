/*
 * Action that deletes the data table's selected row from dataModel. It then fires a DELETE
 * TableModelEvent and repaints so that dataTable drops the row.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TableModelEvent;

class JDBExplorer$15 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$15(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        int j = this.explorer.dataTable.getSelectedRow();
        // No selection (-1) is ignored; otherwise a DELETE event for row j covers all columns.
        if (j > -1) {
            // The row is removed from the model before the event is fired, so the table reads the
            // updated rows.
            this.explorer.dataModel.deleteRow(j);
            this.explorer.dataTable.tableChanged(new TableModelEvent(this.explorer.dataModel, j, j, TableModelEvent.ALL_COLUMNS, TableModelEvent.DELETE));
            this.explorer.dataTable.repaint();
        }
    }
}
