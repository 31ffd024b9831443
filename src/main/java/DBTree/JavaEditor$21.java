/*
 * Listener that runs the editor's undo and then gives keyboard focus back to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$21 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$21(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.undo();
		editor.textArea.grabFocus();
	}
}
