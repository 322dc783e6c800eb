/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * The upload task under the name the in-tree download/TaskManager creates it by.
 */
package com.lzy.okserver.upload;

import com.lzy.okgo.request.base.Request;
import upload.UploadTask;

public class RequestTask<T> extends UploadTask<T> {

    public RequestTask(String tag, Request<T, ? extends Request> request) {
        super(tag, request);
    }
}
