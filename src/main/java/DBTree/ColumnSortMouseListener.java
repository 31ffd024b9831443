/*
 * Handles double clicks on a data table header by turning the clicked column's header text into a
 * sort clause, storing the bare column name in explorer.sortColumn and reloading the explorer's
 * current data table with that clause. Driver and SQL failures during the reload are reported
 * through the explorer's error dialog.
 */
package DBTree;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.SQLException;

import javax.swing.JTable;

class ColumnSortMouseListener extends MouseAdapter {

    private final JTable table;
    private final JDBExplorer explorer;

    ColumnSortMouseListener(JDBExplorer explorer, JTable table) {
        this.explorer = explorer;
        this.table = table;
    }

    public void mouseClicked(MouseEvent event) {
        // Single clicks do nothing; only a click count of two or more re-sorts.
        if (event.getClickCount() < 2) {
            return;
        }
        int tableColumn = table.columnAtPoint(event.getPoint());
        // the header's place may differ from the model's once a column is dragged
        tableColumn = table.convertColumnIndexToModel(tableColumn);

        String cname = table.getModel().getColumnName(tableColumn);
        String colname = "";
        // For a header "SAL >>", colname is "SAL", and the clause becomes "SAL desc" only when SAL
        // is already the sort column, otherwise plain "SAL". A header "SAL <<" always gives the
        // ascending clause "SAL".
        if (cname.endsWith(" >>")) {
            colname = cname.substring(0, cname.length() - 3);
            if (explorer.sortColumn.equals(colname)) {
                cname = colname + " desc";
            }
        } else if (cname.endsWith(" <<")) {
            colname = cname.substring(0, cname.length() - 3);

            cname = colname;
        } else {
            colname = cname;

        }
        explorer.sortColumn = colname;


        try {
            explorer.showTableData(explorer.dataTableName, cname, "TABLE");

        } catch (ClassNotFoundException e) {
            JDBExplorer.showErrorMsg("checkDriver", "");
        } catch (SQLException e) {
            JDBExplorer.showErrorMsg("SQLError", e.toString());
        }
    }
}
