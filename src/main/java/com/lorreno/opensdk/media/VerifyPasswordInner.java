/*
 * Request for the verifyPasswordInner API. Callers set token, password and deviceId on
 * requestData, then build(requestId) turns them into JSON and passes that to buildApi. The
 * Response from createResponse maps the returned JSON onto ResponseData. That class declares only
 * one int field, so almost nothing from the returned data is kept.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.JsonUtils;

import org.json.JSONObject;

public class VerifyPasswordInner extends BaseRequest {

    public RequestData requestData = new RequestData();

    @Override
    public boolean build(int requestId) {
        // requestData is read only at this point, so any later change to it is not sent.
        return buildApi("verifyPasswordInner", JsonUtils.toJson(requestData), requestId, "F");    }


    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String token = "";
        public String password = "";
        public String deviceId = "";

    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            this.data = JsonUtils.fromJson(data, ResponseData.class);
        }
    }

    public static class ResponseData {
        public int _nouse;
    }
}
