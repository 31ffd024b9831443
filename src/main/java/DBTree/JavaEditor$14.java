/*
 * File chooser filter that accepts directories and any file whose name ends in a dot followed by
 * the editor's language string.
 */
package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/** File filter for files with the editor's extension */
class JavaEditor$14 extends FileFilter {
	private final JavaEditor editor;

	JavaEditor$14(JavaEditor editor) {
		this.editor = editor;
	}

	public boolean accept(File f) {
		// Only the file name is lowercased, so A.JAVA matches when the language is java.
		String filename = f.getName().toLowerCase();
		return filename.endsWith("."+editor.language) || f.isDirectory();
	}

	public String getDescription() { return editor.language + " files"; }
}
