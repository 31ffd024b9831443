/*
 * Limits the save chooser to folders, so the user can move between them, and to files whose
 * lowercased name ends in a dot plus the explorer's extension.
 */
package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class JDBExplorer$24
extends FileFilter {
    private final JDBExplorer$23 action;

    JDBExplorer$24(JDBExplorer$23 action) {
        this.action = action;
    }

    public boolean accept(File f) {
        String name = f.getName().toLowerCase();
        return name.endsWith("." + this.action.explorer.fileExtension) || f.isDirectory();
    }

    public String getDescription() {
        return this.action.explorer.fileExtension + " files";
    }
}
