/*
 * Static logger over android.util.Log. Each level method checks DEBUG_STATE and the CHECK_TAG
 * filter, and logs under a tag built by generateTag from the caller's class, method and line. When
 * IS_WRITE_FILE is set, it also hands the line to writerFile, whose thread appends it with a
 * timestamp through the synchronized write method. The logWithMethod helpers report, at info
 * level, where an exception was created.
 */
package com.calritra.esllib;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.StringTokenizer;

public class XLog {

    public static final String TAG = "XLog";

    // 是否输出日志开关，在项目上线的时候可以关闭，值改为false。
    public static boolean DEBUG_STATE = true;

    public static final String SHIELD_TAG = "";

    // 控制日志的show
    public static final String CHECK_TAG = "";

    public static String customTagPrefix = "";

    public XLog() {
    }

    public static final int LOG_LEVEL = 5;
    /**
     * 输出log文件。
     */
    public static boolean IS_WRITE_FILE;
    // 文件存放路径及名称
    public static String FILE_PATH = "";
    public static String FILE_NAME = "";

    public static void v(String tag, String msg) {
        // The tag passes when CHECK_TAG is empty or contains the tag as a substring; the other
        // four level methods apply the same test.
        if (DEBUG_STATE && (TextUtils.isEmpty(CHECK_TAG) || CHECK_TAG.contains(tag))) {
            Log.v(generateTag(tag), msg);
            if (IS_WRITE_FILE) {
                writerFile(tag + " :" + msg);
            }
        }
    }

    public static void d(String tag, String msg) {
        if (DEBUG_STATE && (TextUtils.isEmpty(CHECK_TAG) || CHECK_TAG.contains(tag))) {
            Log.d(generateTag(tag), msg);
            if (IS_WRITE_FILE) {
                writerFile(tag + " :" + msg);
            }
        }
    }

    public static void i(String tag, String msg) {
        if (DEBUG_STATE && (TextUtils.isEmpty(CHECK_TAG) || CHECK_TAG.contains(tag))) {
            Log.i(generateTag(tag), msg);
            if (IS_WRITE_FILE) {
                writerFile(tag + " :" + msg);
            }
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG_STATE && (TextUtils.isEmpty(CHECK_TAG) || CHECK_TAG.contains(tag))) {
            Log.w(generateTag(tag), msg);
            if (IS_WRITE_FILE) {
                writerFile(tag + " :" + msg);
            }
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG_STATE && (TextUtils.isEmpty(CHECK_TAG) || CHECK_TAG.contains(tag))) {
            Log.e(generateTag(tag), msg);
            if (IS_WRITE_FILE) {
                writerFile(tag + " :" + msg);
            }
        }
    }

    public static String generateTag(String msg) {
        // 下标4为调用日志方法的位置
        StackTraceElement caller = Thread.currentThread().getStackTrace()[4];
        String className = caller.getClassName();
        String tag =
                String.format("%s.%s(line:%d)", className.substring(className.lastIndexOf(".") + 1), caller.getMethodName(),
                        caller.getLineNumber());
        tag = TextUtils.isEmpty(customTagPrefix) ? tag : customTagPrefix + ": " + tag;
        return msg + ": " + tag;
    }

    public static String getSimpleClassName(String name) {
        // StringTokenizer skips empty tokens, so "a.b.C" gives "C", "a.b." gives "b", and a name
        // without dots comes back whole.
        StringTokenizer st = new StringTokenizer(name, ".");
        String lastStr = "";
        while (st.hasMoreTokens()) {
            lastStr = st.nextToken();
        }
        return lastStr;
    }

    /**
     * 方法说明：把日志写入文本文件。
     */
    public static synchronized void write(String content) {
        // The method lock makes concurrent writer threads append one line at a time.
        try {
            // Does nothing until both FILE_PATH and FILE_NAME are set.
            if (TextUtils.isEmpty(FILE_PATH) || TextUtils.isEmpty(FILE_NAME)) {
                return;
            }
            // dir and mFile are cached after first use, so later changes to FILE_PATH or FILE_NAME
            // do not redirect output.
            if (null == dir) {
                dir = new File(Environment.getExternalStorageDirectory() + "/" + FILE_PATH + "/");
            }
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (null == mFile) {
                mFile = new File(dir, FILE_NAME);
            }
            RandomAccessFile raf = new RandomAccessFile(mFile, "rw");
            try {
                // Seeking to the current length appends instead of overwriting from the start.
                raf.seek(mFile.length());
                // The timestamp is followed directly by the content, with no separator, and each
                // entry ends in CRLF.
                raf.write(getTime().getBytes());
                raf.write(content.toString().getBytes());
                raf.write("\r\n".getBytes());
            } finally {
                raf.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    public static void logWithMethod(Exception e) {
        StackTraceElement[] stacks = e.getStackTrace();
        if (null != stacks && stacks.length != 0) {
            i(getSimpleClassName(stacks[0].getClassName()), logContentFilter + ": " + stacks[0].getMethodName() + ":"
                    + stacks[0].getLineNumber());
        } else {
            i("error", "log: get trace info failed");
        }
    }


    /**
     * Same as the one-argument form, with logContent appended after another ": ".
     */
    public static void logWithMethod(Exception e, String logContent) {
        StackTraceElement[] stacks = e.getStackTrace();
        if (null != stacks && stacks.length != 0) {
            i(getSimpleClassName(stacks[0].getClassName()), logContentFilter + ": " + stacks[0].getMethodName() + ":"
                    + stacks[0].getLineNumber() + ": " + logContent);
        } else {
            i("error", "log: get trace info failed");
        }
    }

    public static String logContentFilter = "XLog";

    public static void init(Context context){
    }

    /**
     * Starts a new thread per line. Threads may run in any order, so rapid calls can land in the
     * file out of order.
     */
    public static void writerFile(final String content) {
        new Thread() {
            @Override
            public void run() {
                XLog.write(content);
            }
        }.start();
    }

    public static XLog instance;
    public static File dir;
    public static File mFile;

    /**
     * 方法说明：获取系统时间。
     */
    public static String getTime() {
        Date now = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"); // 可以方便地修改日期格式
        return dateFormat.format(now);
    }
}
