// A small working replacement for the app's file servers (no server can be had), on 127.0.0.1:
// the file system service (:22100 /filesystem/upload, /filesystem/findFile?fileid=), the "FTP"
// upload (:8008 /FTP/, multipart, answers ['<url>']) and the plain file host (:89/<path>) that
// serves what was uploaded. Files are kept in a temporary folder.
package localserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class FileServices {

    /** the fixed ports: file system service, FTP upload, file host */
    public static final int[] PORTS = {22100, 8008, 89};

    private final File root;
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final List<HttpServer> servers = new ArrayList<>();
    /** fileId -> the FileSystem record the upload answered with */
    private final Map<String, Map<String, Object>> files = new HashMap<>();
    private int nextId = 1;
    private int downloadPort;

    public FileServices() throws IOException {
        root = Files.createTempDirectory("localserver-files").toFile();
        root.deleteOnExit();
    }

    /** the folder the uploads are kept in */
    public File root() {
        return root;
    }

    /** starts the three services at the given ports (0 picks a free one); returns the ports */
    public int[] start(int[] ports) throws IOException {
        int[] bound = new int[3];
        downloadPort = bound[2] = serve(ports[2], "/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                download(ex);
            }
        });
        bound[0] = serve(ports[0], "/filesystem/", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                fileSystem(ex);
            }
        });
        bound[1] = serve(ports[1], "/FTP", new HttpHandler() {
            @Override
            public void handle(HttpExchange ex) throws IOException {
                ftp(ex);
            }
        });
        return bound;
    }

    public void stop() {
        for (HttpServer s : servers) s.stop(0);
        servers.clear();
    }

    private int serve(int port, String context, HttpHandler handler) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress(LocalServers.bindAddress(), port), 0);
        server.createContext(context, handler);
        server.setExecutor(Executors.newCachedThreadPool(HttpServices.DAEMON));
        server.start();
        servers.add(server);
        return server.getAddress().getPort();
    }

    /** upload: fields filetag, businesskey, metadata and the file multipartFile; findFile?fileid=: the record */
    private void fileSystem(HttpExchange ex) throws IOException {
        Map<String, Object> answer = new HashMap<>();
        try {
            Map<String, Part> form = form(ex);
            Map<String, Object> record = null;
            if (ex.getRequestURI().getPath().endsWith("/upload")) {
                Part file = form.get("multipartFile");
                if (file != null && file.filename != null) {
                    String id = newId();
                    String path = store("fs/" + id, file);
                    String name = new File(path).getName();
                    record = HttpServices.map("fileId", id, "filePath", path, "fileName", name, "fileSize", file.data.length,
                            "fileType", name.contains(".") ? name.substring(name.lastIndexOf('.') + 1) : "", "fileWidth", 0, "fileHeight", 0,
                            "businesskey", text(form, "businesskey"), "filetag", text(form, "filetag"), "metadata", text(form, "metadata"));
                    synchronized (files) {
                        files.put(id, record);
                    }
                }
            } else if (ex.getRequestURI().getPath().endsWith("/findFile")) {
                synchronized (files) {
                    record = files.get(text(form, "fileid"));
                }
            }
            answer.put("success", record != null);
            if (record != null) answer.put("fileSystem", record);
            else answer.put("message", "no such file");
        } catch (IOException | RuntimeException e) {
            answer.put("success", false);
            answer.put("message", "" + e);
        }
        send(ex, 200, "application/json;charset=utf-8", gson.toJson(answer).getBytes(StandardCharsets.UTF_8));
    }

    /** FTP upload: fields filename, filetype, size, type and the file; answers ['<url on the file host>'] */
    private void ftp(HttpExchange ex) throws IOException {
        String answer;
        try {
            Map<String, Part> form = form(ex);
            Part file = form.get("file");
            if (file == null || file.filename == null) {
                answer = "['上传失败']";
            } else {
                String name = text(form, "filename");
                if (!name.isEmpty()) file.filename = name;
                String path = store("ftp/" + newId(), file);
                String host = ex.getRequestHeaders().getFirst("Host");
                host = host == null ? "127.0.0.1" : host.replaceAll(":\\d+$", "");
                answer = "['http://" + host + ":" + downloadPort + "/" + path + "']";
            }
        } catch (IOException | RuntimeException e) {
            answer = "['上传失败']";
        }
        send(ex, 200, "text/plain;charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
    }

    /** the file host: GET or POST /<path> gives the bytes of an uploaded file */
    private void download(HttpExchange ex) throws IOException {
        HttpServices.readAll(ex.getRequestBody());
        File f = new File(root, ex.getRequestURI().getPath()).getCanonicalFile();
        if (!f.isFile() || !f.getPath().startsWith(root.getCanonicalPath() + File.separator)) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, "application/octet-stream", Files.readAllBytes(f.toPath()));
    }

    private synchronized String newId() {
        return "" + nextId++;
    }

    /** keeps the part's bytes under root/folder and returns its path relative to root */
    private String store(String folder, Part file) throws IOException {
        String name = file.filename.replaceAll(".*[/\\\\]", "").replaceAll("[^\\w.\\-\\u4e00-\\u9fa5]", "_");
        if (name.isEmpty() || name.startsWith(".")) name = "file" + name;
        File dir = new File(root, folder);
        dir.mkdirs();
        Files.write(new File(dir, name).toPath(), file.data);
        return folder + "/" + name;
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    // ---- request fields: the query string, a url-encoded body or a multipart body

    static class Part {
        String filename;
        byte[] data;
    }

    private static String text(Map<String, Part> form, String name) {
        Part p = form.get(name);
        return p == null ? "" : new String(p.data, StandardCharsets.UTF_8);
    }

    private static Map<String, Part> form(HttpExchange ex) throws IOException {
        Map<String, Part> form = new HashMap<>();
        urlEncoded(ex.getRequestURI().getRawQuery(), form);
        byte[] body = HttpServices.readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        int at = type == null ? -1 : type.indexOf("boundary=");
        if (at >= 0) {
            multipart(body, type.substring(at + 9).replace("\"", "").split(";")[0].trim(), form);
        } else if (type != null && type.contains("x-www-form-urlencoded")) {
            urlEncoded(new String(body, StandardCharsets.ISO_8859_1), form);
        }
        return form;
    }

    private static void urlEncoded(String s, Map<String, Part> form) throws UnsupportedEncodingException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            Part p = new Part();
            p.data = URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8").getBytes(StandardCharsets.UTF_8);
            form.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"), p);
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, Part> form) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int from = indexOf(body, delimiter, 0);
        while (from >= 0) {
            int start = from + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(body, delimiter, start);
            if (headersEnd < 0 || next < 0) break;
            String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
            int end = next - 2 >= headersEnd + 4 ? next - 2 : headersEnd + 4;
            Part p = new Part();
            p.data = java.util.Arrays.copyOfRange(body, headersEnd + 4, end);
            String name = param(headers, "name");
            p.filename = param(headers, "filename");
            if (name != null) form.put(name, p);
            from = next;
        }
    }

    private static String param(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int k = Math.max(0, from); k <= data.length - pattern.length; k++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[k + j] != pattern[j]) continue outer;
            }
            return k;
        }
        return -1;
    }
}
