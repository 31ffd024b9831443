/*
 * Builds and shows a read-only text window listing the compilation errors of one named stored
 * object, all in a single synchronous pass started by the constructor. run reads the object's
 * errors from user_errors in sequence order. For each error that is not in a trigger, it pulls a
 * few source lines either side of it from user_source, using a second statement that is reused for
 * every error. All output is collected in one buffer and put into the text area only after both
 * statements are closed.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.JInternalFrame;
import javax.swing.JTextArea;

public class JEditor extends JInternalFrame  {


  
  // Shows the compilation errors of a stored object with the source lines around each error
    private String objectName = "";
    /**
     * Name and type are bound unchanged as query parameters, and the type is also compared with
     * "TRIGGER" to choose the output format.
     */
    private String objectType = "";
    private Connection connection = null;
    final int codeLines = 5; //number of code lines around the error one
  
  
  public JEditor(String name, String type, Connection c) {
     objectName = name;
     objectType = type;
     connection = c;
     
    // run also makes the frame visible, so the window appears as soon as it is constructed.
    run();
    
  }
      
  
  public void run() {
    
   StringBuffer sb = new StringBuffer();
   setTitle("Errors form the compilation of "+ objectType + " " + objectName);
   setSize(800,600);
   JTextArea  textArea = new JTextArea();
   textArea.setEditable(false);
    //get the error messages and position
    
    PreparedStatement ps = null;
    PreparedStatement ps2 = null;
    try {
      ps = connection.prepareStatement("select line, text from user_errors " +
                                                             " where name = ? and type = ? order by sequence");
      ps.setString(1, objectName);
      ps.setString(2, objectType);
      ps2 = connection.prepareStatement("select text,line from user_Source " +
                                                                         " where name = ? and type = ? and line between ? and ?" +
                                                                         " order by line");
    
      String text = "";
      int line = 0;
      ResultSet rs = ps.executeQuery();
      // This next call already moves to the first row, so the do-while handles that row before
      // advancing again; an object with no error rows gets only this note.
      if (rs.next() == false) sb.append(" The object may have been invalidated by one of its dependencies"); 
      else {
        do {
           // A failure while handling one error is reported, and the loop moves on to the next
           // error instead of ending.
           try {
             
             
             line = rs.getInt("LINE");
             text = rs.getString("TEXT");
       
             
             // Triggers get only their line number and message, with no surrounding source.
             if (objectType.equals("TRIGGER") == false) {
               //get the lines around the error line from user_source
               ps2.setString(1, objectName);
               ps2.setString(2, objectType);
               // Parameters are set again on every pass because ps2 is shared by all errors.
               ps2.setInt(3, line - codeLines);
               ps2.setInt(4, line + codeLines);
               
               ResultSet rs2 = ps2.executeQuery();
               
               sb.append("******************************************************************************\n");
               
               while (rs2.next()) {
                 if ( rs2.getInt("line") == line) {
                   // The error line is marked with an arrow and appended as stored, with no
                   // newline added, and the message follows between two dashed rules.
                   sb.append("-->  " + rs2.getString("text"));
                   sb.append("--------------------------------------------------------------------\n");
                   sb.append("ERROR - " + text);
                   sb.append("--------------------------------------------------------------------\n");
                 }
                 else sb.append(rs2.getString("text"));
               }
               
             }
             else {
               sb.append("ERROR- "+line+"-"+text+"\n");
              }
       
       // Both branches end each error with the same row of stars.
       sb.append("******************************************************************************\n");
       
        } catch (SQLException e) {
          JDBExplorer.showErrorMsg("SQLError",e.toString());
        } 
        } while (rs.next()) ; 
      }
    } catch (SQLException e) {
      JDBExplorer.showErrorMsg("SQLError",e.toString());
    } finally {
      // closing each statement closes its result sets too
      try {
        if (ps != null) ps.close();
        if (ps2 != null) ps2.close();
      } catch (SQLException e) {
      }
    }
   
       Container contentPane =  getContentPane();
       // This replaces the title set at the start of run.
       setTitle("Compilation errors for "+ objectType+ " " + objectName);
       setLocation(100,100);
       textArea.setText(sb.toString());
       // Moving the caret to 0 makes the view open at the first error.
       textArea.setCaretPosition(0);
       contentPane.add(textArea ,  BorderLayout.CENTER);
       pack();
       setVisible(true);
       
       
       textArea.requestFocus();
    }

    
    
    
    
}
