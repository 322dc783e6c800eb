/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * Writes the response body to a file: the given folder (default: the download folder SCCAPP sets)
 * and name (default: the Content-Disposition name, else the URL's last segment).
 */
package convert;

import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import download.DownloadManager;

public class FileConverter implements Converter<File> {

    private final String folder;
    private final String fileName;

    public FileConverter() {
        this(null, null);
    }

    public FileConverter(String folder, String fileName) {
        this.folder = folder;
        this.fileName = fileName;
    }

    @Override
    public File convertResponse(okhttp3.Response response) throws Throwable {
        String dir = TextUtils.isEmpty(folder) ? DownloadManager.getInstance().getDownloadPath() : folder;
        String name = TextUtils.isEmpty(fileName) ? fileName(response) : fileName;
        File dirFile = new File(dir);
        dirFile.mkdirs();
        File file = new File(dirFile, name);
        InputStream in = response.body().byteStream();
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    /** The name from Content-Disposition, else the last path segment of the URL, else a time stamp. */
    public static String fileName(okhttp3.Response response) {
        String disposition = response.header("Content-Disposition");
        if (disposition != null && disposition.contains("filename=")) {
            String name = disposition.substring(disposition.indexOf("filename=") + 9).replace("\"", "").trim();
            int semicolon = name.indexOf(';');
            if (semicolon >= 0) name = name.substring(0, semicolon);
            if (!name.isEmpty()) return name;
        }
        java.util.List<String> segments = response.request().url().pathSegments();
        String last = segments.isEmpty() ? "" : segments.get(segments.size() - 1);
        return last.isEmpty() ? String.valueOf(System.currentTimeMillis()) : last;
    }
}
