package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;

/** Action to remove a breakpoint */
class JavaEditor$10 extends AbstractAction {
	/**
	 * Key format is objectName.objectType.line and must match the one used when the breakpoint was
	 * stored.
	 */
	private final JavaEditor editor;

  	JavaEditor$10(JavaEditor editor, String name) {
		super(name);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		int line = (editor.textArea.getCaretLine()+1);
		JDBExplorer.breakpoints.remove(editor.objectName + "." + editor.objectType + "." + line);
		if (editor.breakpoints != null)
			editor.breakpoints.redraw(JDBExplorer.breakpoints);
		else {
			editor.breakpoints = new showBreakpoints(JDBExplorer.breakpoints);
			DesktopFrame df = DesktopFrame.getDesktopInstance();
			df.addInternalFrame(editor.breakpoints);
		}
	}
}
