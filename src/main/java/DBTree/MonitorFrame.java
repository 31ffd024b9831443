/*
 * Internal window that turns on server output buffering for a connection and lets the user pull
 * buffered lines into a text area. The constructor enables dbms_output and dbms_java output with a
 * buffer size of 10000 and then builds the UI. The Capture button calls getOutput, which loops
 * over get_line until the status is non-zero; Clear empties the area. Closing the frame calls
 * stopDBMSOutput, which disables dbms_output and notifies the owning JDBExplorer. Only the type
 * "DBMS" gets the two buttons; any other type shows just the text area.
 */
package DBTree;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.JButton;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.InternalFrameEvent;
import javax.swing.event.InternalFrameListener;

/** An internal frame used to show the outputs of the
dbms_output and dbms_java packages. Output is enabled with
dbms_output.enable and dbms_java.set_output, and lines are read back with
the dbms_output.get_line stored procedure, whose status tells whether
there are further lines in the buffer. <P>
(DBMS refers to dbms_output and dbms_java packages)
*/
class MonitorFrame extends JInternalFrame implements InternalFrameListener,
ActionListener {
	  private Connection connection = null;
	  private JTextArea outputArea = null;
	  private boolean stopped = false;
	  private JButton captureButton = new JButton("Capture Output");
	  private JButton clearButton = new JButton("Clear Output");
	  private JScrollPane scrollPane = null;
	  /**
	   * This is the owner that is told through dbmsoutClosed once output is disabled; it is
	   * assigned before any SQL call.
	   */
	  JDBExplorer parent = null;

 /**
  * The type argument picks the position and whether buttons appear; the user argument appears only
  * in the title.
  */
 public MonitorFrame (Connection c, String type, String user, JDBExplorer owner) {
	 super();
	 this.connection = c;
	 CallableStatement enable = null;
	 CallableStatement enableJava = null;
	 try {
		 this.parent = owner;
		 // If either enable call fails, the error is shown and the frame is still built and
		 // displayed.
		 enable = connection.prepareCall("{call dbms_output.enable(10000)}");
		 enable.executeQuery();
		 enableJava = connection.prepareCall("{call dbms_java.set_output(10000)}");
		 enableJava.executeQuery();
		 enable.close();
		 enableJava.close();
	 } catch (SQLException e) {
		 JDBExplorer.showErrorMsg("SQLError", " in enable " + e.toString());
		 // the statements opened before the failure are closed too
		 try {
			 if (enable != null) enable.close();
			 if (enableJava != null) enableJava.close();
		 } catch (SQLException ce) {}
	 }
	 setTitle(type + " Output Monitor for user " + user);
	 // Frames of type DBMS open at x=100 and other types at x=300, so the two kinds start at
	 // different spots.
	 if (type.equals("DBMS"))
		 setLocation(100, 100);
	 else
		 setLocation(300,100);
	 addInternalFrameListener(this);
	 outputArea = new JTextArea();
	 outputArea.setEditable(true);
	 captureButton.addActionListener(this);
	 clearButton.addActionListener(this);
	 scrollPane = new JScrollPane();
	 scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
	 scrollPane.getViewport().add(outputArea);
	 Container contentPane = getContentPane();
	 if (type.equals("DBMS")) {
		 contentPane.add(captureButton, BorderLayout.NORTH);
		 contentPane.add(clearButton, BorderLayout.SOUTH);
	 }
	 contentPane.add(scrollPane, BorderLayout.CENTER);
	 this.setSize(400,600);
	 // pack resizes the frame to its components' preferred size after the setSize call.
	 this.pack();
	 this.setVisible(true);
	 return;
 }


/**
 * Sets stopped, calls dbms_output.disable and then notifies the owner; the statement is closed in
 * finally whether or not the call failed.
 */
public void stopDBMSOutput() {
	stopped = true;
	CallableStatement disableOut = null;
	try {
		disableOut = connection.prepareCall("{call dbms_output.disable()}");
		disableOut.executeQuery();
		// Reached only when disable succeeds; an SQLException skips the owner notification.
		parent.dbmsoutClosed();
	} catch (SQLException ex) {
		JDBExplorer.showErrorMsg("SQLError", " in disable " + ex.toString());
	} finally {
		try {
			if (disableOut != null) disableOut.close();
		} catch (SQLException ce) {}
	}
}


// Methods of the InternalFrameListener
 public void internalFrameClosing (InternalFrameEvent e) {}

 public void internalFrameOpened (InternalFrameEvent e){}
 public void internalFrameIconified (InternalFrameEvent e){}
 public void internalFrameDeiconified (InternalFrameEvent e){}
 public void internalFrameDeactivated (InternalFrameEvent e){}
 public void internalFrameActivated (InternalFrameEvent e){}

 /** Stop the DBMS output when the frame is closed */
 public void internalFrameClosed (InternalFrameEvent e) {
	 // Each close disables output and informs the owner through stopDBMSOutput.
	 stopDBMSOutput();
}


public void actionPerformed(ActionEvent event) {
	// The buttons are told apart by their action command, which defaults to the button text; any
	// command other than "Clear Output" starts a capture.
	if (event.getActionCommand().equals("Clear Output"))
		outputArea.setText("");
	else
		getOutput();
}

/** Reads buffered lines until get_line reports a non-zero status */
public void getOutput() {
	String output = "";
	int intStatus = 0;
	do {
		try {
			// A new statement is prepared for each line. Parameter 2 holds the status, and the
			// loop goes on only while it is 0.
			CallableStatement getCall = connection.prepareCall("{call dbms_output.get_line(?,?)}");
			getCall.registerOutParameter(2, java.sql.Types.INTEGER);
			getCall.registerOutParameter(1, java.sql.Types.VARCHAR);
			getCall.executeQuery();
			intStatus = getCall.getInt(2);
			output = getCall.getString(1);
			// Null lines and the literal text "null" are skipped; any other line is appended with
			// a newline, so lines A then B add "A\nB\n".
			if (output!=null && !output.equals("null"))
				outputArea.setText(outputArea.getText() + output + "\n");
			getCall.close();
		} catch (SQLException e) {
			JDBExplorer.showErrorMsg("SQLError", "in read " + e.toString());
			// Forcing status 1 ends the loop after an error, so a failing call is not retried
			// without end.
			intStatus = 1;
		}
	} while (intStatus == 0);
	repaint();
}

 public void run() {
}
}
