/*
 * Callbacks for a task's lifecycle: creation, start, pause, failure, and completion with its
 * result data.
 */
package download;

import com.lzy.okgo.model.TaskInfo;

public interface TaskListener<T> {

    void onTaskCreated(TaskInfo taskInfo);

    void onTaskComplete(T data, TaskInfo taskInfo);

    void onTaskStart(TaskInfo taskInfo);

    void onTaskPause(TaskInfo taskInfo);

    void onTaskFail(TaskInfo taskInfo);
}
