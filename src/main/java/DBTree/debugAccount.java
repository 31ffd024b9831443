/*
 * Opens a window that runs one PL/SQL debug command on the given connection and shows what the
 * command printed. The constructor builds the text area, runs the command inside an anonymous
 * block that first sets a 60-second debug timeout, drains the printed lines with getDebugOutput,
 * turns debugging off and closes the connection. Exceptions raised inside the command are caught
 * in PL/SQL and printed, so they appear in the window like ordinary output.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Types;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class debugAccount extends JFrame {

   private Connection connection = null;
   private String     debugCommand = null;
   private JTextArea outputArea = null;


   /**
    * Calls dbms_output.get_line once per pass and appends each line it returns; the loop ends when
    * the status out parameter is non-zero (no more buffered lines) or a SQL error forces it to 1.
    */
   public void getDebugOutput() {
     int status = 0;
     String output="";
     do {
        CallableStatement getOutput = null;
        try {
            getOutput = connection.prepareCall("{call dbms_output.get_line(?,?)}");
            getOutput.registerOutParameter( 2, Types.INTEGER );
            getOutput.registerOutParameter( 1, Types.VARCHAR );
            getOutput.execute();
            status = getOutput.getInt(2);
            output = getOutput.getString(1);
            // Empty reads and the literal text "null" are skipped, so no blank or "null" lines are
            // appended.
            if ((output != null) && (!output.equals("null"))) {
              outputArea.setText(outputArea.getText() + output + "\n");
            }
        } catch (SQLException e) {
          JDBExplorer.showErrorMsg("SQLError" , "in read " + e.toString());
          // Setting a non-zero status ends the loop, so a failing get_line call is reported only
          // once.
          status = 1;
        }
        finally {
          try { if (getOutput != null) getOutput.close(); } catch (SQLException e) {}
        }
     } while (status == 0);
     repaint();
     // Moves the caret to the start so the view shows the first line rather than the last one
     // appended.
     outputArea.setCaretPosition(0);
   }

   public debugAccount(Connection conn,String command) {

     connection = conn;
     debugCommand = command;

     // define output data area
     outputArea  = new JTextArea();
     outputArea.setEditable(true);

     JScrollPane jsp = new JScrollPane();

     jsp.setVerticalScrollBarPolicy (JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
     jsp.getViewport().add(outputArea);

     Container contentPane = this.getContentPane();
     contentPane.add(jsp, BorderLayout.CENTER);
     setTitle("Debugged program output");
     ImageIcon icon = new ImageIcon(getClass().getResource("/toolbarButtonGraphics/general/jdbe.gif"));
     this.setIconImage(icon.getImage());
     setDefaultCloseOperation(DISPOSE_ON_CLOSE);
     pack();
     setSize(200, 400);
     setLocation(650, 200);
     setVisible(true);

     // send the debug command
     try {
        CallableStatement debugCall = null;
        // The command text is pasted verbatim after the timeout call and followed by a semicolon,
        // so it must be the body of a PL/SQL statement; any exception becomes an output line
        // instead of a SQLException.
        debugCall = connection.prepareCall("declare i binary_integer; begin i := dbms_debug.set_timeout(60); " +
                                           debugCommand + " ; exception when others then \n " +
                                           " dbms_output.put_line('The following exception occurred ' || sqlerrm); end;");
        debugCall.execute();
        debugCall.close();
        getDebugOutput();
        // do a debug_off
        CallableStatement doff = connection.prepareCall("{call dbms_debug.debug_off}");
        doff.executeQuery();
        doff.close();
        repaint();
        // The connection passed in is closed here, so the caller cannot reuse it after creating
        // this window.
        connection.close();
      } catch (SQLException e) {
        JDBExplorer.showErrorMsg("SQLError" , e.toString());
     }
   }
}
