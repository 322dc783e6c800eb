/*
 * Fetches one page of tasks in a chosen category from TaskService and hands it to a TaskListView.
 * loadTasks builds a request and picks one of five query methods by classType. Each method
 * subscribes to its endpoint and passes a successful response through fillTaskNames, replacing any
 * other response with an empty one. deliverTasks or deliverError then chooses between the list and
 * item callbacks by isLoadMore. fillTaskNames turns creator and executor ids into display names
 * from the local database and formats creation times.
 */
package app.presenter;

import android.text.TextUtils;

import com.calritra.workspace.app.api.TaskService;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.request.QueryTaskRequest;
import com.calritra.workspace.bean.response.QueryTaskResponse;

import app.contract.GroupChatView;
import app.contract.TaskListView;
import app.database.SipDatabaseHelper;
import app.mvp.BasePresenter;
import app.observer.BaseObserver;
import app.rx.ResponseMapper;
import network.ServiceFactory;
import app.util.NumberUtils;
import app.util.TimeFormatter;

import java.util.List;

/**
 * 工作
 */
public class TaskListPresenter extends BasePresenter<TaskListView> implements GroupChatView {

    /**
     * The factory every query method asks for a new TaskService.
     */
    public ServiceFactory view;

    public TaskListPresenter(ServiceFactory view, TaskListView taskView) {
        super(taskView);
        this.view = view;
    }

    /**
     * 加载更多
     *
     * @param userId    用户id
     * @param pageNum   页码
     * @param classType 类型
     */
    public void loadMoreTasks(String userId, int pageNum, int classType, int queryType) {
        // With isLoadMore set to true, results go to showTaskDetailItem and errors to
        // showTaskError.
        loadTasks(userId, pageNum, classType, queryType, true);
    }

    /**
     * 刷新
     *
     * @param userId    用户id
     * @param pageNum   页码
     * @param classType 类型
     */
    public void refreshTasks(String userId, int pageNum, int classType, int queryType) {
        // With isLoadMore set to false, results go to showTaskList and errors to showTaskToast.
        loadTasks(userId, pageNum, classType, queryType, false);
    }

    /**
     * 加载
     *
     * @param userId    用户id
     * @param pageNum   页码
     * @param classType 类型：0待办 1已办 2抄送 3已创建 4待审批
     */
    public final void loadTasks(String userId, int pageNum, int classType, int queryType, boolean isLoadMore) {
        // Each call builds a new request, and only the page number and task user are set on it.
        QueryTaskRequest request = new QueryTaskRequest();
        request.setPagenum(pageNum);
        // Concatenation turns a null userId into the string "null" rather than passing null.
        request.setTaskuser(userId + "");
        switch (classType) {
            case 0:
                queryTaskTodo(request, isLoadMore);
                break;
            case 1:
                queryTaskDone(request, isLoadMore);
                break;
            case 2:
                queryTaskCc(request, isLoadMore);
                break;
            case 3:
                queryTaskCreated(request, isLoadMore);
                break;
            case 4:
                queryTaskNeedApprove(request, isLoadMore);
                break;
            // A classType outside 0 to 4 sends no request, so the view receives no callback.
            default:
                break;
        }
    }

    public final void queryTaskCc(QueryTaskRequest request, boolean isLoadMore) {
        TaskService service = view.createService(TaskService.class);
        // The map step runs before the observer. A null response, or one whose result is not
        // "success", becomes a new empty QueryTaskResponse.
        subscribe(service.queryCommTaskCc(request).map(new ResponseMapper<QueryTaskResponse, QueryTaskResponse>() {

                    @Override
                    public QueryTaskResponse map(QueryTaskResponse data) throws Exception {
                        final QueryTaskResponse queryTaskResponse;
                        if (null != data && "success".equals(data.getResult())) {
                            // 2 makes fillTaskNames walk the getTaskcc list.
                            queryTaskResponse = fillTaskNames(data, 2, 2);
                        } else {
                            queryTaskResponse = new QueryTaskResponse();
                        }

                        return queryTaskResponse;
                    }
                }),

                new BaseObserver<QueryTaskResponse>(getView()) {
                    @Override
                    public void onSuccess(QueryTaskResponse user) {
                        deliverTasks(user, isLoadMore);
                    }

                    @Override
                    public void onError(String message) {
                        deliverError(message, isLoadMore);
                    }
                });
    }

    public final void queryTaskDone(QueryTaskRequest request, boolean isLoadMore) {
        TaskService service = view.createService(TaskService.class);
        subscribe(service.queryCommTaskDone(request).map(new ResponseMapper<QueryTaskResponse, QueryTaskResponse>() {

                    @Override
                    public QueryTaskResponse map(QueryTaskResponse data) throws Exception {
                        final QueryTaskResponse queryTaskResponse;
                        if (null != data && "success".equals(data.getResult())) {
                            // 1 makes fillTaskNames walk the getTaskdone list.
                            queryTaskResponse = fillTaskNames(data, 1, 2);
                        } else {
                            queryTaskResponse = new QueryTaskResponse();
                        }

                        return queryTaskResponse;
                    }
                }),

                new BaseObserver<QueryTaskResponse>(getView()) {
                    @Override
                    public void onSuccess(QueryTaskResponse user) {
                        deliverTasks(user, isLoadMore);
                    }

                    @Override
                    public void onError(String message) {
                        deliverError(message, isLoadMore);
                    }
                });
    }

    public final void queryTaskNeedApprove(QueryTaskRequest request, boolean isLoadMore) {
        TaskService service = view.createService(TaskService.class);
        subscribe(service.queryCommTaskNeedApprove(request).map(new ResponseMapper<QueryTaskResponse, QueryTaskResponse>() {

                    @Override
                    public QueryTaskResponse map(QueryTaskResponse data) throws Exception {
                        final QueryTaskResponse queryTaskResponse;
                        if (null != data && "success".equals(data.getResult())) {
                            // 4 makes fillTaskNames walk the getApprovetaskinfo list.
                            queryTaskResponse = fillTaskNames(data, 4, 2);
                        } else {
                            queryTaskResponse = new QueryTaskResponse();
                        }

                        return queryTaskResponse;
                    }
                }),

                new BaseObserver<QueryTaskResponse>(getView()) {
                    @Override
                    public void onSuccess(QueryTaskResponse user) {
                        deliverTasks(user, isLoadMore);
                    }

                    @Override
                    public void onError(String message) {
                        deliverError(message, isLoadMore);
                    }
                });
    }

    public final void queryTaskTodo(QueryTaskRequest request, boolean isLoadMore) {
        TaskService service = view.createService(TaskService.class);
        subscribe(service.queryCommTaskTodo(request).map(new ResponseMapper<QueryTaskResponse, QueryTaskResponse>() {

                    @Override
                    public QueryTaskResponse map(QueryTaskResponse data) throws Exception {
                        final QueryTaskResponse queryTaskResponse;
                        if (null != data && "success".equals(data.getResult())) {
                            // 0 makes fillTaskNames walk the to-do list. It is the only case that
                            // also stores the total through setWorkStatus.
                            queryTaskResponse = fillTaskNames(data, 0, 2);
                        } else {
                            queryTaskResponse = new QueryTaskResponse();
                        }

                        return queryTaskResponse;
                    }
                }),

                new BaseObserver<QueryTaskResponse>(getView()) {
                    @Override
                    public void onSuccess(QueryTaskResponse user) {
                        deliverTasks(user, isLoadMore);
                    }

                    @Override
                    public void onError(String message) {
                        deliverError(message, isLoadMore);
                    }
                });
    }

    public final void queryTaskCreated(QueryTaskRequest request, boolean isLoadMore) {
        TaskService service = view.createService(TaskService.class);
        subscribe(service.queryCommTaskCreated(request).map(new ResponseMapper<QueryTaskResponse, QueryTaskResponse>() {

                    @Override
                    public QueryTaskResponse map(QueryTaskResponse data) throws Exception {
                        final QueryTaskResponse queryTaskResponse;
                        if (null != data && "success".equals(data.getResult())) {
                            // 3 makes fillTaskNames walk the getTaskcreated list.
                            queryTaskResponse = fillTaskNames(data, 3, 2);
                        } else {
                            queryTaskResponse = new QueryTaskResponse();
                        }

                        return queryTaskResponse;
                    }
                }),

                new BaseObserver<QueryTaskResponse>(getView()) {
                    @Override
                    public void onSuccess(QueryTaskResponse user) {
                        deliverTasks(user, isLoadMore);
                    }

                    @Override
                    public void onError(String message) {
                        deliverError(message, isLoadMore);
                    }
                });
    }

    public final void deliverTasks(QueryTaskResponse user, boolean isLoadMore) {
        // The view gets true and the response data only when getResult() equals "success";
        // otherwise it gets false and null. user must not be null, because getResult() is called
        // on it directly.
        if ("success".equals(user.getResult())) {

            if (isLoadMore) {
                getView().showTaskDetailItem(true, user.getData());
            } else {
                getView().showTaskList(true, user.getData());
            }
        } else {
            if (isLoadMore) {
                getView().showTaskDetailItem(false, null);
            } else {
                getView().showTaskList(false, null);
            }
        }
    }

    public final void deliverError(String message, boolean isLoadMore) {
        // Errors split the same way as results: load-more errors go to showTaskError and refresh
        // errors to showTaskToast.
        if (isLoadMore) {
            getView().showTaskError(message);
        } else {
            getView().showTaskToast(message);
        }
    }
    /**
     * Changes the beans inside queryTaskResponse in place and returns the same object. A null
     * getData() returns it untouched, and a queryType outside 0 to 4 skips the name filling.
     */
    public final QueryTaskResponse fillTaskNames(QueryTaskResponse queryTaskResponse, int queryType, int taskDetailType) {
        final QueryTaskResponse.DataBean dataBean = queryTaskResponse.getData();
        if (null == dataBean) {
            return queryTaskResponse;
        }
        String createtime;
        // Each case walks one list in the data bean and skips a null or empty list. Creator and
        // executor are resolved separately, so each row costs up to two database lookups.
        switch (queryType) {
            case 0:
                List<QueryTaskResponse.DataBean.TaskTodoBean> taskTodoList = dataBean.getTaskttodo();
                if (null != taskTodoList && taskTodoList.size() > 0) {
                    for (QueryTaskResponse.DataBean.TaskTodoBean taskBean : taskTodoList) {
                        createtime = taskBean.getCreatetime();
                        taskBean.setCreaterName(resolveUserName(taskBean.getCreater()));
                        taskBean.setExecutorName(resolveUserName(taskBean.getExecutor()));
                        // Concatenation turns a null creation time into "null" before it is
                        // formatted.
                        taskBean.setCreatetimeString(TimeFormatter.formatChatTime(createtime + ""));
                    }
                }
                // Runs even when the to-do list is null or empty, so the stored work status
                // follows the server total. A total of 0 with no items stores 0.
                int todoNum = dataBean.getTotal();
                SipDatabaseHelper.getInstance().setWorkStatus(todoNum);
                break;
            case 1:
                List<QueryTaskResponse.DataBean.TaskDoneBean> taskDoneList = dataBean.getTaskdone();
                if (null != taskDoneList && taskDoneList.size() > 0) {
                    for (QueryTaskResponse.DataBean.TaskDoneBean taskBean : taskDoneList) {
                        createtime = taskBean.getCreatetime();
                        taskBean.setCreaterName(resolveUserName(taskBean.getCreater()));
                        taskBean.setExecutorName(resolveUserName(taskBean.getExecutor()));
                        taskBean.setCreatetimeString(TimeFormatter.formatChatTime(createtime + ""));
                    }
                }
                break;
            case 2:
                List<QueryTaskResponse.DataBean.TaskCcBean> taskCcList = dataBean.getTaskcc();
                if (null != taskCcList && taskCcList.size() > 0) {
                    for (QueryTaskResponse.DataBean.TaskCcBean taskBean : taskCcList) {
                        createtime = taskBean.getCreatetime();
                        taskBean.setCreaterName(resolveUserName(taskBean.getCreater()));
                        taskBean.setExecutorName(resolveUserName(taskBean.getExecutor()));
                        taskBean.setCreatetimeString(TimeFormatter.formatChatTime(createtime + ""));
                    }
                }
                break;
            case 3:
                List<QueryTaskResponse.DataBean.TaskcreatedBean> taskCreatedList = dataBean.getTaskcreated();
                if (null != taskCreatedList && taskCreatedList.size() > 0) {
                    for (QueryTaskResponse.DataBean.TaskcreatedBean taskBean : taskCreatedList) {
                        createtime = taskBean.getCreatetime();
                        taskBean.setCreaterName(resolveUserName(taskBean.getCreater()));
                        taskBean.setExecutorName(resolveUserName(taskBean.getExecutor()));
                        taskBean.setCreatetimeString(TimeFormatter.formatChatTime(createtime + ""));
                    }
                }
                break;
            case 4:
                List<QueryTaskResponse.DataBean.ApproveTaskInfoBean> approveTaskList = dataBean.getApprovetaskinfo();
                if (null != approveTaskList && approveTaskList.size() > 0) {
                    for (QueryTaskResponse.DataBean.ApproveTaskInfoBean taskBean : approveTaskList) {
                        createtime = taskBean.getCreatetime();
                        taskBean.setCreaterName(resolveUserName(taskBean.getCreater()));
                        taskBean.setExecutorName(resolveUserName(taskBean.getExecutor()));
                        taskBean.setCreatetimeString(TimeFormatter.formatChatTime(createtime + ""));
                    }
                }
                break;
        }
        return queryTaskResponse;
    }

    public final String resolveUserName(String userId) {
        // The result starts as "" + userId, so a null id gives "null" and an empty, non-numeric or
        // unknown id comes back unchanged. Only a numeric id found by getDepartmentUserById is
        // replaced by that user's display name.
        String LineUserName = "" + userId;
        if (!TextUtils.isEmpty(userId) && NumberUtils.isNumeric(userId)) {
            DepartmentUser user = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(userId));
            if (null != user) {
                LineUserName = "" + user.getDisplayName();
            }
        }
        return LineUserName;
    }
}
