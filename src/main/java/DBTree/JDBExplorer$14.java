package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TableModelEvent;

class JDBExplorer$14 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$14(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        // addRow returns a row index; when it is nonzero the table gets an INSERT event (type 1)
        // at row r + 1 for all columns (-1).
        int r = this.this$0.dataModel.addRow();
        if (r != 0) {
            this.this$0.dataTable.tableChanged(new TableModelEvent(this.this$0.dataModel, r + 1, r + 1, -1, 1));
            this.this$0.dataTable.repaint();
        }
    }
}
