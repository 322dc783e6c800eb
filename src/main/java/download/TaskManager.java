/*
 * Process-wide registry of request tasks keyed by tag, built the same way as the download
 * registry. Construction resets stored waiting, loading or paused records to none. obtainTask
 * returns the task for a tag, or creates and registers one.
 */
package download;

import com.lzy.okgo.db.TaskStoreAlt;

import com.lzy.okgo.model.TaskInfo;

import com.lzy.okgo.request.base.Request;

import com.lzy.okserver.upload.RequestConfig;
import com.lzy.okserver.upload.RequestTask;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TaskManager {
    public RequestConfig config;
    public Map<String, RequestTask<?>> tasks;

    public TaskManager() {
        config = new RequestConfig(); //创建配置对象
        // LinkedHashMap keeps tasks in the order they were first obtained.
        tasks = new LinkedHashMap<>(); //创建任务集合
        //将数据库中状态为 1、2、3 的任务都重置为 0
        List<TaskInfo> taskInfoList = TaskStoreAlt.getInstance().getAll();
        for (TaskInfo taskInfo : taskInfoList) {
            if (taskInfo.status == TaskInfo.WAITING || taskInfo.status == TaskInfo.LOADING || taskInfo.status == TaskInfo.PAUSE)
                taskInfo.status = TaskInfo.NONE;
        }
        TaskStoreAlt.getInstance().saveAll(taskInfoList);
    }

    public static TaskManager getInstance() {
        return TaskManager.InstanceHolder.getInstance();
    }

    public Map<String, RequestTask<?>> getTasks() {
        return tasks;
    }

    public RequestTask<?> getTask(String tag) {
        return tasks.get(tag);
    }

    public RequestTask<?> removeTask(String tag) {
        return tasks.remove(tag);
    }

    public static synchronized <T> RequestTask<T> obtainTask(String tag, Request<T, ? extends Request> request) {
        Map<String, RequestTask<?>> tasks = getInstance().getTasks();
        // Unchecked cast: a tag must always be used with the same result type, since an existing
        // task is returned as RequestTask<T> whatever type it was created with.
        RequestTask<T> task = (RequestTask<T>) tasks.get(tag);
        if (task == null) {
            task = new RequestTask<>(tag, request);
            tasks.put(tag, task);
        }
        return task;
    }

    public RequestConfig getConfig() {
        return config;
    }

    public static class InstanceHolder {
        /**
         * Created when the holder class is first used.
         */
        public static final TaskManager instance = new TaskManager();

        public static TaskManager getInstance() {
            return instance;
        }
    }
}
