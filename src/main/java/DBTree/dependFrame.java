/*
 * Shows, in an internal frame, the database objects that a given object depends on and the objects
 * that depend on it. One query unions the two directions and joins each row to all_objects to add
 * its status. The constructor runs configure, then loadDependencies, then pack and show; run
 * repeats the same sequence on the same scroll pane. The rows go into a CachingResultSetTableModel
 * displayed in a JTable.
 */
package DBTree;

import java.awt.Cursor;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;

public class dependFrame extends JInternalFrame {

   private Connection connection;
   private JScrollPane   scrollPane        = new JScrollPane();
   private JTable        table             = new JTable();
   private CachingResultSetTableModel       tableModel;
   private JSplitPane    splitPane         = null;
   public Connection conn1 = null;
   private String userName = "";
   private String objectName = "";
   private String objectType = "";

   public dependFrame(Connection SQLConn,String un, String obName, String obType) {
     super("Dependencies for user " + un + " - " + obType + " " + obName);
     try {
       connection     = SQLConn;
       userName = un;
       objectName = obName;
       objectType = obType;
       configure();
       loadDependencies();
       pack();
       setVisible(true);
     } catch (Exception e) {
       e.printStackTrace();
     }
   }

   public void run() {
     try {
       configure();
       loadDependencies();
       pack();
       setVisible(true);
     } catch (Exception e) {
       e.printStackTrace();
     }
   }

   private void loadDependencies() throws ClassNotFoundException, SQLException {

     try { Cursor waitCursor    = new Cursor(Cursor.WAIT_CURSOR);
           setCursor(waitCursor);

           // The first branch lists referenced objects, leaving out SYS and SYSTEM owners and
           // NON-EXISTENT types; the second lists users of the object. Ordering by columns 1, 2
           // and 3 puts all "References" rows before "Used By" rows, then sorts by owner and name.
           PreparedStatement ps = connection.prepareStatement(
             "select 'References' \"Ref Type\", ad.referenced_owner owner," +
             "ad.referenced_name name,ad.referenced_type type,ao.status" +
             " from all_dependencies ad, all_objects ao" +
             " where ad.owner = ? and ad.name  = ?" +
             " and ad.type = ? and ad.referenced_owner not in ('SYS','SYSTEM') " +
             " and ad.referenced_type != 'NON-EXISTENT'" +
             " and ao.owner = ad.referenced_owner and ao.object_name = ad.referenced_name " +
             " and ao.object_type = ad.referenced_type" +
             " union select 'Used By' \"Ref Type\",ad.owner,ad.name,ad.type,ao.status from all_dependencies ad, all_objects ao " +
             " where referenced_name  = ? and referenced_type = ? and referenced_owner = ?" +
             " and ao.owner = ad.owner " +
             " and ao.object_name = ad.name" +
             " and ao.object_type = ad.type" +
             " order by 1,2,3");

            // The two branches take their parameters in different orders: 1 to 3 are owner, name
            // and type, but 4 to 6 are name, type and owner.
            ps.setString(1,userName);
            ps.setString(2,objectName);
            ps.setString(3,objectType);
            ps.setString(4,objectName);
            ps.setString(5,objectType);
            ps.setString(6,userName);
            ResultSet rs = ps.executeQuery();

            // link the tables with the resultSet data
            CachingResultSetTableModel model = new CachingResultSetTableModel(rs,false);
            table = new JTable(model);
            scrollPane.getViewport().add(table);
            getContentPane().add (scrollPane);
            rs.close();
            ps.close();
     } catch (SQLException e) {
         JDBExplorer.showError("Table database failure - " + e.getMessage());
         // With a null model, JTable falls back to an empty default model, so the table shows no
         // rows instead of failing.
         CachingResultSetTableModel model = null;
         table = new JTable(model);
         scrollPane.getViewport().add(table);
     } finally {
        // The cursor is reset here so it returns to normal whether the query succeeded or failed.
        Cursor defaultCursor = new Cursor(Cursor.DEFAULT_CURSOR);
        setCursor(defaultCursor);
        repaint();
     }
   }

   /**
    * pack() runs after this, so the frame's final size comes from the scroll pane's 800x300
    * preferred size rather than from setSize.
    */
   private void configure() throws Exception {

     setSize(new Dimension(800, 300));
     scrollPane.setPreferredSize(new Dimension(800, 300));
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
   }
}
