/*
 * Runs a ping diagnostic on a background thread and appends timestamped results to a text log on
 * external storage. All entry points share static state: FILE_NAME, the cached logDir and logFile,
 * and the singleton instance. The synchronized blocks all lock on the same interned string
 * literal, so a check run and logUploadStatus do not interleave their log lines. The log name is
 * fixed by the first run or upload log, and because logFile is cached on the first write, later
 * name changes do not redirect output.
 */
package app.util;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import log.Logger2;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;

public class NetCheckTool {

    /**
     * Receives onComplete after each ping; it is set through setCallback.
     */
    public PingCallback listener;

    public interface PingCallback {
        void onComplete();
    }

    /**
     * While this is empty, writeToFile returns without writing anything.
     */
    public static String FILE_NAME = "";

    /**
     * 保存日志文件
     */
    public static File logFile;

    /**
     * 保存日志文件夹
     */
    public static File logDir;

    public static NetCheckTool instance = null;

    public static String getFileName(){

        return FILE_NAME;
    }
    public static String setFileName(String name){
        FILE_NAME = name;
        return FILE_NAME;
    }

    public static NetCheckTool getInstance() {
        // String literals are interned, so this block and the others lock on one shared object.
        synchronized ("NetCheckTool123") {
            if (instance == null) {
                instance = new NetCheckTool();
            }
            return instance;
        }
    }

    @SuppressLint("SimpleDateFormat")
    public static String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());
        return sdf.format(curDate);
    }

    public static void appendLog(String text) {
        writeToFile(text);
    }


    public void runCheckAsync(final String flag, final String fileName1, final String startMessage, final PingCallback callback) {

        new Thread() {
            @Override
            public void run() {
                synchronized ("NetCheckTool123") {

                    // The name is built only once, e.g. flag "sip", brand "Foo", release "10",
                    // model "X 1" give "sip_Foo_10_X 1.txt", and spaces then become underscores:
                    // "sip_Foo_10_X_1.txt".
                    if (TextUtils.isEmpty(NetCheckTool.getFileName())) {
                        setFileName(flag+ "_" + Build.BRAND + "_" + Build.VERSION.RELEASE + "_" + Build.MODEL + ".txt");
                        setFileName(NetCheckTool.getFileName().replace(" ", "_"));
                    }
                    Logger2.info("NetCheckTool123", "FILE_NAME:" + NetCheckTool.getFileName());
                    // Stored before the ping so the finally block in ping can notify it.
                    setCallback(callback);
                    NetCheckTool.appendLog("   " + startMessage);
                    // fileName1 is the host to ping, and 4 becomes the -c packet count.
                    NetCheckTool.pingWith(NetCheckTool.this, fileName1, 4);
                }
            }
        }.start();
    }

    public void logUploadStatus(String fileName, boolean voip) {
        synchronized ("NetCheckTool123") {
            // An existing name is kept; the given one is used only when none is set yet.
            if (TextUtils.isEmpty(FILE_NAME)) {
                FILE_NAME = fileName;
            }
            NetCheckTool.writeToFile("   " + (voip ? "esl " : "sip") + " -----------------------------上传的-----------------------------------");
        }
    }

    public final boolean ping(String host, int timeOut) {
        boolean connect = false;
        Runtime runtime = Runtime.getRuntime();
        Process process = null;
        try {

            // -c sends timeOut packets and -w 4 caps the whole run at 4 seconds; the host is
            // passed as its own argument, not through a shell.
            process = runtime.exec(new String[]{"ping", "-c", String.valueOf(timeOut), "-w", "4", String.valueOf(host)});
            InputStream inputStream = process.getInputStream();
            BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
            StringBuffer stringBuffer = new StringBuffer();
            String content = "";
            writeToFile("  开始ping");
            // Each output line is logged and also collected, without separators, for the packet
            // loss check below.
            while ((content = br.readLine()) != null) {
                stringBuffer.append(content);
                writeToFile("  " + content);
            }

            // ping exits 0 when replies came back, 1 when some or all packets were lost, and with
            // other codes on errors.
            int status = process.waitFor();
            Logger2.info("NetCheckTool123", "exitValue:" + status);
            if (status == 0) {
                connect = true;
                writeToFile("   网络正常");
            } else if (status == 1) {
                connect = false;
                Log.e("NetCheckTool123", "stringBuffer:" + stringBuffer);
                // Only full loss counts as no connection; any other exit-1 result counts as
                // connected.
                if (stringBuffer.indexOf("100% packet loss") != -1) {
                    writeToFile("   网络丢包100%，判断为网络无效");
                } else {
                    int index = stringBuffer.indexOf(" packet loss");
                    if (index > 0) {
                        // Takes the three characters before " packet loss", e.g. "...received, 25%
                        // packet loss" yields "25%", and "0%" yields " 0%".
                        int start = index - 3;
                        if (start > 0) {
                            writeToFile("   网络丢包:" + stringBuffer.substring(start, index) + "，判断为网络连接");
                            connect = true;
                        } else {
                            writeToFile("    网络存在丢包，判断为网络连接");
                            connect = true;
                        }
                    } else {
                        writeToFile("    网络存在丢包，判断为网络连接");
                        connect = true;
                    }
                }
            } else {
                connect = false;
                writeToFile("   网络未打开");
            }
        } catch (IOException | InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Runs on exception too, so a started process is destroyed and the listener notified;
            // connect stays false after an exception.
            if (process != null) {
                process.destroy();
            }
            runtime.gc();
            if (listener != null) {
                listener.onComplete();
            }
        }
        return connect;
    }


    public void setCallback(PingCallback callback) {
        listener = callback;
    }

    public static boolean pingWith(NetCheckTool netCheckTool, String host, int timeOut) {
        return netCheckTool.ping(host, timeOut);
    }

    public static void writeToFile(String content) {
        try {
            if (TextUtils.isEmpty("scc_talk") || TextUtils.isEmpty(FILE_NAME)) {
                return;
            }
            // Directory and file are resolved once and reused by every later write, whatever
            // FILE_NAME becomes.
            if (logDir == null) {
                logDir = new File(Environment.getExternalStorageDirectory() + "/scc_talk/");
            }
            if (!logDir.exists()) {
                logDir.mkdirs();
            }
            if (logFile == null) {
                logFile = new File(logDir, FILE_NAME);
            }

            // Opens read-write and seeks to the current length so each entry is appended as
            // timestamp, text, then CRLF; any error is logged and swallowed.
            RandomAccessFile accessFile = new RandomAccessFile(logFile, "rw");
            try {
                accessFile.seek(logFile.length());
                accessFile.write(getCurrentTime().getBytes());
                accessFile.write(content.toString().getBytes());
                accessFile.write("\r\n".getBytes());
            } finally {
                accessFile.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("NetCheckTool123", "an error occured while writing file...", e);
        }
    }


}
