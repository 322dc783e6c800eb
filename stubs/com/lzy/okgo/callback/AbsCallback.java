/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkGo's AbsCallback: a request callback whose subclasses give convertResponse and onSuccess; an
 * error prints its exception.
 */
package com.lzy.okgo.callback;

import callback.ResultCallback;

import com.lzy.okgo.model.Response;

import com.lzy.okgo.request.base.Request;
import task.DownloadTask;

public abstract class AbsCallback<T> implements ResultCallback<T> {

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
