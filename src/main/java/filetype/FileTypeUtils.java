/*
 * Classifies a path by the text after its last dot, lowercased. It checks apk first, then the
 * picture, video, archive, music and document lists in that order. The first match wins, and
 * anything unmatched is Other.
 */
package filetype;

/**
 * Tells a file's kind from the extension of its path (case ignored), for the picker's icons.
 */
public class FileTypeUtils {

    public enum FileType {
        Apk, Picture, Video, Zip, Music, Doc, Other
    }

    private static final String[] PICTURE = {"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    private static final String[] VIDEO = {"mp4", "3gp", "avi", "mkv", "mov", "wmv", "flv", "rmvb"};
    private static final String[] ZIP = {"zip", "rar", "7z", "tar", "gz"};
    private static final String[] MUSIC = {"mp3", "wav", "amr", "aac", "m4a", "ogg", "flac"};
    private static final String[] DOC = {"doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf"};

    public static FileType getFileType(String path) {
        // A null path or one with no dot is Other. Only the last dot counts: "a.tar.gz" yields
        // "gz" (Zip), while "/x.y/file" yields "y/file", which matches nothing.
        int dot = path == null ? -1 : path.lastIndexOf('.');
        if (dot < 0) {
            return FileType.Other;
        }
        // Case is ignored: "PHOTO.JPG" becomes "jpg" and is a Picture. A trailing dot leaves an
        // empty extension, which falls through to Other.
        String ext = path.substring(dot + 1).toLowerCase();
        if (ext.equals("apk")) {
            return FileType.Apk;
        }
        if (matches(ext, PICTURE)) {
            return FileType.Picture;
        }
        if (matches(ext, VIDEO)) {
            return FileType.Video;
        }
        if (matches(ext, ZIP)) {
            return FileType.Zip;
        }
        if (matches(ext, MUSIC)) {
            return FileType.Music;
        }
        if (matches(ext, DOC)) {
            return FileType.Doc;
        }
        return FileType.Other;
    }

    /**
     * Linear exact-string scan; a prefix or partial match never counts.
     */
    private static boolean matches(String ext, String[] list) {
        for (String s : list) {
            if (s.equals(ext)) {
                return true;
            }
        }
        return false;
    }
}
