/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkGo's AbsCallback under the name the app uses: a request callback whose subclasses give
 * convertResponse and onSuccess; an error prints its exception.
 */
package a9;

import callback.ResultCallback;

import com.lzy.okgo.model.Response;

import i9.Request;
import task.DownloadTask;

public abstract class a_2<T> implements ResultCallback<T> {

    @Override
    public void onStart(Request<T, ? extends Request> request) {
    }

    @Override
    public void onError(Response<T> response) {
        if (response.getException() != null) response.getException().printStackTrace();
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void uploadProgress(DownloadTask progress) {
    }
}
