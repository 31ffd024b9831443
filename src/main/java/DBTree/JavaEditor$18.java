/*
 * Listener that copies the text area's selection to the clipboard and then refocuses the text
 * area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$18 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$18(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.textArea.copy();
		editor.textArea.grabFocus();
	}
}
