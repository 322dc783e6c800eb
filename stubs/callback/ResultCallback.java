/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * The callback of an OkGo request (com.lzy.okgo.callback.Callback) under the name the app uses:
 * converts the response off the main thread, then onSuccess or onError, and onFinish, on it.
 */
package callback;

import com.lzy.okgo.model.Response;

import convert.Converter;
import com.lzy.okgo.request.base.Request;
import task.DownloadTask;

public interface ResultCallback<T> extends Converter<T> {

    void onStart(Request<T, ? extends Request> request);

    void onSuccess(Response<T> response);

    void onError(Response<T> response);

    void onFinish();

    void uploadProgress(DownloadTask progress);
}
