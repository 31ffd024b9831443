/*
 * Shows a fixed, non-editable about text in an internal frame placed at 100,100; main only
 * constructs the frame.
 */
package unnamed;

import java.awt.Dimension;

import javax.swing.JInternalFrame;
import javax.swing.JTextArea;

public class STAbout extends JInternalFrame  {
	public STAbout() {
		super("About");
		setLocation(100,100);
  	JTextArea jta = new JTextArea();
  	// Because pack runs after the text area is added, this preferred size decides the frame's
  	// size.
  	jta.setPreferredSize(new Dimension(600,300));
  	jta.setEditable(false);
  	jta.setText("\tJDBExplorer Version 2.3"+"\n\n" 
	  	+"Copyright John Smith of Example Software Ltd 2000/2001/2002"+"\n\n"
	  	+"If you have comments on this utility please email webmaster@sqltool.example"+"\n\n"
	  	+"You may use this software without a licence, but you do so at your own risk"+"\n\n");
	  	
  	getContentPane().add(jta);
		setVisible(true);
		pack();

	}
	
	public static void main(String[] args) {
		new STAbout();
	}	
}
