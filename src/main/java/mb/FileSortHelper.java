package mb;

import com.calritra.workspace.bean.FileInfo;

import java.util.Comparator;

/**
 * Sort order of the file picker: folders first, then by name ignoring case.
 */
public class FileSortHelper {

    private final Comparator<FileInfo> comparator = new Comparator<FileInfo>() {
        @Override
        public int compare(FileInfo o1, FileInfo o2) {
            if (o1.isDir() != o2.isDir()) {
                return o1.isDir() ? -1 : 1;
            }
            return String.valueOf(o1.getFileName()).compareToIgnoreCase(String.valueOf(o2.getFileName()));
        }
    };

    public Comparator<FileInfo> getComparator() {
        return comparator;
    }
}
