/*
 * Declares the "app"-domain endpoints for templates, applications, workflows, approval lists,
 * comments and satisfaction. Each method POSTs its argument as JSON and returns an Observable of
 * the typed reply. Several calls take a plain String-to-String map rather than a bean, so for
 * those the caller alone decides which keys the server receives.
 */
package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.ApprolistResult;
import com.calritra.workspace.bean.request.AddCommentRequest;
import com.calritra.workspace.bean.request.CreateApplyRequest;
import com.calritra.workspace.bean.request.CreateDeclarationTemplateRequest;
import com.calritra.workspace.bean.request.QueryApplyRequest;
import com.calritra.workspace.bean.request.SatisfactionRequest;
import com.calritra.workspace.bean.request.TemplateRequest;
import com.calritra.workspace.bean.request.UpdateWorkflowRequest;
import com.calritra.workspace.bean.response.CreateApplyResponse;
import com.calritra.workspace.bean.response.QueryApplyResult;
import com.calritra.workspace.bean.response.ResponseResult;
import com.calritra.workspace.bean.response.TemplateInfoResult;
import com.calritra.workspace.bean.response.TemplateResponseResult;
import com.calritra.workspace.bean.response.WorkflowResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

public interface DeclarationService {

    /**
     * CoworkerService also declares /addcomment. Here the "Domain-Name" value and the request
     * type, AddCommentRequest rather than AddCommentRequest2, keep the two calls apart.
     */
    public static final String url = "http://203.0.113.10:9980";

    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    /*
    查询模板
     */
    @POST("/querytemplate")
    @Headers({"Domain-Name: app"})
    Observable<TemplateResponseResult> queryTemplate(@Body TemplateRequest templateRequest);

    /**
     * createTemplate sends a typed bean, but modtemplate below sends a Map<String, String>. A
     * template edit is therefore built from string pairs only, and every value goes out as a JSON
     * string.
     */
    @POST("/createtemplate")
    @Headers({"Domain-Name: app"})
    Observable<ResponseResult> createTemplate(@Body CreateDeclarationTemplateRequest createDeclarationTemplateRequest);

    @POST("/modtemplate")
    @Headers({"Domain-Name: app"})
    Observable<ResponseResult> modtemplate(@Body Map<String, String> createDeclarationTemplateRequest);


    /**
     * 根据用户查询申请单
     *
     * @return QueryApplyResult
     */
    @POST("/queryapply")
    @Headers({"Domain-Name: app"})
    Observable<QueryApplyResult> queryApply(@Body QueryApplyRequest queryApplyRequest);


    /***
     * 得到所有与该用户有关的工作流
     *
     * @return WorkflowResult
     */
    @POST("/queryworkflow")
    @Headers({"Domain-Name: app"})
    Observable<WorkflowResult> queryWorkflow(@Body Map<String, String> queryWorkflowBody);

    //得到指定申请单
    @POST("/querytmplatebyworkid")
    @Headers({"Domain-Name: app"})
    Observable<TemplateInfoResult> queryTmplateByWorkId(@Body Map<String, String> queryTemplateInfoByWorkId);

    /*
    创建申请单
     */
    @POST("/createapply")
    @Headers({"Domain-Name: app"})
    Observable<CreateApplyResponse> createApply(@Body CreateApplyRequest createApplyRequest);

    /*
    研究工作流
     */
    @POST("/researchworkflow")
    @Headers({"Domain-Name: app"})
    Observable<ResponseResult> researchWorkFlow(@Body UpdateWorkflowRequest updateWorkflowRequest);

    /*
    获取审批列表
     */
    @POST("/queryapprolist")
    @Headers({"Domain-Name: app"})
    Observable<ApprolistResult> queryApprolist(@Body Map<String, String> queryApprolist);

    /*
    写评论
     */
    @POST("/addcomment")
    @Headers({"Domain-Name: app"})
    Observable<ResponseResult> addComment(@Body AddCommentRequest addCommentRequest);

    @POST("/addsatisfaction")
    @Headers({"Domain-Name: app"})
    Observable<ResponseResult> addSatisfaction(@Body SatisfactionRequest satisfactionRequest);

    /**
     * approve and researchWorkFlow both post an UpdateWorkflowRequest and both return a
     * ResponseResult. Only the path tells the server which action to take on the same object.
     */
    @POST("/approve")
    @Headers({"Domain-Name: app"})
    Observable<ResponseResult> approve(@Body UpdateWorkflowRequest updateWorkflowRequest);

}
