package DBTree;

import java.io.File;

import javax.swing.filechooser.FileFilter;

class PLSQLEditor$14 extends FileFilter {

    /**
     * The name is lowercased, so "PKG.SQL" matches extension "sql". Directories always pass so the
     * user can navigate.
     */
    public boolean accept(File paramFile) {
        String s = paramFile.getName().toLowerCase();
        return s.endsWith( "." + editor.extension ) || paramFile.isDirectory();
    }

    public String getDescription() {
        return editor.extension + " files";
    }

    PLSQLEditor$14(PLSQLEditor paramEditor) {
        editor = paramEditor;
    }

    private final PLSQLEditor editor;
}
