/*
 * Swing table model over a JDBC ResultSet. The constructor copies up to about a thousand rows,
 * with column labels and type codes, into lists. Row indexes below cachedRowCount address fetched
 * rows, and higher ones address rows made by addRow, so getRowCount is the sum of both counts.
 * When updatable, getValueAt reads the live ResultSet by absolute position and setValueAt writes
 * fetched-row edits straight back. Rows from addRow stay in newRows until applyChanges inserts
 * them through addNewRows. changesMade records unsaved work for callers.
 */
package DBTree;

import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import oracle.jdbc.OracleTypes;

class CachingResultSetTableModel extends AbstractTableModel
{
    // * caches the contents of a ResultSet to give the appearance
    // * of random access. Can take a large amount of
    // * memory and time depending on how big the result set is.
    // * Also writes database changes back to the Result Set

    public String tableName = "";


    /**
     * updatable decides whether edits and row changes are attempted at all. An SQLException while
     * reading shows an error and keeps whatever was cached so far.
     */
    public CachingResultSetTableModel(ResultSet aResultSet,boolean updatable)
    {
        try
        {

            this.updatable = updatable;
            rows = new ArrayList();
            columnNames = new ArrayList();
            columnTypes = new ArrayList();
            newRows = new ArrayList();

            ResultSetMetaData rsmd = aResultSet.getMetaData();
            int cols = rsmd.getColumnCount();
            int rowCount = 0;
            resultSet = aResultSet;
            metaData = resultSet.getMetaData();

            // rowCount may reach 1000 before the test fails, so at most 1001 rows are cached and
            // any further rows stay unread.
            while (aResultSet.next() && rowCount <= 1000)
            {

                Object[] row = new Object[cols];
                for (int j = 0; j < row.length; j++)
                    row[j] = aResultSet.getObject(j + 1);
                rows.add(row);
                rowCount++;
            }
            // Set once the count reaches 1000, so callers can tell the view may be cut short.
            if(rowCount>=1000){
            	tooManyRows = true;
            }

            for (int i = 1; i <= rsmd.getColumnCount(); i ++)
            {
                columnNames.add(rsmd.getColumnLabel(i));
            }
            tableName = rsmd.getTableName(1);

            for(int i = 1;i<=cols;i++){
                int c = aResultSet.getMetaData().getColumnType(i);
                // Any column type outside this list turns off addRow, since new rows are written
                // with updateString only.
                if(c!=Types.NUMERIC && c!=Types.VARCHAR && c!=Types.TIMESTAMP &&  c!=Types.LONGVARCHAR && c!=Types.TIMESTAMP && c!=OracleTypes.TIMESTAMPLTZ && c!=OracleTypes.TIMESTAMPTZ && c!=Types.CLOB && c!=Types.BINARY && c!=OracleTypes.INTERVALDS && c!=OracleTypes.INTERVALYM ){
                    canAddRows = false;
                }
                columnTypes.add(Integer.toString(c));
            }

             // Row indexes below this count are fetched rows, and indexes at or above it address
             // newRows.
             cachedRowCount = rows.size();

       }  catch (SQLException e)
        {
               JDBExplorer.showErrorMsg("SQLError",e.toString());

        }
    }

    public Object getValueAt(int r, int c)
    {
    	// Read-only models answer from the cache alone and return null past its end.
    	if(!updatable){
	        if (r < rows.size())
	        {
	            return ((Object[]) rows.get(r))[c];
	        }
	        return null;
    	}

        if (r < rows.size())
        {//original row
            try{

                    // JDBC rows and columns are 1-based, hence r+1 and c+1, and reading live
                    // reflects edits that setValueAt wrote back.
                    resultSet.absolute(r+1);
                    return resultSet.getString(c+1);
                }catch(SQLException e){
                    try{
                        //fall back to the object's string form
                        return resultSet.getObject(c+1).toString();
                    }catch(SQLException se){
                        return "";
                    }

                }

         }else{
            // Example: with 10 cached rows, table row 12 is newRows entry 2.
            return ((Object[])newRows.get(r-cachedRowCount))[c];

        }


    }

    public String getColumnName(int c)
    {
        if (c < columnNames.size()){
           // The sort column gets an arrow suffix: NAME with orderDesc shows as "NAME <<",
           // otherwise "NAME >>".
           if(orderByColumn.equals(columnNames.get(c))){
               if(orderDesc)return columnNames.get(c)+" <<";
                   else return columnNames.get(c)+" >>";
            }else if(columnNames.get(c).toString().equals("NULLABLE")){
               return "REQUIRED";
            }else{
                return (String)columnNames.get(c);

            }
        }
        return null;
    }

    public int getColumnCount()
    {
        return columnNames.size();
    }


    public int getRowCount()
    {
            return cachedRowCount + newRowCount;
    }

    public void setOrderByColumn(String name){
       String tname = "";
       // Example: "SAL desc" loses its five-character suffix, giving SAL with descending order;
       // any other text is taken as ascending.
       if(name.endsWith(" desc")){
           tname = name.substring(0,name.length()-5);
           orderDesc = true;

       }else {
           tname = name;
           orderDesc = false;
        }
       orderByColumn = tname;

    }

    public boolean isCellEditable(int nRow, int nCol) {
        //check data type, we only deal with string atm
        if(updatable  && (columnTypes.get(nCol).equals("2") || columnTypes.get(nCol).equals("-1") || columnTypes.get(nCol).equals("12") || columnTypes.get(nCol).equals("93") ) ){
            return true;
        }
        return false;
    }

    public void applyChanges()throws SQLException{
        try{
            if(!updatable || resultSet.getConcurrency()==ResultSet.CONCUR_READ_ONLY)return;
            // New rows not inserted yet are inserted instead of updating the current row. A failed
            // insert reaches the caller with its row; other errors are printed, not rethrown.
            if(newRows.size()>insertedRowCount)addNewRows();
            else resultSet.updateRow();
            // Reached only when the write succeeded, so a printed failure leaves changesMade set.
            changesMade = false;

        }catch(AddRecordsException ae){
            throw ae;
        }catch(SQLException e){
            System.out.println("error in applyChanges "+e.getMessage());
        }

    }

    /**
     * Inserting from insertedRowCount onward skips rows already inserted by an earlier call.
     */
    public void addNewRows() throws AddRecordsException{
        int r = 0;
        try{

                for( r = insertedRowCount;r<newRows.size();r++){
                    resultSet.moveToInsertRow();
                    Object[] row =(Object[]) newRows.get(r);
                    for (int j = 0; j < row.length; j++){
                        System.out.println("adding column "+j+" value "+row[j].toString());
                        // Every column goes in as text, and addRow filled each cell with "" so
                        // toString always has a value.
                        resultSet.updateString(j + 1, row[j].toString());
                    }
                    resultSet.insertRow();
                    // Counted only after insertRow succeeds, so a retry starts again at the row
                    // that failed.
                    insertedRowCount++;

                }
        }catch(SQLException se){
            AddRecordsException ae = new AddRecordsException(se);
            // Reports the 1-based table row: with 10 cached rows and a failure at newRows index 0,
            // the row is 11.
            ae.setRow(r+cachedRowCount+1);

            throw ae;
        }

    }

    public void deleteRow(int r){
        if(!updatable){
            JDBExplorer.showErrorMsg("canNotAddRecords2","");
            return;
        }
        try{
            // The database row is deleted first, and the cache and count change only if that
            // succeeds.
            resultSet.absolute(r+1);
            resultSet.deleteRow();

        	rows.remove(r);
            cachedRowCount--;
            changesMade = true;
        }catch(SQLException e){
            JDBExplorer.showError("Error setting value "+e);
        }
    }

    public int addRow(){
            if(!updatable){
                JDBExplorer.showErrorMsg("canNotAddRecords2","");
                return 0;
            }
            if(!canAddRows){
                JDBExplorer.showErrorMsg("canNotAddRecords","");
                return 0;
            }


            changesMade = true;
            Object[] row = new Object[getColumnCount()];
            // Cells start as empty strings, never null, which the toString calls in addNewRows
            // need.
            for (int j = 0; j < row.length; j++)row[j]="";
            newRows.add(row);
            newRowCount++;
            // Returns the new total, so the added row sits at that total minus one; 10 cached rows
            // and no earlier additions give 11, while refusals return 0.
            return getRowCount();
    }

    public void setValueAt(Object value, int nRow, int nCol)
    {
        // The value is cast to String, and a value equal to the current one is skipped so no
        // database update runs.
        if(updatable && !((String)value).equals(getValueAt(nRow,nCol))){
            // Fetched rows are written to the cache and through to the database at once, while
            // added rows only change their newRows entry until applyChanges.
            if(nRow < cachedRowCount){
                ((Object[])rows.get(nRow))[nCol] = value.toString();
                try{
                    resultSet.absolute(nRow+1);
                    resultSet.updateString(nCol+1,value.toString());
                    resultSet.updateRow();
                    changesMade = true;
                }catch(SQLException e){
                    JDBExplorer.showError("Error setting value "+e);
                }
            } else{
                ((Object[])newRows.get(nRow-cachedRowCount))[nCol] = value.toString();
            }
        }
    }


    public boolean isChangesMade(){
        return changesMade;
    }

    public void setChangesNotRequired(){
         changesMade = false;
    }

    public boolean isTooManyRows() {
		return tooManyRows;
	}

    private String orderByColumn = "";
    private boolean orderDesc = false;
    private boolean updatable = true;
    private ResultSet resultSet = null;
    private ResultSetMetaData metaData = null;
    private boolean changesMade = false;
    private boolean canAddRows = true;
    private ArrayList rows;
    private ArrayList columnNames;
    private ArrayList columnTypes;
    private ArrayList newRows;
    private int cachedRowCount = 0;
    /**
     * newRowCount tracks the size of newRows, and insertedRowCount how many of those are already
     * in the database.
     */
    private int newRowCount = 0;
    private int insertedRowCount = 0;
    private boolean tooManyRows = false;
}
