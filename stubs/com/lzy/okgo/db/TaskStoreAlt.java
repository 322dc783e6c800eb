/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * The store of upload task records (OkServer's UploadManager table), kept for the process.
 */
package com.lzy.okgo.db;

public class TaskStoreAlt extends TaskStore {

    private static final TaskStoreAlt INSTANCE = new TaskStoreAlt();

    public static TaskStoreAlt getInstance() {
        return INSTANCE;
    }
}
