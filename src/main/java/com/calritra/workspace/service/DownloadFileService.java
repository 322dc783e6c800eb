/*
 * Downloads a file described by a FileSystem record in an Android started service and saves the
 * local path back to the database when it finishes. A caller uses start() to put the record and a
 * file name into an Intent. onStartCommand passes it to handleIntent, which skips records already
 * on disk; resolveUniqueName then picks a free name, and downloadFile starts an HTTPUtils download
 * with a callback. The id of each running download is kept in downloadingTasks, and removeTask
 * stops the service once that list is empty. Progress and results go to one static
 * DownloadListener that every instance shares.
 */
package com.calritra.workspace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.okgo.HTTPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import download.DownloadManager;
import task.DownloadTask;
import callback.DownloadCallback;
import app.database.SipDatabaseHelper;
import log.Logger2;

/**
 * 下载文件 服务
 */

public class DownloadFileService extends Service {
    /**
     * Ids of downloads started by this instance. registerTask adds and unregisterTask removes them
     * under the instance lock, and removeTask stops the service when the list becomes empty.
     */
    public List<String> downloadingTasks = new ArrayList<>();

    /**
     * Record from the latest start Intent. Each new Intent overwrites it, and resolveUniqueName
     * downloads whatever it holds at that moment.
     */
    public FileSystem fileSystem;

    /**
     * Static, so one listener serves every download and outlives the service. setListener replaces
     * it, and every use checks it for null first.
     */
    public static DownloadListener listener;

    /**
     * Last reported percentage, from 0 to 100. The download callback writes it and handleIntent
     * replays it to the listener.
     */
    public  int progress;


    public static void removeDownloadTask(DownloadFileService service, String taskId){
        service.removeTask(taskId);
    }

    /**
     * The name as given is never tried. The loop tries _1, _2, and so on until no file of that
     * name exists under scc_talk/Download on external storage, then downloads under that name. For
     * example, report.pdf becomes report_1.pdf, or report_2.pdf if the first exists, and notes
     * becomes notes_1. filename must not be null, because lastIndexOf is called on it.
     */
    public final void resolveUniqueName(String filename){
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
            // The suffix goes before the last dot, so a.tar.gz becomes a.tar_1.gz.
            int index = filename.lastIndexOf('.');
            String candidate;
            if(index != -1){
                StringBuilder result = new StringBuilder(filename);
                result.insert(index, "_" + i);
                candidate = result.toString();
            }else{
                candidate = filename + "_"+ i;
            }
            String name = Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + candidate;
            if(!fileExists(name)){
               Logger2.info("DownloadFileService", "出现了重名 修改后:" + candidate);
                filename = candidate;
                break;
            }
        }
        // Uses the fileSystem field, not a parameter, so it downloads the record from the most
        // recent Intent.
        downloadFile(fileSystem, filename);
    }

    public boolean fileExists(String name){
        File file = new File(name);
        return file.exists();
    }


    public final synchronized void unregisterTask(String taskId) {
        downloadingTasks.remove(taskId);
    }

    /**
     * 移除一个下载任务, 没有任务时结束服务
     */
    public final void removeTask(String taskId) {
        // Both callback outcomes call this. Removing the last id makes stop() end the service,
        // which leads to onDestroy.
        HTTPUtils.removeDownload(taskId);
        unregisterTask(taskId);
        Logger2.info("DownloadFileService", "移除任务:" + taskId);
        if(downloadingTasks.size() <=0){
            Logger2.debug("DownloadFileService", "结束服务:");
            stop(this);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // TODO: Return the communication channel to the service.
        throw new UnsupportedOperationException("Not yet implemented");
    }


    @Override
    public void onCreate() {
        super.onCreate();
        Logger2.debug("DownloadFileService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("DownloadFileService", "onStartCommand");
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug("DownloadFileService", "onDestroy");

    }


    public static void start(Context context, FileSystem fileSystem, String filename) {
        Intent intent = new Intent(context, DownloadFileService.class);
        intent.putExtra("FileSystem", fileSystem);
        intent.putExtra("filename", filename);
        context.startService(intent);
    }

    /**
     * Returns without downloading or calling the listener when the Intent or its FileSystem extra
     * is missing.
     */
    public final void handleIntent(Intent intent) {
        if(intent == null){
            return;
        }
        fileSystem = (FileSystem) intent.getSerializableExtra("FileSystem");
        String filename = intent.getStringExtra("filename");

        if(fileSystem == null){
            return;
        }
        // If the database already holds this file with a local path that exists on disk, the
        // stored record is passed to listener.onFailure and nothing is downloaded.
        FileSystem systemInfo = SipDatabaseHelper.getInstance().getFileSystem(fileSystem.getFileId(), null);
        if(systemInfo != null && !TextUtils.isEmpty(systemInfo.getLocalFilepath()) && new File(systemInfo.getLocalFilepath()).exists()){
            if(listener != null){
                listener.onFailure(systemInfo);
            }
            return;
        }

        // A download starts only when HTTPUtils has no task under the fileId + filetag key. A
        // repeated start for a running download falls through to the progress replay below.
        if(!HTTPUtils.hasDownloadTask(fileSystem.getFileId() + fileSystem.getFiletag())){
            Logger2.debug("DownloadFileService", "任务中没有的, 开始下载");
            resolveUniqueName(filename);
        }


        // Reached after every check above passes, so a listener attached during a running download
        // gets the last percentage at once. Before any progress it receives 0.
        Logger2.debug("DownloadFileService", "将progress 给回调:" + progress);
        if(listener != null){
            listener.onProgress(progress);
        }
    }


    public final synchronized void registerTask(String taskId) {
        downloadingTasks.add(taskId);
    }


    /**
     * Each guard below returns before registerTask, so an early return adds nothing to
     * downloadingTasks and starts no transfer.
     */
    public void downloadFile(FileSystem fileSystem, String fileName) {
        String savePath = DownloadManager.getInstance().getDownloadPath();
        Logger2.info("DownloadFileService", " FileSystem:" + fileSystem.toString());
        Logger2.info("DownloadFileService", " fileName:" + fileName);

        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The target path is savePath and fileName joined with no separator added. If that file
        // already exists, the download is skipped without a log.
        File file = new File(savePath + fileName);
        if (file.exists()) {
            return;
        }
        // A record that already carries a local path is not downloaded again, even if that file no
        // longer exists.
        if(!TextUtils.isEmpty(fileSystem.getLocalFilepath())){
            Logger2.warn("DownloadFileService", "文件已经下载过了,这次不在下载了:" + file.getPath());
            return;
        }

        if(HTTPUtils.hasDownloadTask(fileSystem.getFileId() + fileSystem.getFiletag())){
            return;
        }

        // The remote URL must pass HTTPUtils.checkURl; otherwise the download is dropped with only
        // a debug log.
        if (!HTTPUtils.checkURl(fileSystem.getFilePath())) {
            Logger2.debug("DownloadFileService", "网络地址不合法");
            return;
        }
        if(listener != null){
            listener.onStart(fileSystem);
        }
        // The same fileId + filetag expression keys the registry, the HTTPUtils task and the
        // callback, so hasDownloadTask and removeDownload find this download.
        String taskId = fileSystem.getFileId() + fileSystem.getFiletag();
        registerTask(taskId);
        DownloadCallback callback = new DownloadCallback( fileSystem.getFileId() + fileSystem.getFiletag()) {
            @Override
            public void onStart(DownloadTask progress) {

            }

            @Override
            public void onProgress(DownloadTask progress) {
                if(listener != null){
                    Logger2.debug("DownloadFileService", "下载的进度:" + progress.progress);
                    // Converts the fraction to a whole percent by truncating, so 0.456 becomes 45.
                    // The field is updated only while a listener is set.
                    DownloadFileService.this.progress = (int) (progress.progress * 100);
                    listener.onProgress(DownloadFileService.this.progress);
                }
            }

            @Override
            public void onSuccess(File file, DownloadTask progress) {
                // The id is removed first, which can stop the service if this was the last
                // download. The lines after it use only the captured record and static state.
                removeDownloadTask(DownloadFileService.this, taskId);

                // Saving the record with its local path makes the database check in handleIntent
                // skip this file next time.
                fileSystem.setLocalFilepath(file.getPath());
                fileSystem.setLocalFileName(fileName);

                SipDatabaseHelper.getInstance().saveFileSystem(fileSystem);
                // The listener receives onStart, onComplete and then onSuccess, in that order.
                if(listener != null){
                    listener.onStart(fileSystem);
                    listener.onComplete(fileSystem);
                    listener.onSuccess(fileSystem);
                }

            }

            @Override
            public void onFailure(DownloadTask progress) {
                // A failure only clears the task. The listener is not told, and the record stays
                // unchanged.
                removeDownloadTask(DownloadFileService.this, taskId);

                Logger2.debug("DownloadFileService", "下载失败:");

            }

            @Override
            public void onFinish(DownloadTask progress) {

            }
        };
         HTTPUtils.downloadFile(taskId, fileSystem.getFilePath(), fileName, callback);
    }


    public static void setListener(DownloadListener listener) {
        DownloadFileService.listener = listener;
    }


    /**
     * Callbacks for download events. onStart and onComplete do nothing by default, while
     * onProgress, onFailure and onSuccess must be implemented.
     */
    public abstract static class DownloadListener {

        public void onStart(FileSystem Bean){
        }

        public void onComplete(FileSystem Bean){

        }

        public abstract void onProgress(int progress);

        public abstract void onFailure(FileSystem Bean);

        public abstract void onSuccess(FileSystem Bean);

    }


    /**
     * Stops the service by its class through an explicit Intent.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, DownloadFileService.class);
        context.stopService(intent);
    }
}
