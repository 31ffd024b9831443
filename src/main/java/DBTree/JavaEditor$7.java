/*
 * Action built with a name and icon. Each time it fires, it starts a new PrintThread on the
 * editor's text area and then gives keyboard focus back to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

import unnamed.PrintThread;

/** Action to print contents of the editor */
class JavaEditor$7 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$7(JavaEditor editor, String name, Icon icon) {
		super(name,icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		PrintThread runner = new PrintThread(editor.textArea);
		runner.start();
		editor.textArea.grabFocus();
	}
}
