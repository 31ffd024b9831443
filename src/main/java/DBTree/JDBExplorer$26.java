/*
 * Limits the open chooser in the same way as the save filter: folders, plus files whose lowercased
 * name ends in a dot and the explorer's extension.
 */
package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class JDBExplorer$26
extends FileFilter {
    private final JDBExplorer$25 action;

    JDBExplorer$26(JDBExplorer$25 action) {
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
