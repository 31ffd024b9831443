/*
 * Runs Oracle's EXPLAIN PLAN for a given SQL statement and shows the resulting operation tree,
 * followed by the statement itself, in a read-only syntax text area. A right-click menu offers a
 * Print entry. run first deletes earlier plan_table rows for a fixed statement id and commits. It
 * then explains the statement under that id and reads the rows back as an indented tree, all
 * synchronously from the constructor.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JInternalFrame;
import javax.swing.JPopupMenu;

import org.syntax.jedit.JEditTextArea;
import org.syntax.jedit.SyntaxDocument;
import unnamed.PrintThread;

public class JExplainPlan extends JInternalFrame  {


  
  // Shows the Oracle explain plan of a statement
    private String statement = "";
    private Connection connection = null;
    JEditTextArea planArea = new JEditTextArea();
  private Container contentPane = null;
  private JPopupMenu popupMenu = new JPopupMenu();
  
  
  public JExplainPlan(Connection c, String st) {
     
     statement = st;
     connection = c;
     
    run();
    
  }
      
  
  public void run() {
    
   StringBuffer sb = new StringBuffer();
   setTitle("Explain Plan");
   setSize(800,600);
   Statement ps = null;
   planArea.setEditable(false);
   // a document of its own: text areas made with the default settings all share one
   planArea.setDocument(new SyntaxDocument());
    //get the plan table for statement
    
    try {
      ps = connection.createStatement();
      
      // Every window uses the same statement id, so this delete clears whatever plan an earlier
      // run left before the new one is written.
      ResultSet rset = ps.executeQuery("delete from plan_table where  statement_id = '"+"12345"+"' ");
      connection.commit();
      rset.close();
        
      // The statement text is appended verbatim after "for".
      ResultSet rset2 = ps.executeQuery("explain plan set statement_id = '" + "12345"+ "' for " +  statement);
      rset2.close();
      ps.close();
      
      ps = connection.createStatement();
      // lpad indents two spaces per level: the root at level 1 gets none, its children two,
      // grandchildren four. The decode adds a cost only to row id 0 and yields null, which
      // concatenates as empty, for all others.
      ResultSet rs = ps.executeQuery("select lpad(' ',2*(level-1)) ||"+
                      " operation || ' ' || options || ' ' || object_name"+
                      " || ' ' || decode(id,0,'Cost = ' || position) \"query plan\" "+
                      " from plan_table  start with id = 0 and statement_id = '" + "12345" + "' "+
                      " connect by prior id = parent_id and statement_id = '" + "12345" + "'");
    
      
      while (rs.next()) {
                 sb.append(rs.getString("query plan") + "\n");
        }
        rs.close();
      ps.close();
      
    } catch (SQLException e) {
      // After a failure the window still opens, showing any plan lines already read plus the
      // statement.
      JDBExplorer.showError( JDBExplorer.getSResourceString("planTableAccess") + e.getMessage());
      try { if (ps != null) ps.close(); } catch (SQLException ce) {}
    }
   
       contentPane =  getContentPane();
       setTitle("Explain Plan");
       setLocation(100,100);
       planArea.setText(sb.toString() + "\n\n" + " For statement \n\n" + statement);
       planArea.setSize(planArea.getWidth()+1, planArea.getHeight());
       planArea.setCaretPosition(0);
       // printAction is a field initializer, so it is already built when the constructor calls
       // run.
       popupMenu.add(printAction);
       planArea.setRightClickPopup(popupMenu);
       contentPane.add(planArea ,  BorderLayout.CENTER);
       pack();
       setVisible(true);
       
       
       planArea.requestFocus();
    
       setSize(801, 601);
    }
  
  /**
   * The icon is loaded from the classpath each time a frame is created.
   */
  private Action printAction = new AbstractAction("Print", new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/Print16.gif"))) {
    public void actionPerformed(ActionEvent event)   {
          // Printing is handed the plan area and started on a new thread here.
          PrintThread runner = new PrintThread(planArea); 
          runner.start();
    }
  };

    
    
    
}
