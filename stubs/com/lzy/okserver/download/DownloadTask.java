/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkServer's DownloadTask: on OkDownload's thread pool it sends the request and writes the body
 * into the download folder SCCAPP sets (DownloadManager.getDownloadPath), under the saveTo name
 * (else the server's name for it), telling the registered DownloadCallbacks on the main thread.
 */
package com.lzy.okserver.download;

import android.text.TextUtils;

import com.lzy.okgo.db.TaskStore;
import callback.DownloadCallback;

import com.lzy.okgo.OkGo;

import convert.FileConverter;
import download.DownloadManager;
import com.lzy.okgo.model.TaskInfo;
import com.lzy.okgo.request.base.Request;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

public class DownloadTask implements Runnable {

    public final TaskInfo info = new TaskInfo();
    private final Request<File, ? extends Request> request;
    private final Map<Object, DownloadCallback> listeners = new LinkedHashMap<>();
    private volatile Call call;

    public DownloadTask(String tag, Request<File, ? extends Request> request) {
        this.request = request;
        info.tag = tag;
        info.url = request.baseUrl;
        info.folder = DownloadManager.getInstance().getDownloadPath();
    }

    public DownloadTask save() {
        TaskStore.getInstance().replace(info);
        return this;
    }

    /** The local file name, in the download folder. */
    public DownloadTask saveTo(String fileName) {
        info.fileName = fileName;
        return this;
    }

    public synchronized DownloadTask register(DownloadCallback listener) {
        if (listener != null) listeners.put(listener.getListenerTag(), listener);
        return this;
    }

    public DownloadTask start() {
        if (info.status == TaskInfo.WAITING || info.status == TaskInfo.LOADING) return this;
        info.status = TaskInfo.WAITING;
        info.exception = null;
        DownloadManager.getInstance().getConfig().getThreadPool().execute(this);
        return this;
    }

    public void remove() {
        remove(false);
    }

    /** Stops the task, forgets it and, when asked, deletes its file. */
    public void remove(boolean isDeleteFile) {
        Call running = call;
        if (running != null) running.cancel();
        info.status = TaskInfo.NONE;
        DownloadManager.getInstance().removeTask(info.tag);
        TaskStore.getInstance().delete(info.tag);
        if (isDeleteFile && info.filePath != null) new File(info.filePath).delete();
        post(3);
    }

    @Override
    public void run() {
        info.status = TaskInfo.LOADING;
        post(0);
        try {
            call = request.newCall(null);
            okhttp3.Response raw = call.execute();
            try {
                if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                if (TextUtils.isEmpty(info.fileName)) info.fileName = FileConverter.fileName(raw);
                File folder = new File(info.folder);
                folder.mkdirs();
                final File file = new File(folder, info.fileName);
                info.filePath = file.getPath();
                info.totalSize = raw.body().contentLength();
                write(raw.body().byteStream(), file);
                info.status = TaskInfo.FINISH;
                info.progress = 1;
                TaskStore.getInstance().replace(info);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        for (DownloadCallback listener : listeners()) listener.onFinish(file, info);
                    }
                });
            } finally {
                raw.close();
            }
        } catch (Throwable t) {
            if (info.status == TaskInfo.NONE) return;
            info.status = TaskInfo.ERROR;
            info.exception = t;
            post(2);
        } finally {
            call = null;
        }
    }

    private void write(InputStream in, File file) throws IOException {
        // Each run writes the file again from byte zero and overwrites any earlier part.
        // OkServer's DownloadTask instead resumes a partial file with a Range request that starts
        // from its saved currentSize.
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            long start = System.currentTimeMillis();
            long last = 0;
            int n;
            info.currentSize = 0;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                info.currentSize += n;
                long now = System.currentTimeMillis();
                info.speed = info.currentSize * 1000 / Math.max(1, now - start);
                info.progress = info.totalSize > 0 ? (float) info.currentSize / info.totalSize : 0;
                if (now - last >= 300) {
                    last = now;
                    post(1);
                }
            }
        } finally {
            out.close();
            in.close();
        }
    }

    /** 0: onStart, 1: onProgress, 2: onError, 3: onRemove, on the main thread. */
    private void post(final int what) {
        OkGo.getInstance().getDelivery().post(new Runnable() {
            @Override
            public void run() {
                for (DownloadCallback listener : listeners()) {
                    if (what == 0) listener.onStart(info);
                    else if (what == 1) listener.onProgress(info);
                    else if (what == 2) listener.onError(info);
                    else listener.onRemove(info);
                }
            }
        });
    }

    private synchronized List<DownloadCallback> listeners() {
        return new ArrayList<>(listeners.values());
    }
}
