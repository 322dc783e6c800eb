/*
 * View contract for tasks: toast and error strings, and a task DataBean shown either in the list
 * or as a detail item, tagged with isRequest.
 */
package app.contract;

import app.mvp.MvpView;
import com.calritra.workspace.bean.response.QueryTaskResponse;

public interface TaskListView extends MvpView {
    void showTaskToast(String message);

    void showTaskError(String message);

    void showTaskList(boolean isRequest, QueryTaskResponse.DataBean task);

    void showTaskDetailItem(boolean isRequest, QueryTaskResponse.DataBean task);
}
