package com.calritra.workspace.app.api;

import com.calritra.workspace.bean.request.CreateSccNoticeRequest;
import com.calritra.workspace.bean.response.CreateSccNoticeResponse;
import com.calritra.workspace.bean.response.QueryNoticeMemberInfoResult;
import com.calritra.workspace.bean.response.QueryNoticeResult;
import com.calritra.workspace.bean.response.ResponseResult;

import dg.Body;
import dg.Headers;
import dg.POST;

import java.util.Map;

import vd.j_2;

public interface NoticeService {

    public static final String url = "http://203.0.113.10:9992";
    public static final String HEADER_PARAMETER_1 = "Content-Type: application/json";
    public static final String HEADER_PARAMETER_2 = "Accept: application/json";

    @POST("/createsccnotice")
    @Headers({"Domain-Name: notice"})
    j_2<CreateSccNoticeResponse> createSccNotice(@Body CreateSccNoticeRequest queryDocument1Request);

    @POST("/querynoticeconfirmbynoticeid")
    @Headers({"Domain-Name: notice"})
    j_2<QueryNoticeMemberInfoResult> queryNoticeConfirmByNoticeId(@Body Map<String, String> createSccNoticeRequest);

    @POST("/querynoticenoticeid")
    @Headers({"Domain-Name: notice"})
    j_2<QueryNoticeResult> queryNoticeNoticeId(@Body Map<String, String> queryNoticeIdByNoticeId);

    @POST("/querynoticebypublisher")
    @Headers({"Domain-Name: notice"})
    j_2<QueryNoticeResult> queryNoticeByPublisher(@Body Map<String, String> queryMyNotice);

    @POST("/querynoticebyreceiverconfirmed")
    @Headers({"Domain-Name: notice"})
    j_2<QueryNoticeResult> queryNoticeByReceiverConfirmed(@Body Map<String, String> queryReceivedNotice);

    @POST("/querynoticebyreceiverunconfirm")
    @Headers({"Domain-Name: notice"})
    j_2<QueryNoticeResult> queryNoticeByReceiverUnconfirm(@Body Map<String, String> queryUnConfirmedNotice);

    @POST("/confirmnotice")
    @Headers({"Domain-Name: notice"})
    j_2<ResponseResult> confirmNotice(@Body Map<String, String> queryConfirmNotice);
}
