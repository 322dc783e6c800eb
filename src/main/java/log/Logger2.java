/*
 * Every level method funnels into one private println, which returns at once while appLogEnabled
 * is false, otherwise writes to logcat and, if writeFileEnabled is set, hands a tag-prefixed line
 * to writeFile. The four public static fields are read on each call, so changing them takes effect
 * from the next message. writeFile is synchronized so appends from different threads go out one
 * whole line at a time.
 */
package log;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The app's static logger: every level method writes (tag, msg) to logcat while appLogEnabled is
 * set and, when writeFileEnabled is also set, appends the same line to logDir/logFileName on
 * external storage (SCCAPP.initLogConfig sets the four switches).
 */
public class Logger2 {

    /**
     * Master switch: false silences logcat and the file alike.
     */
    public static boolean appLogEnabled = true;
    public static boolean writeFileEnabled;
    /**
     * Taken relative to the external storage root; an empty logDir or logFileName makes writeFile
     * do nothing.
     */
    public static String logDir = "";
    public static String logFileName = "";

    public static void verbose(String tag, String msg) { println(Log.VERBOSE, tag, msg); }
    public static void v(String tag, String msg) { println(Log.VERBOSE, tag, msg); }
    public static void trace(String tag, String msg) { println(Log.VERBOSE, tag, msg); }

    public static void debug(String tag, String msg) { println(Log.DEBUG, tag, msg); }
    public static void d(String tag, String msg) { println(Log.DEBUG, tag, msg); }
    public static void log(String tag, String msg) { println(Log.DEBUG, tag, msg); }
    public static void log(String msg) { println(Log.DEBUG, "Logger2", msg); }
    public static void print(String tag, String msg) { println(Log.DEBUG, tag, msg); }
    public static void debugInfo(String tag, String msg) { println(Log.DEBUG, tag, msg); }
    public static void logDebug(String tag, String msg) { println(Log.DEBUG, tag, msg); }

    public static void info(String tag, String msg) { println(Log.INFO, tag, msg); }
    public static void i(String tag, String msg) { println(Log.INFO, tag, msg); }
    public static void logInfo(String tag, String msg) { println(Log.INFO, tag, msg); }

    public static void warn(String tag, String msg) { println(Log.WARN, tag, msg); }
    public static void w(String tag, String msg) { println(Log.WARN, tag, msg); }

    public static void error(String tag, String msg) { println(Log.ERROR, tag, msg); }
    public static void e(String tag, String msg) { println(Log.ERROR, tag, msg); }

    private static void println(int priority, String tag, String msg) {
        if (!appLogEnabled) {
            return;
        }
        // String.valueOf turns a null msg into the text "null".
        Log.println(priority, tag, String.valueOf(msg));
        if (writeFileEnabled) {
            writeFile(tag + " :" + msg);
        }
    }

    private static synchronized void writeFile(String line) {
        if (TextUtils.isEmpty(logDir) || TextUtils.isEmpty(logFileName)) {
            return;
        }
        File dir = new File(Environment.getExternalStorageDirectory(), logDir);
        dir.mkdirs();
        // The second FileWriter argument appends, so the file grows across calls and restarts;
        // mkdirs above does nothing once the folder exists.
        try (FileWriter writer = new FileWriter(new File(dir, logFileName), true)) {
            // Each line is the timestamp directly followed by the tag, " :" and the message, ended
            // by CRLF, so tag Net and msg up give "Net :up" right after the time.
            writer.write(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()) + line + "\r\n");
        } catch (Exception e) {
            // A write failure goes only to logcat and is not rethrown to the caller.
            Log.e("Logger2", "an error occured while writing file...", e);
        }
    }
}
