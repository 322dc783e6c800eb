/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkServer's DownloadListener under the name the app uses: told on the main thread when a
 * download task starts, progresses, fails, finishes or is removed. By default a finish also calls
 * onSuccess(file, task) then onFinish(task), an error onFailure(task) then onFinish(task), and a
 * removal onCancel(task).
 */
package callback;

import java.io.File;

import task.DownloadTask;

public abstract class DownloadCallback {

    private final Object listenerTag;

    public DownloadCallback(Object tag) {
        this.listenerTag = tag;
    }

    /** The key the task registers this callback under. */
    public Object getListenerTag() {
        return listenerTag;
    }

    public void onStart(DownloadTask task) {
    }

    public void onProgress(DownloadTask task) {
    }

    public void onError(DownloadTask task) {
        onFailure(task);
        onFinish(task);
    }

    public void onFinish(File file, DownloadTask task) {
        onSuccess(file, task);
        onFinish(task);
    }

    public void onRemove(DownloadTask task) {
        onCancel(task);
    }

    public void onSuccess(File file, DownloadTask task) {
    }

    public void onFailure(DownloadTask task) {
    }

    public void onFinish(DownloadTask task) {
    }

    public void onCancel(DownloadTask task) {
    }
}
