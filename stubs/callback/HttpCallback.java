/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkServer's UploadListener under the name the app uses: told on the main thread when an upload
 * task starts, progresses, fails or finishes. A finish with the converted answer goes to
 * onFinish(body, task), which by default calls onSuccess(body, task) and then onFinish(task).
 */
package callback;

import task.DownloadTask;

public abstract class HttpCallback<T> {

    private final Object listenerTag;

    public HttpCallback(Object tag) {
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
    }

    public void onFinish(T body, DownloadTask task) {
        onSuccess(body, task);
        onFinish(task);
    }

    public void onSuccess(T body, DownloadTask task) {
    }

    public void onFinish(DownloadTask task) {
    }

    public void onRemove(DownloadTask task) {
    }
}
