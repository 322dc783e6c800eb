/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * The task record the in-tree download/DownloadManager and TaskManager keep (OkServer's Progress
 * as stored in its task database), the same state the callbacks get.
 */
package com.lzy.okgo.model;

public class TaskInfo extends task.DownloadTask {
}
