package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.event.TableModelEvent;

class JDBExplorer$15 extends AbstractAction {
    private final JDBExplorer this$0;

    JDBExplorer$15(JDBExplorer explorer, String name, Icon icon) {
        super(name, icon);
        this.this$0 = explorer;
    }

    public void actionPerformed(ActionEvent e) {
        int j = this.this$0.dataTable.getSelectedRow();
        // No selection (-1) is ignored; otherwise a DELETE event (type -1) for row j covers all
        // columns.
        if (j > -1) {
            this.this$0.dataModel.deleteRow(j);
            this.this$0.dataTable.tableChanged(new TableModelEvent(this.this$0.dataModel, j, j, -1, -1));
            this.this$0.dataTable.repaint();
        }
    }
}
