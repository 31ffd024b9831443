/*
 * Listener that runs the editor's redo and then gives keyboard focus back to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$20 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$20(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.redo();
		editor.textArea.grabFocus();
	}
}
