package DBTree;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Icon;

/** Action to show the Java source's compilation errors */
class JavaEditor$13 extends AbstractAction {
	private final JavaEditor editor;

	JavaEditor$13(JavaEditor editor, String name, Icon icon) {
		super(name, icon);
		this.editor = editor;
	}

	public void actionPerformed(ActionEvent e) {
		// Delegates to examine; unlike most editor actions, focus is not returned.
		editor.examine();
	}
}
