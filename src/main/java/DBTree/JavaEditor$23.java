/*
 * Listener that runs the editor's compile and then gives keyboard focus back to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$23 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$23(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.compile();
		editor.textArea.grabFocus();
	}
}
