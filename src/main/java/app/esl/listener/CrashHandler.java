/*
 * Installs itself as the process-wide uncaught-exception handler and keeps the handler that was
 * there before, so that handler can still run afterwards. On a crash it unregisters the ESL engine
 * and the intercom engine. It then writes device details and the full stack trace to a timestamped
 * text file under external storage, records that file in the database for later upload, and starts
 * a thread that exits the app. init must be called with a context before any crash, because
 * collecting device info reads package data through that context.
 */
package app.esl.listener;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.os.Looper;
import android.util.Log;

import com.calritra.esllib.EslEngine;
import com.calritra.workspace.bean.UpdateLog;

import io.kvh.media.amr.intercom.IntercomEngine;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import app.util.AppExiter;

import app.database.SipDatabaseHelper;

import log.Logger2;

/**
 * appCrash统一处理类：先注销登录和对讲，然后将crash原因保存在日志文件并记录到数据库，
 * 最后退出应用程序
 */

public class CrashHandler implements Thread.UncaughtExceptionHandler {
	/**
	 * Created when the class loads, so getInstance never returns null; init still has to run
	 * before the handler is installed.
	 */
	public static CrashHandler instance = new CrashHandler();
	public Thread.UncaughtExceptionHandler defaultHandler;
	public Context context;

	/**
	 * 获取单例对象
	 */
    public static CrashHandler getInstance() {
        return instance;
    }
	public void init(Context ctx) {
		context = ctx;
		new Initializer(context);
		// The old handler is read before the swap on the next line; in the other order this object
		// would become its own fallback and uncaughtException would call itself without end.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(this);
	}

	@Override
	public void uncaughtException(Thread thread, Throwable ex) {
		Logger2.info("LogisticsCrashHandler", "uncaughtException 123456789" );
		// handleCrash returns false on every path, so whenever a previous handler was captured it
		// always runs after the cleanup and log writing here.
		if (!handleCrash(ex) && defaultHandler != null) {
			defaultHandler.uncaughtException(thread, ex);
		}
	}

	public static class Initializer {
		public Initializer(Context context) {
			setUp();
		}

		public final void setUp() {
		}
	}

	/**
	 * The two engines are unregistered before the null check, so even a null throwable releases
	 * them; only a non-null throwable is logged and starts the exit thread.
	 */
	public final boolean handleCrash(final Throwable throwable) {
		//注销监听
		EslEngine.getInstance().unregistered();
		//注销对讲引擎
		IntercomEngine iKMedia = IntercomEngine.getInstance();
		if (iKMedia != null){
			iKMedia.unregister();
		}
		if (throwable == null) {
			return false;
		}
		
		throwable.printStackTrace();

		saveCrashLog(throwable);

		// exitApp runs on a fresh thread that gets its own Looper, because the crashing thread may
		// have none; loop() keeps that thread's message queue running after the call.
		new Thread(){
			@Override
			public void run() {
				Looper.prepare();
				AppExiter.exitApp();
				Looper.loop();
			};
		}.start();

		return false;
	}

	public final void saveCrashLog(Throwable throwable) {
		DateFormat format = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss_SSS",Locale.getDefault());  
        Map<String, String> infos = collectDeviceInfo(context);  
        StringBuffer sb = new StringBuffer();  
        for (Map.Entry<String, String> entry : infos.entrySet()) {  
            String key = entry.getKey();  
            String value = entry.getValue();  
            sb.append(key + "=" + value + "\n");  
        }  
        StringWriter writer = new StringWriter();  
        PrintWriter printWriter = new PrintWriter(writer);  
        throwable.printStackTrace(printWriter);  
        // printStackTrace above already includes the cause chain, and this loop appends each
        // cause's trace again as a separate block.
        Throwable cause = throwable.getCause();  
        while (cause != null) {  
            cause.printStackTrace(printWriter);  
            cause = cause.getCause();  
        }  
        printWriter.close();  
        String result = writer.toString();  
        sb.append(result);  
        try {  
            // The name is the current time down to milliseconds plus the exception's simple class
            // name, so a NullPointerException gives a name ending in "_NullPointerException.txt";
            // two crashes of the same type in the same millisecond reuse one file.
            String fileName = format.format(new Date()) + "_" +throwable.getClass().getSimpleName() +  ".txt";  
            //生成目录
            File dir = new File(Environment.getExternalStorageDirectory()+"/scc_talk/crash");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			//生成文件
            File file = new File(dir, fileName);
            FileOutputStream fos = new FileOutputStream(file);
            try {
                fos.write(sb.toString().getBytes());  
            } finally {
                fos.close();
            }
			//将log文件信息保存到数据库，以便之后上传
			UpdateLog updateLog = new UpdateLog(fileName,file.getPath());
			// The row is saved only after the file has been written and closed; any exception
			// above jumps to the catch, so a failed write leaves no row behind.
			SipDatabaseHelper.getInstance().saveUpdateLog(updateLog);
        } catch (Exception e) {
            Log.e("LogisticsCrashHandler", "an error occured while writing file...", e);   
        }
	}

	/**
	 * Returns versionName (the text "null" when it is absent) and versionCode, then one entry per
	 * field declared on Build, keyed by field name; a failed package lookup drops only the two
	 * version entries.
	 */
	public Map<String, String> collectDeviceInfo(Context context) {
		Map<String, String> infos = new HashMap<String, String>();
		try {
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(),
					PackageManager.GET_ACTIVITIES);
			if (pi != null) {
				String versionName = pi.versionName == null ? "null"
						: pi.versionName;
				String versionCode = pi.versionCode + "";
				infos.put("versionName", versionName);
				infos.put("versionCode", versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			Log.e("LogisticsCrashHandler", "an error occured when collect package info", e);
		}
		Field[] fields = Build.class.getDeclaredFields();
		for (Field field : fields) {
			try {
				field.setAccessible(true);
				// get(null) reads a static value; a null value throws on toString, which is logged
				// and skipped, so the map simply lacks that key.
				infos.put(field.getName(), field.get(null).toString());
			} catch (Exception e) {
				Log.e("LogisticsCrashHandler", "an error occured when collect crash info", e);
			}
		}
		return infos;
	}
}
