package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.request.CommentTaskRequest;
import com.calritra.workspace.bean.request.CreateCommTaskRequest;
import com.calritra.workspace.bean.request.DoCommTaskRequest;
import com.calritra.workspace.bean.request.QueryTaskRequest;
import com.calritra.workspace.bean.response.CreateCommTaskResponse;
import com.calritra.workspace.bean.response.QueryTaskInfoResponse;
import com.calritra.workspace.bean.response.QueryTaskResponse;
import com.calritra.workspace.bean.response.ResponseResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

/**
 * The detail and approval calls take String maps, so their keys are not checked at compile time; a
 * misspelled key still compiles and is sent as written.
 */
public interface TaskService {

    /**
     * Each service interface records its own port on the same host here. Requests themselves go to
     * the Retrofit base URL joined with the "/..." paths below.
     */
    public static final String url = "http://203.0.113.10:9990";

    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    /*
    根据workid查询指定任务
     */
    @POST("/querytaskbyid")
    @Headers({"Domain-Name: task"})
    Observable<QueryTaskInfoResponse> queryTaskById(@Body Map<String, String> queryTaskDetailById);

    /*
    查看所有抄送到我的任务
     */
    @POST("/querycommtaskcc")
    @Headers({"Domain-Name: task"})
    Observable<QueryTaskResponse> queryCommTaskCc(@Body QueryTaskRequest queryTaskRequest);

    /*
    查看所有待办进行中的任务
     */
    @POST("/querycommtasktodo")
    @Headers({"Domain-Name: task"})
    Observable<QueryTaskResponse> queryCommTaskTodo(@Body QueryTaskRequest queryTaskRequest);

    /*
    查看所有创建任务
     */
    @POST("/querycommtaskcreated")
    @Headers({"Domain-Name: task"})
    Observable<QueryTaskResponse> queryCommTaskCreated(@Body QueryTaskRequest queryTaskRequest);

    /*
    得到所有已经结束的任务
     */
    @POST("/querycommtaskdone")
    @Headers({"Domain-Name: task"})
    Observable<QueryTaskResponse> queryCommTaskDone(@Body QueryTaskRequest queryTaskRequest);

    /*
    得到所有等待审批的任务
     */
    @POST("/querycommtaskneedapprove")
    @Headers({"Domain-Name: task"})
    Observable<QueryTaskResponse> queryCommTaskNeedApprove(@Body QueryTaskRequest queryTaskRequest);

    //创建任务
    @POST("/createcommtask")
    @Headers({"Domain-Name: task"})
    Observable<CreateCommTaskResponse> createCommTask(@Body CreateCommTaskRequest requestBody);

    /*
    提交子任务
     */
    @POST("/docommtask")
    @Headers({"Domain-Name: task"})
    Observable<ResponseResult> doCommTask(@Body DoCommTaskRequest doCommTaskRequest);

    /*
    写评论
     */
    @POST("/commenttask")
    @Headers({"Domain-Name: task"})
    Observable<ResponseResult> commentTask(@Body CommentTaskRequest addCommentTaskRequest);

    /*
    任务审批
     */
    @POST("/approvetask")
    @Headers({"Domain-Name: task"})
    Observable<ResponseResult> approveTask(@Body Map<String, String> approveTaskRequestBody);

}
