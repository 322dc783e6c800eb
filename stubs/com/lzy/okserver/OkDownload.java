/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * OkDownload: the download queue's folder and thread pool; both belong to the in-tree
 * download/DownloadManager, whose tasks write into that folder.
 */
package com.lzy.okserver;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import download.DownloadManager;

public class OkDownload {

    private static final OkDownload INSTANCE = new OkDownload();

    public static OkDownload getInstance() {
        return INSTANCE;
    }

    public OkDownload setFolder(String folder) {
        new File(folder).mkdirs();
        DownloadManager.getInstance().setDownloadPath(folder);
        return this;
    }

    public String getFolder() {
        return DownloadManager.getInstance().getDownloadPath();
    }

    public ThreadPoolExecutor getThreadPool() {
        return DownloadManager.getInstance().getConfig().getThreadPool();
    }
}
