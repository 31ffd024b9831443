/*
 * File-chooser filter that accepts directories and files whose name ends in a dot followed by the
 * editor's extension; it describes itself as that extension followed by " files".
 */
package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class PLSQLEditor$14 extends FileFilter {

    public boolean accept(File file) {
        // Only the file name is lowercased, so the match relies on extension being lower case:
        // "sql" accepts "PKG.SQL".
        String name = file.getName().toLowerCase();
        return name.endsWith( "." + editor.extension ) || file.isDirectory();
    }

    public String getDescription() {
        return editor.extension + " files";
    }

    PLSQLEditor$14(PLSQLEditor editor) {
        this.editor = editor;
    }

    private final PLSQLEditor editor;
}
