package app.util;

import android.text.TextUtils;
import android.util.Log;

import com.calritra.workspace.bean.UpdateLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.database.SipDatabaseHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads the crash logs that CrashHandler recorded (UpdateLogTB) and the network check log of
 * NetCheckTool to the file service of the ESL host (the same /filesystem/upload endpoint that
 * FileUploader uses, port 22100). Uploads run on a worker thread; a crash log that was accepted is
 * removed from the table.
 */
public class UpdateLogUploader {
    private static final String TAG = "UpdateLogUploader";
    /** true once the pending crash logs have been handled in this run of the app. */
    public static volatile boolean uploaded = false;

    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void uploadUpdateLogs(final List<UpdateLog> updateLogs, final String host) {
        if (updateLogs == null || TextUtils.isEmpty(host)) {
            return;
        }
        final List<UpdateLog> logs = new ArrayList<>(updateLogs);
        new Thread("UpdateLogUploader") {
            @Override
            public void run() {
                boolean all = true;
                for (UpdateLog log : logs) {
                    File file = new File("" + log.getPath());
                    if (!file.exists()) {
                        SipDatabaseHelper.getInstance().removeUpdateLog(log);
                    } else if (upload(host, "updatelog", file)) {
                        SipDatabaseHelper.getInstance().removeUpdateLog(log);
                    } else {
                        all = false;
                    }
                }
                uploaded = all;
            }
        }.start();
    }

    /**
     * Uploads the network check log written by NetCheckTool for the given user.
     *
     * @param manual false for the automatic upload after the connection came back
     */
    public static void uploadNetworkLog(boolean manual, final String user, final String host) {
        if (TextUtils.isEmpty(host) || NetCheckTool.logFile == null || !NetCheckTool.logFile.exists()) {
            return;
        }
        final File file = NetCheckTool.logFile;
        new Thread("NetworkLogUploader") {
            @Override
            public void run() {
                upload(host, "networklog_" + user, file);
            }
        }.start();
    }

    private static boolean upload(String host, String tag, File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("filetag", tag)
                .addFormDataPart("businesskey", "")
                .addFormDataPart("metadata", "")
                .addFormDataPart("multipartFile", file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        Request request = new Request.Builder().url("http://" + host + ":22100/filesystem/upload").post(body).build();
        try (Response response = CLIENT.newCall(request).execute()) {
            return response.isSuccessful();
        } catch (Exception e) {
            Log.w(TAG, "upload of " + file + " failed: " + e);
            return false;
        }
    }
}
