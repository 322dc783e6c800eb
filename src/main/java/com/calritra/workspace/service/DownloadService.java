/*
 * Downloads the attachment of a chat message (MessageInfo) in an Android started service, records
 * the pending transfer in the database, and announces each stage on EventBus. start() packs the
 * message and a file name into an Intent, and onStartCommand hands it to handleIntent.
 * resolveUniqueName then picks a free name, and downloadFile saves an UndoneMessage, posts event 1
 * and starts an HTTPUtils download. Its callback updates the message and database, posts event 2
 * or 3, and then drops the UndoneMessage. Task ids are kept in downloadingTasks, removeTask stops
 * the service once none remain, and one static DownloadListener also receives progress and
 * results.
 */
package com.calritra.workspace.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.IBinder;
import android.text.TextUtils;

import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.UndoneMessage;
import com.calritra.workspace.okgo.HTTPUtils;

import event.MessageIndexEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import app.util.VideoThumbnails;
import download.DownloadManager;
import task.DownloadTask;
import callback.DownloadCallback;
import app.database.SipDatabaseHelper;
import log.Logger2;
import org.greenrobot.eventbus.EventBus;

/**
 * 下载文件 服务
 */

public class DownloadService extends Service {
    /**
     * Ids of downloads started by this instance. They are added and removed under the instance
     * lock, and removeTask stops the service when the list becomes empty.
     */
    public List<String> downloadingTasks = new ArrayList<>();

    /**
     * Message from the latest start Intent. Each new Intent overwrites it, and resolveUniqueName
     * downloads whatever it holds at that moment.
     */
    public MessageInfo messageInfo;

    /**
     * Static, so one listener serves every download and outlives the service. Every use checks it
     * for null first.
     */
    public static DownloadListener listener;

    /**
     * Last percentage from the callback, from 0 to 100. handleIntent replays it to the listener.
     */
    public  int progress;

    /**
     * This wrapper and removeDownloadTask below let the anonymous callback reach this service's
     * instance methods.
     */
    public static void postStatus(DownloadService service, int eventState, MessageInfo messageInfo){
        service.postMessageEvent(eventState, messageInfo);
    }

    public static void removeDownloadTask(DownloadService service, String taskId){
        service.removeTask(taskId);
    }

    /**
     * The name as given is never tried. The loop appends _1, _2, and so on before the last dot, or
     * at the end when there is no dot, until no such file exists in scc_talk/Download on external
     * storage. For example, clip.mp4 becomes clip_1.mp4, or clip_2.mp4 if that exists. It then
     * downloads the messageInfo field under the chosen name. filename must not be null.
     */
    public final void resolveUniqueName(String filename){
        for (int i = 1; i < Integer.MAX_VALUE; i++) {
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
               Logger2.info("DownloadService", "出现了重名 修改后:" + candidate);
                filename = candidate;
                break;
            }
        }
        downloadFile(messageInfo, filename);
    }

    public boolean fileExists(String name){
        boolean status;
        File file = new File(name);
        status = file.exists();
        return status;
    }


    public final synchronized void unregisterTask(String taskId) {
        downloadingTasks.remove(taskId);
    }

    /**
     * 移除一个下载任务, 没有任务时结束服务
     */
    public final void removeTask(String taskId) {
        // Both callback outcomes call this. Removing the last id makes stop() end the service.
        HTTPUtils.removeDownload(taskId);
        unregisterTask(taskId);
        Logger2.info("DownloadService", "移除任务:" + taskId);
        if(downloadingTasks.size() <=0){
            Logger2.debug("DownloadService", "结束服务:");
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
        Logger2.debug("DownloadService", "onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        Logger2.debug("DownloadService", "onStartCommand");
        handleIntent(intent);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger2.debug("DownloadService", "onDestroy");

    }


    public static void start(Context context, MessageInfo messageInfo, String filename) {
        Intent intent = new Intent(context, DownloadService.class);
        intent.putExtra("MessageInfo", messageInfo);
        intent.putExtra("filename", filename);
        context.startService(intent);
    }

    /**
     * Handling ends with no download and no listener call when the Intent or its MessageInfo extra
     * is missing.
     */
    public final void handleIntent(Intent intent) {
        if(intent == null){
            return;
        }
        messageInfo = (MessageInfo) intent.getSerializableExtra("MessageInfo");
        String filename = intent.getStringExtra("filename");

        if(messageInfo == null){
            return;
        }
        // A download starts only when no HTTPUtils task is keyed by session time + message id.
        // Otherwise the code falls through and only replays progress.
        if(!HTTPUtils.hasDownloadTask(messageInfo.getMessageSessionTime() + messageInfo.getMessageId())){
            Logger2.debug("DownloadService", "任务中没有的, 开始下载");
            resolveUniqueName(filename);
        }


        // Reached for every valid message, so a listener set during a running download gets the
        // last stored percentage. Before any progress it receives 0.
        Logger2.debug("DownloadService", "将progress 给回调:" + progress);
        if(listener != null){
            listener.onProgress(progress);
        }
    }


    public final synchronized void registerTask(String taskId) {
        downloadingTasks.add(taskId);
    }


    /**
     * Each guard returns before anything is saved, posted or registered, so a skipped download
     * leaves no UndoneMessage, event or task id.
     */
    public void downloadFile(MessageInfo messageInfo, String fileName) {
        String savePath = DownloadManager.getInstance().getDownloadPath();
        // this.messageInfo must be set, because its hashCode is logged. resolveUniqueName passes
        // that same field as the argument.
        Logger2.debug("DownloadService", "item:" + messageInfo.hashCode() + " ,mchat:" + this.messageInfo.hashCode());

        Logger2.info("DownloadService", "开始下载 messageid:" + messageInfo.getMessageId());
        Logger2.info("DownloadService", " MessageInfo:" + messageInfo.toString());
        Logger2.info("DownloadService", " fileName:" + fileName);

        File dir = new File(savePath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The target path is savePath and fileName joined with no separator added. If that file
        // exists, the download is skipped.
        File file = new File(savePath + fileName);
        if (file.exists()) {
            return;
        }
        // A message that already has a local path is not downloaded again, whether or not that
        // file is still present.
        if(!TextUtils.isEmpty(messageInfo.getLocalPath())){
            Logger2.warn("DownloadService", "文件已经下载过了,这次不在下载了:" + file.getPath());
            return;
        }

        if(HTTPUtils.hasDownloadTask(messageInfo.getMessageSessionTime() + messageInfo.getMessageId())){
            return;
        }
        String uP = messageInfo.getRemotePath();
        // The remote path must pass HTTPUtils.checkURl; otherwise only a debug line is logged.
        if (!HTTPUtils.checkURl(uP)) {
            Logger2.debug("DownloadService", "网络地址不合法");
            return;
        }
        // The pending record copies the message's direction, id, session id and session time, plus
        // the planned target path.
        UndoneMessage undoneMessage = new UndoneMessage();
        undoneMessage.setComeMessage(messageInfo.isComeMessage());
        undoneMessage.setMessageId(messageInfo.getMessageId());
        // getMessageSessionId must hold a decimal integer. Otherwise parseInt throws
        // NumberFormatException before anything is saved, posted or registered.
        int i = Integer.parseInt(messageInfo.getMessageSessionId());
        undoneMessage.setMessageSessionId(i);
        undoneMessage.setMessageSessionTime(messageInfo.getMessageSessionTime() + "");
        undoneMessage.setLocalPath(file.getPath() + "");

        // The pending record, holding the planned target path, is saved before the download
        // starts. Success and failure both later pass this same object to removeUndoneMessage.
        SipDatabaseHelper.getInstance().saveUndoneMessage(undoneMessage);
        // 1: 开始下载
        postMessageEvent(1, messageInfo);
        if(listener != null){
            listener.onStart(messageInfo);
        }
        // The same session time + message id expression keys the registry, the HTTPUtils task and
        // the callback, so hasDownloadTask and removeDownload find this download.
        String taskId = messageInfo.getMessageSessionTime() + messageInfo.getMessageId();
        registerTask(taskId);
        DownloadCallback callback = new DownloadCallback(messageInfo.getMessageSessionTime() + messageInfo.getMessageId()) {
            @Override
            public void onStart(DownloadTask progress) {

            }

            @Override
            public void onProgress(DownloadTask progress) {
                if(listener != null){
                    Logger2.debug("DownloadService", "下载的进度:" + progress.progress);
                    // Converts the fraction to a whole percent by truncating, so 0.456 becomes 45.
                    // The field is only updated while a listener is set.
                    DownloadService.this.progress = (int) (progress.progress * 100);
                    listener.onProgress(DownloadService.this.progress);
                }
            }

            @Override
            public void onSuccess(File downloadedFile, DownloadTask progress) {
                // The id is cleared before the message is updated. If this was the last download,
                // the service is asked to stop, but the callback keeps using the captured objects.
                removeDownloadTask(DownloadService.this, taskId);

                // The flags and local path are set on the message before event 2 is posted, so
                // subscribers see the finished state.
                messageInfo.setDownloading(false);
                messageInfo.setDownloadFail(false);
                messageInfo.setLocalPath(downloadedFile.getPath());
                Logger2.debug("DownloadService", "文件接受成功 remoteUrl:" + downloadedFile.getPath() + " ,localUrl:" + file.getPath());
                // Stores the downloaded file's path for the message identified by its session
                // time.
                SipDatabaseHelper.getInstance().updateMessageTime(messageInfo.getMessageSessionTime(),  downloadedFile.getPath());
                Logger2.debug("DownloadService", "下载完成:hashCode:" + messageInfo.hashCode() + " message id:" + messageInfo.getMessageId() + " " + messageInfo.toString());
                // 2: 下载完成
                postStatus(DownloadService.this, 2, messageInfo);
                // Called after event 2 is posted. The listener receives onStart, onComplete and
                // then onSuccess.
                if(listener != null){
                    listener.onStart(messageInfo);
                    listener.onComplete(messageInfo);
                    listener.onSuccess(messageInfo);
                }
                // The pending record is dropped only after the message, the event and the listener
                // have been handled.
                SipDatabaseHelper.getInstance().removeUndoneMessage(undoneMessage);
            }

            @Override
            public void onFailure(DownloadTask progress) {
                removeDownloadTask(DownloadService.this, taskId);
                messageInfo.setDownloading(false);
                messageInfo.setDownloadFail(true);
                // On failure, the message is marked as failed and then deleted from the database
                // by its session time.
                SipDatabaseHelper.getInstance().deleteMessageById(messageInfo.getMessageSessionTime());
                // For content type 2, the jpg under scc_talk/Bitmap is deleted if present. Its
                // name comes from VideoThumbnails.toJpgPath applied to the planned target file
                // name.
                if (messageInfo.getMessageContentType() == 2){
                    String savePath1 = Environment.getExternalStorageDirectory() + "/scc_talk/Bitmap/";
                    String fileName1 = VideoThumbnails.toJpgPath(file.getName());
                    String path = savePath1 + fileName1;
                    File fileTemp = new File(path);
                    if(fileTemp.exists()){
                        fileTemp.delete();
                    }
                }
                Logger2.debug("DownloadService", "下载失败:");
                // 3: 下载失败
                postStatus(DownloadService.this, 3, messageInfo);
                // Same order as on success: onStart, onComplete, then onFailure.
                if(listener != null){
                    listener.onStart(messageInfo);
                    listener.onComplete(messageInfo);
                    listener.onFailure(messageInfo);
                }
                SipDatabaseHelper.getInstance().removeUndoneMessage(undoneMessage);
            }

            @Override
            public void onFinish(DownloadTask progress) {

            }
        };
        // Starts transferring the checked remote path to fileName under the task id. From here the
        // callback above handles the outcome.
        HTTPUtils.downloadFile(taskId, uP, fileName, callback);
    }


    /**
     * Wraps the state and message in a MessageIndexEvent and posts it on the default EventBus.
     * This class posts states 1, 2 and 3.
     */
    public final void postMessageEvent(int eventState, MessageInfo mMessageA) {
        EventBus.getDefault().post(new MessageIndexEvent(eventState, mMessageA));
    }


    public static void setListener(DownloadListener listener) {
        DownloadService.listener = listener;
    }


    /**
     * Callbacks for message downloads. onStart and onComplete do nothing by default; the other
     * three must be implemented.
     */
    public abstract static class DownloadListener {

        public void onStart(MessageInfo Bean){
        }

        public void onComplete(MessageInfo Bean){

        }

        public abstract void onProgress(int progress);

        public abstract void onFailure(MessageInfo Bean);

        public abstract void onSuccess(MessageInfo Bean);

    }


    /**
     * Stops the service by its class through an explicit Intent.
     */
    public static void stop(Context context) {
        Intent intent = new Intent(context, DownloadService.class);
        context.stopService(intent);
    }
}
