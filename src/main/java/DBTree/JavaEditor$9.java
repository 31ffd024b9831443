/*
 * Adds or edits a breakpoint at the caret's line. It looks up the shared JDBExplorer.breakpoints
 * map by a key of object name, object type and line. It fills a text field with the existing
 * commands or a default, and on OK records the command on the debugObject under that key. The
 * breakpoint view is then redrawn, or created and added to the desktop the first time.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

/** Action to insert a breakpoint */
class JavaEditor$9 extends AbstractAction {
	private final JavaEditor editor;

  	JavaEditor$9(JavaEditor editor, String name) {
		super(name);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		int line = (editor.textArea.getCaretLine()+1);
		JTextField examineList = new JTextField(100);
		examineList.setText(JavaEditor.resources.getString("examineListDefault"));
		examineList.selectAll();
		JFrame frame = new JFrame(JavaEditor.resources.getString("examineListComment"));
		debugObject dob = (debugObject) JDBExplorer.breakpoints.get(editor.objectName + "." + editor.objectType + "." + line);
		if (dob!=null)
			examineList.setText(dob.getCommands());
		else
			dob = new debugObject(editor.objectName, editor.objectType, line);
		Object[] array = {JavaEditor.resources.getString("examineListComment"), examineList};
		String ok = "OK";
		String cancel = "Cancel";
		Object[] options = {ok, cancel};
		JOptionPane optionPane = new JOptionPane(array, JOptionPane.QUESTION_MESSAGE, JOptionPane.YES_NO_OPTION, null, options, options[0]);
		JDialog dialog = optionPane.createDialog(frame, JavaEditor.resources.getString("examineListComment"));
		dialog.show();
		Object selectedValue = optionPane.getValue();
		// Disposing the owner frame disposes its dialog too.
		frame.dispose();
		// An identity check works because the pane returns the option object that was clicked;
		// closing the dialog gives another value, and nothing is stored.
		if (selectedValue==ok) {
			dob.addExamineCommand(examineList.getText());
			JDBExplorer.breakpoints.put(editor.objectName + "." + editor.objectType + "." + line, dob);
		}
		if (editor.breakpoints != null)
			editor.breakpoints.redraw(JDBExplorer.breakpoints);
		else {
			editor.breakpoints = new showBreakpoints(JDBExplorer.breakpoints);
			DesktopFrame df = DesktopFrame.getDesktopInstance();
			df.addInternalFrame(editor.breakpoints);
		}
	}
}
