/*
 * Fetches ding records from the "scc" domain by personal id, by group, by id plus group, or by
 * message id. Every call POSTs a JSON body and returns an Observable of DingBySccIdResult, so all
 * four lookups are read through one response type.
 */
package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.request.DingBySccIdRequest;
import com.calritra.workspace.bean.response.DingBySccIdResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

/**
 * Description:查询钉
 */
public interface DingService {

    /**
     * Same address and same "Domain-Name" value as SccService, so both interfaces reach one
     * backend.
     */
    public static final String url = "http://203.0.113.10:9888";
    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    /*
      得到所有有关个人的钉
     */
    @POST("/querypersondingbysccid")
    @Headers({"Domain-Name: scc"})
    Observable<DingBySccIdResult> queryPersonDingBySccId(@Body DingBySccIdRequest dingBySccIdRequest);

    @POST("/querygroupdingbysccid")
    @Headers({"Domain-Name: scc"})
    Observable<DingBySccIdResult> queryGroupDingBySccId(@Body DingBySccIdRequest dingBySccIdRequest);

    /**
     * A Map<String, Object> body lets each value keep its own JSON type. For example, an Integer
     * group id goes out as a number, not as the quoted string a String map would send.
     */
    @POST("/querydingbysccidandgroupid")
    @Headers({"Domain-Name: scc"})
    Observable<DingBySccIdResult> queryDingBySccIdAndGroupId(@Body Map<String, Object> queryDingBySccIdAndGroupId);

    @POST("/querydingbymsgid")
    @Headers({"Domain-Name: scc"})
    Observable<DingBySccIdResult> queryDingByMsgId(@Body Map<String, String> queryDingByMsgId);



}
