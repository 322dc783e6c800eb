/*
 * Part of a small working replacement for OkGo 3 / OkServer 2 (com.lzy.net:okgo, okserver; not
 * served by any registry), written from the app's calls: requests, multipart uploads and
 * downloads sent over the served OkHttp, callbacks on the main thread.
 * The store of download task records (OkServer's DownloadManager table), kept for the process.
 */
package com.lzy.okgo.db;

import com.lzy.okgo.model.TaskInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskStore {

    private static final TaskStore INSTANCE = new TaskStore();
    private final Map<String, TaskInfo> records = new LinkedHashMap<>();

    protected TaskStore() {
    }

    public static TaskStore getInstance() {
        return INSTANCE;
    }

    public synchronized List<TaskInfo> getAll() {
        return new ArrayList<>(records.values());
    }

    public synchronized void saveAll(List<TaskInfo> infos) {
        for (TaskInfo info : infos) records.put(info.tag, info);
    }

    public synchronized void replace(TaskInfo info) {
        records.put(info.tag, info);
    }

    public synchronized void delete(String tag) {
        records.remove(tag);
    }
}
