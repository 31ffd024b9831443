package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TableModelEvent;

class JDBExplorer$14 extends AbstractAction {
    private final JDBExplorer explorer;

    JDBExplorer$14(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.explorer = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // addRow returns a row index; when it is nonzero the table gets an INSERT event at row
        // r + 1 for all columns.
        int r = this.explorer.dataModel.addRow();
        if (r != 0) {
            this.explorer.dataTable.tableChanged(new TableModelEvent(this.explorer.dataModel, r + 1, r + 1, TableModelEvent.ALL_COLUMNS, TableModelEvent.INSERT));
            this.explorer.dataTable.repaint();
        }
    }
}
