/*
 * Listener that prints by starting a new PrintThread for the text area, then gives keyboard focus
 * back to the text area.
 */
package DBTree;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import unnamed.PrintThread;

class JavaEditor$22 implements ActionListener {
	private final JavaEditor editor;

	JavaEditor$22(JavaEditor editor) {
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		PrintThread runner = new PrintThread(editor.textArea);
		runner.start();
		editor.textArea.grabFocus();
	}
}
