/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkServer's UploadTask: sends one (multipart) request on OkUpload's thread pool, converts the
 * answer with the request's converter and tells the registered HttpCallbacks.
 */
package upload;

import android.os.Handler;

import com.lzy.okgo.db.TaskStoreAlt;
import callback.HttpCallback;

import com.lzy.okgo.OkGo;

import download.TaskManager;
import com.lzy.okgo.model.TaskInfo;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class UploadTask<T> implements Runnable {

    public final TaskInfo progress = new TaskInfo();
    private final Request<T, ? extends Request> request;
    private final Map<Object, HttpCallback<T>> listeners = new LinkedHashMap<>();

    public UploadTask(String tag, Request<T, ? extends Request> request) {
        this.request = request;
        progress.tag = tag;
        progress.url = request.baseUrl;
    }

    public UploadTask<T> save() {
        TaskStoreAlt.getInstance().replace(progress);
        return this;
    }

    public synchronized UploadTask<T> register(HttpCallback<T> listener) {
        if (listener != null) listeners.put(listener.getListenerTag(), listener);
        return this;
    }

    public synchronized void unRegister(HttpCallback<T> listener) {
        listeners.remove(listener.getListenerTag());
    }

    public UploadTask<T> start() {
        if (progress.status == TaskInfo.WAITING || progress.status == TaskInfo.LOADING) return this;
        progress.status = TaskInfo.WAITING;
        progress.exception = null;
        TaskManager.getInstance().getConfig().getThreadPool().execute(this);
        return this;
    }

    @Override
    public void run() {
        progress.status = TaskInfo.LOADING;
        post(0);
        try {
            okhttp3.Response raw = request.newCall(new Request.BodyProgress() {
                private long last;

                @Override
                public void onWritten(long written, long total) {
                    progress.currentSize = written;
                    progress.totalSize = total;
                    progress.progress = total > 0 ? (float) written / total : 0;
                    long now = System.currentTimeMillis();
                    if (now - last >= 300 || written == total) {
                        last = now;
                        post(1);
                    }
                }
            }).execute();
            try {
                if (!raw.isSuccessful()) throw new IOException("HTTP " + raw.code() + " " + raw.message());
                final T body = request.getConverter().convertResponse(raw);
                progress.status = TaskInfo.FINISH;
                progress.progress = 1;
                TaskStoreAlt.getInstance().replace(progress);
                OkGo.getInstance().getDelivery().post(new Runnable() {
                    @Override
                    public void run() {
                        for (HttpCallback<T> listener : listeners()) listener.onFinish(body, progress);
                    }
                });
            } finally {
                raw.close();
            }
        } catch (Throwable t) {
            // Unlike OkServer, which writes the task to its upload table on start, on progress and
            // on error as well, this stub stores it only in save() and on finish, so a failed task
            // keeps its last saved state in the store.
            progress.status = TaskInfo.ERROR;
            progress.exception = t;
            post(2);
        }
    }

    /** 0: onStart, 1: onProgress, 2: onError, on the main thread. */
    private void post(final int what) {
        Handler delivery = OkGo.getInstance().getDelivery();
        delivery.post(new Runnable() {
            @Override
            public void run() {
                for (HttpCallback<T> listener : listeners()) {
                    if (what == 0) listener.onStart(progress);
                    else if (what == 1) listener.onProgress(progress);
                    else listener.onError(progress);
                }
            }
        });
    }

    private synchronized List<HttpCallback<T>> listeners() {
        return new ArrayList<>(listeners.values());
    }

    @Override
    public String toString() {
        return "UploadTask{" + progress + ", listeners=" + listeners.keySet() + "}";
    }
}
