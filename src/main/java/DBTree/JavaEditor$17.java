/*
 * Listener that cuts the text area's selection to the clipboard and then refocuses the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class JavaEditor$17 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$17(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		editor.textArea.cut();
		editor.textArea.grabFocus();
	}
}
