/*
 * Declares the "scc"-domain endpoints for user, group and department lookups, push-token updates,
 * offline and history messages, recent sessions, and GPS reporting and querying. Most lookups
 * exist twice under one path: a GET taking an int query parameter and a POST taking a string map.
 * Java picks between them by argument type. queryGroupHistoryIm posts a Map<String, Integer>, so
 * its values go out as JSON numbers rather than strings. The later methods also attach the two
 * header constants.
 */
package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.request.QueryGpsRequest;
import com.calritra.workspace.bean.request.ReportGpsRequest;
import com.calritra.workspace.bean.response.QueryDepartmentResult;
import com.calritra.workspace.bean.response.QueryDepartmentUserResult;
import com.calritra.workspace.bean.response.QueryGpsResult;
import com.calritra.workspace.bean.response.QueryGroupHistoryImResult;
import com.calritra.workspace.bean.response.QueryGroupIdResult;
import com.calritra.workspace.bean.response.QueryGroupUserResult;
import com.calritra.workspace.bean.response.QueryOffLineMsgResult;
import com.calritra.workspace.bean.response.ResponseResult;
import com.calritra.workspace.bean.response.UserDatailResponse;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

import java.util.Map;

import io.reactivex.Observable;

public interface SccService {
    /**
     * Same address as DingService, and both use the "scc" Domain-Name value.
     */
    public static final String url = "http://203.0.113.10:9888";

    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    //获取指定用户的详细信息，sccid
    @GET("/querysccuserdetail")
    @Headers({"Domain-Name: scc"})
    Observable<ResponseResult> querySccUserDetail(@Query("sccid") int sccid);

    /**
     * Overloads the GET form above, and the return type changes with the argument.
     * querySccUserDetail(42) sends GET /querysccuserdetail?sccid=42 and yields a ResponseResult.
     * Passing a Map instead sends a POST with the map as JSON and yields a UserDatailResponse.
     */
    @POST("/querysccuserdetail")
    @Headers({"Domain-Name: scc"})
    Observable<UserDatailResponse> querySccUserDetail(@Body Map<String, String> querySccUserDetailByToken);


    //获取当前所属的所有组的基本信息
    @GET("/querygroup")
    @Headers({"Domain-Name: scc"})
    Observable<QueryGroupIdResult> queryGroup(@Query("sccid") int sccid);

    /**
     * Both queryGroup forms return QueryGroupIdResult. In the other GET/POST pairs here, the GET
     * form returns only ResponseResult.
     */
    @POST("/querygroup")
    @Headers({"Domain-Name: scc"})
    Observable<QueryGroupIdResult> queryGroup(@Body Map<String, String> queryGroupByToken);


    //获取指定部门的信息
    @GET("/querydepartment")
    @Headers({"Domain-Name: scc"})
    Observable<ResponseResult> queryDepartment(@Query("departmentid") int departmentid);

    @POST("/querydepartment")
    @Headers({"Domain-Name: scc"})
    Observable<QueryDepartmentResult> queryDepartment(@Body Map<String, String> request);


    //使用sccid获取指定用户的信息
    @GET("/queryuser")
    @Headers({"Domain-Name: scc"})
    Observable<ResponseResult> queryUser(@Query("sccid") int sccid);

    /**
     * Both queryUser forms return ResponseResult, so this POST reply has no typed fields either.
     */
    @POST("/queryuser")
    @Headers({"Domain-Name: scc"})
    Observable<ResponseResult> queryUser(@Body Map<String, String> queryUserByGroupIdAndDepartmentId);


    //获取群组的所有成员
    @GET("/querygroupuser")
    @Headers({"Domain-Name: scc"})
    Observable<ResponseResult> queryGroupUser(@Query("groupid") int groupid);

    @POST("/querygroupuser")
    @Headers({"Domain-Name: scc"})
    Observable<QueryGroupUserResult> queryGroupUser(@Body Map<String, String> request);

    //获取指定部门的所有用户
    @GET("/querydepartmentuser")
    @Headers({"Domain-Name: scc"})
    Observable<ResponseResult> queryDepartmentUser(@Query("departmentid") int departmentid);

    /*
     添加推送信息
   */
    @POST("/updatetoken")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<ResponseResult> updatetoken(@Body Map<String,String> bean);

    /**
     * Pairs with the GET queryDepartmentUser declared before updatetoken; overloads resolve by
     * parameter type wherever they sit in the interface.
     */
    @POST("/querydepartmentuser")
    @Headers({"Domain-Name: scc"})
    Observable<QueryDepartmentUserResult> queryDepartmentUser(@Body Map<String, String> request);

    @POST("/queryofflinemsg")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<QueryOffLineMsgResult> queryOffLineMsg(@Body Map<String, String> queryOfflineMsgBySccId);

    /**
     * Reporting a position returns only a generic ResponseResult, while the query below returns a
     * typed QueryGpsResult.
     */
    @POST("/reportgps")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<ResponseResult> reportGps(@Body ReportGpsRequest reportGpsRequest);


    @POST("/querygps")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<QueryGpsResult> queryGps(@Body QueryGpsRequest queryGpsRequest);

    @POST("/queryRecnetSession")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<ResponseResult> queryRecnetSession(@Body Map<String, String> queryRecnetSession);

    /*
    查询组聊天记录
     */
    @POST("/querygrouphistoryim")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<QueryGroupHistoryImResult> queryGroupHistoryIm(@Body Map<String, Integer> queryGroupHistoryImByTokenAndSccId);

    @POST("/querypersonhistoryim ")
    @Headers({"Domain-Name: scc",
            SccService.HEADER_PARAMETER_1,
            SccService.HEADER_PARAMETER_2})
    Observable<ResponseResult> queryPersonHistoryIm(@Body Map<String, String> queryPersonHistoryImBySccId);


}
