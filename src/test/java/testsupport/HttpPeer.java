/*
 * Builds a plain HTTP URL from TestApp.host() and the given port, sends the JSON as a UTF-8 POST
 * body and reads the whole answer back as UTF-8 text. Any I/O failure surfaces as
 * IllegalStateException, including an error status, because HttpURLConnection's getInputStream
 * throws for one.
 */
package testsupport;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Another user's client of the local HTTP services: posts one JSON body and returns the answer's text. */
public final class HttpPeer {

    private HttpPeer() {
    }

    public static String post(int port, String path, String json) {
        try {
            HttpURLConnection c = (HttpURLConnection) new URL("http://" + TestApp.host() + ":" + port + path).openConnection();
            c.setRequestMethod("POST");
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json;charset=utf-8");
            try (OutputStream out = c.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = c.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buf = new byte[8192];
                // Copies in 8 KiB chunks until read returns -1 at the end of the stream.
                for (int n; (n = in.read(buf)) > 0; ) bytes.write(buf, 0, n);
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
