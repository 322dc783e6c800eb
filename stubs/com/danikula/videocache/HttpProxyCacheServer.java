/*
 * A small working replacement for AndroidVideoCache's HttpProxyCacheServer (com.danikula:videocache,
 * not served by any registry), written from the app's calls: a local HTTP proxy on 127.0.0.1 that
 * serves a remote video to the player and keeps a copy in the cache folder; the folder is trimmed
 * (oldest first) to maxCacheSize. getProxyUrl gives the proxy address, or the cached file's URI
 * when allowed and the file is complete.
 */
package com.danikula.videocache;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;
import java.util.Comparator;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HttpProxyCacheServer {

    private static final String TAG = "HttpProxyCacheServer";
    private static final Pattern RANGE = Pattern.compile("[Rr]ange:\\s*bytes=(\\d+)-");

    private final File cacheRoot;
    private final long maxCacheSize;
    private final ServerSocket serverSocket;
    private final int port;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    private HttpProxyCacheServer(Builder builder) {
        cacheRoot = builder.cacheRoot;
        maxCacheSize = builder.maxCacheSize;
        try {
            serverSocket = new ServerSocket(0, 8, InetAddress.getByName("127.0.0.1"));
        } catch (IOException e) {
            throw new IllegalStateException("Error starting local proxy server", e);
        }
        port = serverSocket.getLocalPort();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                acceptLoop();
            }
        }, "VideoCacheProxy");
        thread.setDaemon(true);
        thread.start();
    }

    public String getProxyUrl(String url) {
        return getProxyUrl(url, true);
    }

    public String getProxyUrl(String url, boolean allowCachedFileUri) {
        if (allowCachedFileUri && isCached(url)) {
            return Uri.fromFile(cacheFile(url)).toString();
        }
        try {
            return "http://127.0.0.1:" + port + "/" + URLEncoder.encode(url, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public boolean isCached(String url) {
        return cacheFile(url).exists();
    }

    public void shutdown() {
        try {
            serverSocket.close();
        } catch (IOException ignored) {
        }
        executor.shutdownNow();
    }

    private void acceptLoop() {
        while (!serverSocket.isClosed()) {
            try {
                final Socket socket = serverSocket.accept();
                // Each accepted socket is served on its own thread and opens its own upstream
                // connection, so two players on one URL download it twice. The library instead
                // sends every request for a URL through one shared client that downloads it once.
                executor.submit(new Runnable() {
                    @Override
                    public void run() {
                        serve(socket);
                    }
                });
            } catch (IOException e) {
                if (!serverSocket.isClosed()) Log.w(TAG, "accept failed", e);
            }
        }
    }

    private void serve(Socket socket) {
        try {
            InputStream in = socket.getInputStream();
            StringBuilder request = new StringBuilder();
            int c;
            while ((c = in.read()) != -1) {
                request.append((char) c);
                if (request.length() >= 4 && request.substring(request.length() - 4).equals("\r\n\r\n")) break;
            }
            String first = request.toString().split("\r\n")[0];
            String path = first.split(" ")[1].substring(1);
            String url = URLDecoder.decode(path, "UTF-8");
            Matcher m = RANGE.matcher(request);
            long offset = m.find() ? Long.parseLong(m.group(1)) : 0;
            OutputStream out = socket.getOutputStream();
            File file = cacheFile(url);
            if (file.exists()) {
                serveFile(file, offset, out);
            } else {
                serveRemote(url, offset, file, out);
            }
            out.flush();
        } catch (Exception e) {
            Log.w(TAG, "proxy request failed", e);
        } finally {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    private void serveFile(File file, long offset, OutputStream out) throws IOException {
        long length = file.length();
        // A cached file is always announced as video/mp4, whatever Content-Type the upstream sent
        // when it was downloaded. The library reuses the MIME type it stored for the source.
        writeHeaders(out, offset, length, "video/mp4");
        RandomAccessFile raf = new RandomAccessFile(file, "r");
        try {
            raf.seek(offset);
            byte[] buffer = new byte[8192];
            int n;
            while ((n = raf.read(buffer)) != -1) out.write(buffer, 0, n);
        } finally {
            raf.close();
        }
        file.setLastModified(System.currentTimeMillis());
    }

    private void serveRemote(String url, long offset, File file, OutputStream out) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        if (offset > 0) connection.setRequestProperty("Range", "bytes=" + offset + "-");
        int code = connection.getResponseCode();
        long contentLength = connection.getContentLength();
        String mime = connection.getContentType() != null ? connection.getContentType() : "video/mp4";
        boolean partial = code == HttpURLConnection.HTTP_PARTIAL;
        long total = partial || contentLength < 0 ? -1 : contentLength;
        if (partial) {
            String range = connection.getHeaderField("Content-Range");
            if (range != null && range.contains("/")) total = Long.parseLong(range.substring(range.indexOf('/') + 1).trim());
        }
        writeHeaders(out, offset, total, mime);
        // Only a full 200 response to a request starting at byte 0 is stored. A ranged request
        // streams straight through and leaves nothing on disk, and an interrupted download deletes
        // its temp file. The library instead keeps a partial .download file that later requests
        // resume and complete.
        boolean caching = offset == 0 && code == HttpURLConnection.HTTP_OK;
        File temp = new File(file.getPath() + ".download");
        OutputStream cache = null;
        if (caching) {
            cacheRoot.mkdirs();
            cache = new FileOutputStream(temp);
        }
        InputStream body = connection.getInputStream();
        try {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = body.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                if (cache != null) cache.write(buffer, 0, n);
            }
            if (cache != null) {
                cache.close();
                cache = null;
                if (temp.renameTo(file)) trim();
            }
        } finally {
            body.close();
            if (cache != null) {
                cache.close();
                temp.delete();
            }
            connection.disconnect();
        }
    }

    private static void writeHeaders(OutputStream out, long offset, long total, String mime) throws IOException {
        StringBuilder sb = new StringBuilder();
        sb.append(offset > 0 ? "HTTP/1.1 206 PARTIAL CONTENT\r\n" : "HTTP/1.1 200 OK\r\n");
        sb.append("Accept-Ranges: bytes\r\n");
        if (total >= 0) {
            sb.append("Content-Length: ").append(total - offset).append("\r\n");
            if (offset > 0) sb.append("Content-Range: bytes ").append(offset).append('-').append(total - 1)
                    .append('/').append(total).append("\r\n");
        }
        sb.append("Content-Type: ").append(mime).append("\r\n");
        sb.append("Connection: close\r\n\r\n");
        out.write(sb.toString().getBytes(StandardCharsets.UTF_8));
    }

    /** Deletes the oldest complete files until the folder fits in maxCacheSize. */
    private synchronized void trim() {
        File[] files = cacheRoot.listFiles();
        if (files == null) return;
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                return Long.compare(a.lastModified(), b.lastModified());
            }
        });
        long size = 0;
        for (File f : files) size += f.length();
        for (File f : files) {
            if (size <= maxCacheSize) break;
            if (f.isFile() && !f.getName().endsWith(".download")) {
                size -= f.length();
                f.delete();
            }
        }
    }

    private File cacheFile(String url) {
        String name = md5(url);
        String last = Uri.parse(url).getLastPathSegment();
        if (last != null && last.lastIndexOf('.') > 0 && last.length() - last.lastIndexOf('.') <= 5) {
            name += last.substring(last.lastIndexOf('.'));
        }
        return new File(cacheRoot, name);
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format("%02x", b));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static final class Builder {
        private File cacheRoot;
        private long maxCacheSize = 512L * 1024 * 1024;

        public Builder(Context context) {
            cacheRoot = new File(context.getCacheDir(), "video-cache");
        }

        public Builder cacheDirectory(File file) {
            cacheRoot = file;
            return this;
        }

        public Builder maxCacheSize(long maxSize) {
            maxCacheSize = maxSize;
            return this;
        }

        public HttpProxyCacheServer build() {
            return new HttpProxyCacheServer(this);
        }
    }
}
