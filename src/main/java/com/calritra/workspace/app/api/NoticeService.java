/*
 * Declares the notice endpoints, all POSTing JSON under "Domain-Name: notice" and returning RxJava
 * Observables. They cover creating notices and reports, listing notices by publisher or by the
 * receiver's confirmation state, reading the confirmations of one notice, and confirming a notice.
 */
package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.request.CreateSccNoticeRequest;
import com.calritra.workspace.bean.request.CreateSccReportRequest;
import com.calritra.workspace.bean.response.CreateSccNoticeResponse;
import com.calritra.workspace.bean.response.QueryNoticeMemberInfoResult;
import com.calritra.workspace.bean.response.QueryNoticeResult;
import com.calritra.workspace.bean.response.ResponseResult;

import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

import java.util.Map;

import io.reactivex.Observable;

public interface NoticeService {

    public static final String url = "http://203.0.113.10:9992";
    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    @POST("/createsccnotice")
    @Headers({"Domain-Name: notice"})
    Observable<CreateSccNoticeResponse> createSccNotice(@Body CreateSccNoticeRequest queryDocument1Request);

    /**
     * Report creation reuses CreateSccNoticeResponse, so notice and report creation results are
     * read through one type.
     */
    @POST("/createsccreport")
    @Headers({"Domain-Name: notice"})
    Observable<CreateSccNoticeResponse> createSccReport(@Body CreateSccReportRequest createSccReportRequest);

    @POST("/querynoticeconfirmbynoticeid")
    @Headers({"Domain-Name: notice"})
    Observable<QueryNoticeMemberInfoResult> queryNoticeConfirmByNoticeId(@Body Map<String, String> createSccNoticeRequest);

    @POST("/querynoticenoticeid")
    @Headers({"Domain-Name: notice"})
    Observable<QueryNoticeResult> queryNoticeNoticeId(@Body Map<String, String> queryNoticeIdByNoticeId);

    @POST("/querynoticebypublisher")
    @Headers({"Domain-Name: notice"})
    Observable<QueryNoticeResult> queryNoticeByPublisher(@Body Map<String, String> queryMyNotice);

    /**
     * Received notices are split by path into confirmed and unconfirm lists that share
     * QueryNoticeResult. A full list of received notices takes both calls.
     */
    @POST("/querynoticebyreceiverconfirmed")
    @Headers({"Domain-Name: notice"})
    Observable<QueryNoticeResult> queryNoticeByReceiverConfirmed(@Body Map<String, String> queryReceivedNotice);

    @POST("/querynoticebyreceiverunconfirm")
    @Headers({"Domain-Name: notice"})
    Observable<QueryNoticeResult> queryNoticeByReceiverUnconfirm(@Body Map<String, String> queryUnConfirmedNotice);

    /**
     * Returns only the generic ResponseResult, which carries no notice content.
     */
    @POST("/confirmnotice")
    @Headers({"Domain-Name: notice"})
    Observable<ResponseResult> confirmNotice(@Body Map<String, String> queryConfirmNotice);
}
