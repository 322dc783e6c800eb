/*
 * Process-wide registry of download tasks keyed by tag, created lazily through a holder class.
 * Construction makes the default download directory and resets stored tasks left waiting, loading
 * or paused to the none state. obtainTask returns the existing task for a tag, or creates and
 * registers one. stopAll removes every registered task in two passes.
 */
package download;

import android.os.Environment;

import com.lzy.okgo.db.TaskStore;

import com.lzy.okgo.model.TaskInfo;

import com.lzy.okgo.request.base.Request;

import app.util.FileUtils;
import log.Logger2;

import com.lzy.okserver.download.DownloadConfig;
import com.lzy.okserver.download.DownloadTask;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class DownloadManager {
    /**
     * Only this default path is created by the constructor; setDownloadPath stores a new path
     * without creating it.
     */
    public String downloadPath = Environment.getExternalStorageDirectory() + File.separator + "download" + File.separator;
    public DownloadConfig config;
    public ConcurrentHashMap<String, DownloadTask> tasks;

    public DownloadManager() {
        FileUtils.createDirs(downloadPath);
        config = new DownloadConfig(); //创建配置对象
        tasks = new ConcurrentHashMap<>(); //创建任务集合
        //将数据库中状态为 1、2、3 的任务都重置为 0
        List<TaskInfo> taskInfoList = TaskStore.getInstance().getAll();
        for (TaskInfo taskInfo : taskInfoList) {
            if (taskInfo.status == TaskInfo.WAITING || taskInfo.status == TaskInfo.LOADING || taskInfo.status == TaskInfo.PAUSE)
                taskInfo.status = TaskInfo.NONE;
        }
        // All records are written back, including ones whose status was not changed.
        TaskStore.getInstance().saveAll(taskInfoList);
    }

    public static DownloadManager getInstance() {
        return InstanceHolder.getInstance();
    }

    //全局设置下载目录
    public DownloadManager setDownloadPath(String downloadPath) {
        this.downloadPath = downloadPath;
        return this;
    }

    public String getDownloadPath() {
        return downloadPath;
    }

    public Map<String, DownloadTask> getTasks() {
        return tasks;
    }

    /**
     * Synchronized so two callers with the same tag get one task; when the tag already exists, the
     * new request is ignored and the stored task is returned.
     */
    public static synchronized DownloadTask obtainTask(String tag, Request<File, ? extends Request> request) {
        Map<String, DownloadTask> tasks = getInstance().getTasks();
        DownloadTask task = tasks.get(tag);
        if (task == null) {
            task = new DownloadTask(tag, request);
            tasks.put(tag, task);
        }
        return task;
    }

    public DownloadTask getTask(String tag) {
        return tasks.get(tag);
    }

    public DownloadTask removeTask(String tag) {
        return tasks.remove(tag);
    }

    public DownloadConfig getConfig() {
        return config;
    }

    public void stopAll(boolean isDeleteFile) {
        // Works on a copy so the live map can change while tasks are removed.
        Map<String, DownloadTask> new_tasks = new HashMap<>(tasks);
        Iterator<Map.Entry<String, DownloadTask>> iterator = new_tasks.entrySet().iterator();
        //先处理状态不为 2 的任务
        while (iterator.hasNext()) {
            Map.Entry<String, DownloadTask> next = iterator.next();
            DownloadTask task = next.getValue();
            if (task == null) {
                Logger2.log("can't find task with tag = " + next.getKey());
                continue;
            }
            // Tasks that are not loading are removed first; loading ones wait for the second pass
            // below.
            if (task.info.status != TaskInfo.LOADING) task.remove(isDeleteFile);
        }
        //再处理状态为 2 的任务
        iterator = new_tasks.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, DownloadTask> next = iterator.next();
            DownloadTask task = next.getValue();
            if (task == null) {
                Logger2.log("can't find task with tag = " + next.getKey());
                continue;
            }
            if (task.info.status == TaskInfo.LOADING) task.remove(isDeleteFile);
        }
    }

    /**
     * The instance is built on first use of this class, which the JVM does once and thread-safely.
     */
    public static class InstanceHolder {
        public static final DownloadManager instance = new DownloadManager();

        public static DownloadManager getInstance() {
            return instance;
        }
    }
}
