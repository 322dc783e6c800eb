/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkUpload: the upload queue's thread pool, which belongs to the in-tree download/TaskManager.
 */
package com.lzy.okserver;

import java.util.concurrent.ThreadPoolExecutor;

import download.TaskManager;

public class OkUpload {

    private static final OkUpload INSTANCE = new OkUpload();

    public static OkUpload getInstance() {
        return INSTANCE;
    }

    public ThreadPoolExecutor getThreadPool() {
        return TaskManager.getInstance().getConfig().getThreadPool();
    }
}
