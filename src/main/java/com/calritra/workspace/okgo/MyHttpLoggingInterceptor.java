/*
 * An OkHttp interceptor that logs a request, then proceeds down the chain, then logs the response
 * or the IO failure with the elapsed time. Logging happens only while the static OPEN_DEBUG_LOG is
 * on and this instance's printLevel is above NONE. BASIC logs only the start and end lines,
 * HEADERS adds the headers, and BODY also prints text-like bodies. Each line goes to a
 * java.util.logging Logger at colorLevel, and also to Logger2 when IS_WRITE_FILE is set.
 */
package com.calritra.workspace.okgo;

import java.io.IOException;
import java.nio.charset.Charset;
import java.util.concurrent.TimeUnit;
import java.util.logging.Logger;

import log.Logger2;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;

/**
 * OkHttp interceptor that logs each request and its response, as much as the print level asks
 * for, while OPEN_DEBUG_LOG is on; with IS_WRITE_FILE the lines also go to the app's log file.
 */
public class MyHttpLoggingInterceptor implements Interceptor {

    /**
     * These switches are static, so they apply to every instance at once, unlike printLevel, which
     * is set per instance.
     */
    public static boolean OPEN_DEBUG_LOG = false;
    public static boolean IS_WRITE_FILE = false;
    public static String TAG = "OKGO";

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public enum Level {
        NONE,       //不打印log
        BASIC,      //只打印 请求首行 和 响应首行
        HEADERS,    //打印请求和响应的所有 Header
        BODY        //所有数据全部打印
    }

    /**
     * Volatile so that a level change made on another thread is seen by the OkHttp threads running
     * intercept.
     */
    public volatile Level printLevel = Level.NONE;
    public java.util.logging.Level colorLevel = java.util.logging.Level.INFO;
    public Logger logger;

    public MyHttpLoggingInterceptor(String tag) {
        logger = Logger.getLogger(tag);
    }

    public void setPrintLevel(Level level) {
        printLevel = level;
    }

    public void setColorLevel(java.util.logging.Level level) {
        colorLevel = level;
    }

    public void log(String message) {
        logger.log(colorLevel, message);
        if (IS_WRITE_FILE) {
            Logger2.info(TAG, message);
        }
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // This fast path skips all the logging work, including the timer, when either switch is
        // off.
        if (printLevel == Level.NONE || !OPEN_DEBUG_LOG) {
            return chain.proceed(request);
        }
        logRequest(request);

        long startNs = System.nanoTime();
        Response response;
        // A failure is logged and then rethrown unchanged, so callers see the same exception they
        // would without the interceptor.
        try {
            response = chain.proceed(request);
        } catch (IOException e) {
            log("<-- HTTP FAILED: " + e);
            throw e;
        }
        // The elapsed time covers the whole downstream chain, network wait included; for example,
        // if proceed starts at 1,000,000,000 ns and returns at 1,250,000,000 ns, the line shows
        // (250ms).
        long tookMs = TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - startNs);
        logResponse(response, tookMs);
        return response;
    }

    public void logRequest(Request request) throws IOException {
        boolean logBody = printLevel == Level.BODY;
        // BODY implies HEADERS, so the levels nest: BASIC prints start and end lines only, and
        // each higher level adds to the one below.
        boolean logHeaders = printLevel == Level.BODY || printLevel == Level.HEADERS;
        RequestBody requestBody = request.body();
        log("--> " + request.method() + ' ' + request.url());
        if (logHeaders) {
            if (requestBody != null && requestBody.contentType() != null) {
                log("\tContent-Type: " + requestBody.contentType());
            }
            logHeaders(request.headers());
            if (logBody && requestBody != null) {
                if (isPlaintext(requestBody.contentType())) {
                    Buffer buffer = new Buffer();
                    // The request body is written into a separate buffer just for the log line;
                    // the body object itself still goes to chain.proceed.
                    requestBody.writeTo(buffer);
                    log("\tbody:" + buffer.readString(charset(requestBody.contentType())));
                } else {
                    log("\tbody: maybe [binary body], omitted!");
                }
            }
        }
        log("--> END " + request.method());
    }

    public void logResponse(Response response, long tookMs) throws IOException {
        boolean logBody = printLevel == Level.BODY;
        boolean logHeaders = printLevel == Level.BODY || printLevel == Level.HEADERS;
        log("<-- " + response.code() + ' ' + response.message() + ' ' + response.request().url() + " (" + tookMs + "ms)");
        if (logHeaders) {
            logHeaders(response.headers());
            if (logBody && response.body() != null) {
                MediaType contentType = response.body().contentType();
                if (isPlaintext(contentType)) {
                    // peekBody copies the body without consuming it, so the caller can still read
                    // the response; the Long.MAX_VALUE limit means the whole body is held in
                    // memory.
                    log("\tbody:" + response.peekBody(Long.MAX_VALUE).string());
                } else {
                    log("\tbody: maybe [binary body], omitted!");
                }
            }
        }
        log("<-- END HTTP");
    }

    public void logHeaders(Headers headers) {
        for (int i = 0, count = headers.size(); i < count; i++) {
            log("\t" + headers.name(i) + ": " + headers.value(i));
        }
    }

    public static Charset charset(MediaType contentType) {
        // The charset comes from the content type when it names one; with no type or no charset
        // parameter, UTF-8 is used.
        Charset charset = contentType != null ? contentType.charset(UTF8) : UTF8;
        return charset == null ? UTF8 : charset;
    }

    /**
     * Text, JSON, XML, HTML and form bodies are printed; anything else is left out.
     */
    public static boolean isPlaintext(MediaType mediaType) {
        if (mediaType == null) {
            return false;
        }
        if ("text".equals(mediaType.type())) {
            return true;
        }
        // Matches by substring on the lower-cased subtype: application/json and
        // application/problem+json both count as text, while image/png does not, and neither does
        // a null type.
        String subtype = mediaType.subtype().toLowerCase();
        return subtype.contains("x-www-form-urlencoded") || subtype.contains("json")
                || subtype.contains("xml") || subtype.contains("html");
    }
}
