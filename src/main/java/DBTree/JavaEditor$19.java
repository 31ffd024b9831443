/*
 * Listener that pastes clipboard contents into the text area and then refocuses the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$19 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$19(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.textArea.paste();
		editor.textArea.grabFocus();
	}
}
