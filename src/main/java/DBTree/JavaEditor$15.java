/*
 * Listener that runs the editor's find and then returns keyboard focus to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$15 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$15(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.find();
		editor.textArea.grabFocus();
	}
}
