package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.request.AddCommentRequest2;
import com.calritra.workspace.bean.request.ApproveCoworkflowRequest;
import com.calritra.workspace.bean.request.CreateCoworkflowRequest;
import com.calritra.workspace.bean.request.QueryCowrkflowRequest;
import com.calritra.workspace.bean.response.CreateCoworkflowResponse;
import com.calritra.workspace.bean.response.QueryCoworkflowInfoResponse;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;
import com.calritra.workspace.bean.response.ResponseResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

/**
 * No request goes out when a method is called; with Retrofit's RxJava call adapter the HTTP call
 * runs on each subscription, so subscribing twice to one returned Observable posts twice.
 */
public interface CoworkerService {

    /**
     * Interface fields are implicitly public static final. The annotations below hold only
     * relative paths, so a request's target is the base URL of the Retrofit instance that builds
     * this interface. Because every path starts with "/", any path segment of that base URL is
     * dropped.
     */
    public static final String url = "http://203.0.113.10:9986";
    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    //得到待办工作流列表
    @POST("/queryCoworkflowtodo")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowTodo(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到所有抄送工作流列表
    @POST("/queryCoworkflowcc")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowCc(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到历史待办所有工作流
    @POST("/queryCoworkflowallbyapprove")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByApprove(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到历史待办的待确定工作流
    @POST("/queryCoworkflowallbyapproveding")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByApproveDing(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到历史待办的拒绝工作流
    @POST("/queryCoworkflowallbyapprovereject")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByApproveReject(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到已办所有工作流
    @POST("/queryCoworkflowallbyapprovedone")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByApproveDone(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到所有创建的工作流
    @POST("/queryCoworkflowallbycreate")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByCreate(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到正在处理的工作流
    @POST("/queryCoworkflowallbycreatedoing")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByCreateDoing(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到已经成功的工作流
    @POST("/queryCoworkflowallbycreatedone")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByCreateDone(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到被拒的工作流
    @POST("/queryCoworkflowallbycreatereject")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowResponse> queryCoworkflowAllByCreateReject(@Body QueryCowrkflowRequest queryCowrkflowRequest);

    //得到工作流具体信息
    @POST("/queryCoworkflowbyworkid")
    @Headers({"Domain-Name: coworker"})
    Observable<QueryCoworkflowInfoResponse> queryCoworkflowByWorkid(@Body Map<String, String> QueryCoworkflowInfo);

    /**
     * The request bean reaches the server only after the registered converter serializes it, so
     * its field names set the JSON keys. In the Map-based detail query above, the keys are
     * whatever strings the caller puts in.
     */
    @POST("/createCoworkflow")
    @Headers({"Domain-Name: coworker"})
    Observable<CreateCoworkflowResponse> createCoworkflow(@Body CreateCoworkflowRequest Request);

    /*
    写评论
     */
    @POST("/addcomment")
    @Headers({"Domain-Name: coworker"})
    Observable<ResponseResult> addComment(@Body AddCommentRequest2 addCommentRequest);

    /*
    审批
     */
    @POST("/approveCoworkflow")
    @Headers({"Domain-Name: coworker"})
    Observable<ResponseResult> approveCoworkflow(@Body ApproveCoworkflowRequest approveCoworkflowRequest);


}
