package mb;

import java.io.File;
import java.io.FilenameFilter;
import java.util.List;

/**
 * Accepts files whose name ends with one of the given extensions (compared in lower case, with or
 * without the dot); folders pass when acceptDirs is true, so they can still be opened.
 */
public class FileNameFilter implements FilenameFilter {

    private final List<String> extensions;
    private final boolean acceptDirs;

    public FileNameFilter(List<String> extensions, boolean acceptDirs) {
        this.extensions = extensions;
        this.acceptDirs = acceptDirs;
    }

    @Override
    public boolean accept(File dir, String name) {
        if (new File(dir, name).isDirectory()) {
            return acceptDirs;
        }
        String lower = name.toLowerCase();
        for (String ext : extensions) {
            if (lower.endsWith(ext.toLowerCase())) {
                return true;
            }
        }
        return false;
    }
}
