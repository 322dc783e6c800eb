/*
 * View contract for task screens: notification calls (message, title, items keyed by taskNoticeId,
 * TaskNotifyInfo), detail calls (a QueryTaskInfoDecorator, and attachment files and visibility by
 * fileTag), plus an error, a per-task read flag and an enabled switch.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.FileSystem;
import com.calritra.workspace.bean.QueryTaskInfoDecorator;
import com.calritra.workspace.bean.TaskNotifyInfo;

public interface TaskView extends MvpView {
    void showTaskMessage(String content);

    void showTaskTitle(String sender, String content);

    /**
     * type and flag are adjacent ints, so the compiler cannot catch swapped arguments;
     * updateTaskItem uses the same order.
     */
    void showTaskItem(String taskNoticeId, String sender, String notice, int type, int flag);

    void showTaskInfo(boolean needGoToRead, QueryTaskInfoDecorator info);

    void showTaskNotifyInfo(boolean needGoToRead,
                            int type,
                            TaskNotifyInfo taskInfo,
                            String taskNotifyID);

    void showTaskError(String cmd);

    void updateTaskItem(String taskNoticeId, String sender, String notice, int type, int flag);

    void setTaskFlag(boolean needGoToRead, String taskId);

    void setTaskEnabled(boolean enabled, String errorMsg);

    void showTaskFile(boolean needGoToRead, String fileTag, FileSystem fileSystem);

    void setTaskVisible(boolean visible, String fileTag);
}
