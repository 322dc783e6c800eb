/*
 * Request for the getEncryptDetailInner API. Callers fill requestData, then build(requestId) turns
 * it into JSON and passes it to buildApi. The Response from createResponse maps the returned JSON
 * object onto ResponseData.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.JsonUtils;

import org.json.JSONObject;

public class GetEncryptDetailInner extends BaseRequest {

    public RequestData requestData = new RequestData();

    @Override
    public boolean build(int requestId) {
        // requestData is read only here, so any change made after build is not sent.
        return buildApi("getEncryptDetailInner", JsonUtils.toJson(requestData), requestId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        public String deviceId = "";
        public String channelId = "";
        public String token = "";
    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {
            // Replaces data with a new object each time it parses; fields missing from the JSON
            // keep the defaults declared below.
            this.data = JsonUtils.fromJson(data,ResponseData.class);
        }
    }

    public static class ResponseData {
        public int strategyStatus;
        public String endTime="";
    }
}
