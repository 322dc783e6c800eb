package mb;

import android.text.TextUtils;

import com.calritra.workspace.bean.FileInfo;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Reads files and folders into the picker's FileInfo and decides which paths the picker lists.
 */
public class FileInfoUtils {

    /**
     * False for an empty path and for the secure app store folder, which is not browsable.
     */
    public static boolean isValidPath(String path) {
        return !TextUtils.isEmpty(path) && !path.endsWith("/.android_secure");
    }

    /**
     * Only paths the app can read are listed.
     */
    public static boolean isAllowedPath(String path) {
        return new File(path).canRead();
    }

    /**
     * Null for a hidden entry while hidden files are not shown, and for a folder that cannot be
     * read. A folder's count is the number of its entries that would be listed.
     */
    public static FileInfo getFileInfo(File file, FilenameFilter filter, boolean showHidden) {
        if (!showHidden && file.isHidden()) {
            return null;
        }
        FileInfo info = new FileInfo();
        info.IsDir = file.isDirectory();
        info.fileName = file.getName();
        info.filePath = file.getPath();
        info.ModifiedDate = file.lastModified();
        info.canRead = file.canRead();
        info.canWrite = file.canWrite();
        info.isHidden = file.isHidden();
        if (info.IsDir) {
            File[] files = filter == null ? file.listFiles() : file.listFiles(filter);
            if (files == null) {
                return null;
            }
            int count = 0;
            for (File f : files) {
                if ((showHidden || !f.isHidden()) && isValidPath(f.getAbsolutePath())) {
                    count++;
                }
            }
            info.Count = count;
        } else {
            info.fileSize = file.length();
        }
        return info;
    }
}
