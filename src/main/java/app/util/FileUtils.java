/*
 * Static file helpers that build timestamped upload names, copy files, extract extensions, compute
 * MD5 hashes and create directories. The methods share no state; buildUploadName relies on
 * getFileExtension for its suffix.
 */
package app.util;

import log.Logger2;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

public class FileUtils {
    static HashMap<String, String> ftpPath = new HashMap<String, String>();

    /**
     * Builds userNo, then "to" plus calling (or "toALL" when calling contains "#"), an underscore,
     * startTime as yyyyMMddHHmmss, and the extension. For example, userNo "1001", calling "2002"
     * and "x.amr" give "1001to2002_<timestamp>.amr"; a destination name with no dot is appended
     * whole.
     */
    public static String buildUploadName(File destFile, String userNo, String calling, long startTime) {
        final String fileExtension = getFileExtension(destFile);
        String upLoadFileName;
        if (calling.contains("#")) {
            upLoadFileName = userNo + "toALL_" + TimeFormatter.formatMillis(startTime, "yyyyMMddHHmmss") + fileExtension;
        } else {
            upLoadFileName = userNo + "to" + calling + "_" + TimeFormatter.formatMillis(startTime, "yyyyMMddHHmmss") + fileExtension;
        }
        Logger2.info("FTPUtil", "update filename :" + upLoadFileName);
        return upLoadFileName;
    }

    /**
     * Returns false if the source is missing, not a regular file or unreadable, or if the copy
     * fails, and true once the whole file is copied. bool deletes an existing destination first,
     * though FileOutputStream truncates it anyway.
     */
    public static boolean copyFile(File localFile, File destFile, boolean bool) {
        if (!localFile.exists()) {
            return false;
        }
        if (!localFile.isFile()) {
            return false;
        }
        if (!localFile.canRead()) {
            return false;
        }
        // Missing parent directories are created so the output stream can be opened.
        if (!destFile.getParentFile().exists()) {
            destFile.getParentFile().mkdirs();
        }
        if (destFile.exists() && bool)
            destFile.delete();

        FileInputStream fis = null;
        FileOutputStream fos = null;
        try {
            fis = new FileInputStream(localFile);
            fos = new FileOutputStream(destFile);

            byte[] buffer = new byte[4096];
            int byteread = 0;
            // Copies in 4 KB chunks until read reports end of file.
            while ((byteread = fis.read(buffer)) > 0) {
                fos.write(buffer, 0, byteread);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            // Each stream is closed in its own try block, so a failure closing the input still
            // lets the output close; close errors are printed but do not change the returned
            // value.
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return true;
    }


    /**
     * get File extension ,eg. .apk , .jpg .
     *
     * @return String
     */
    public static String getFileExtension(File file) {
        String fileName = file.getName();
        // Takes everything from the last dot, so "a.tar.gz" gives ".gz"; a name without a dot is
        // returned whole, for example "README".
        if (fileName != null && !"".equals(fileName) && fileName.contains(".")) {
            int last_point_index = fileName.lastIndexOf(".");
            fileName = fileName.substring(last_point_index);
        }
        return fileName;
    }
    /**
     * The file's MD5 as 32 lower-case hex digits.
     */
    public static String computeMd5(File file) throws IOException {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // Wrapping the missing-algorithm error means callers handle only IOException.
            throw new IOException(e);
        }
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                digest.update(buffer, 0, read);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : digest.digest()) {
            // %02x pads each byte to two digits and prints a negative byte as its unsigned value,
            // so 10 gives "0a" and -1 gives "ff".
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    public static void createDirs(String path) {
        // Creates any missing parent directories as well; the result of mkdirs is ignored.
        new File(path).mkdirs();
    }
}
