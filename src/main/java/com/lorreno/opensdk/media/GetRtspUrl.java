/*
 * Request for the getRtspUrl API. The caller sets the fields it needs on requestData, then
 * build(requestId) turns it into JSON for buildApi under the given request id. The Response from
 * createResponse maps the returned JSON object onto ResponseData, whose single field carries the
 * url.
 */
package com.lorreno.opensdk.media;

import com.lorreno.opensdk.api.client.BaseRequest;
import com.lorreno.opensdk.api.client.BaseResponse;
import com.lorreno.opensdk.api.utils.JsonUtils;

import org.json.JSONObject;

public class GetRtspUrl extends BaseRequest {

    public RequestData requestData = new RequestData();

    @Override
    public boolean build(int requestId) {
        return buildApi("getRtspUrl", JsonUtils.toJson(requestData), requestId, "F");
    }

    @Override
    public BaseResponse createResponse() {
        return new Response();
    }

    public static class RequestData {
        /**
         * Every String field starts as an empty string rather than null, so an unset field is
         * never null when it is turned into JSON.
         */
        public String streamId="";
        public String design="";
        public String channelId="";
        public String deviceId="";
        public String requestType="";
        public String token="";
        public String type="";
        public String rtspToken="";
        public String skipAuth="";
        public String assistStream="";
        public String project="";
        public String owner="";
        public String deviceType="";
        /**
         * The two primitive fields default to 0 and false when the caller leaves them unset.
         */
        public int videoLimit;
        public String ownerType="";
        public String recordId="";
        public String startTime="";
        public String endTime="";
        public String windowNum="";
        public boolean timeLimit;
        public String encrypt="";
        public String duration="";

    }

    public static class Response extends BaseResponse {
        public ResponseData data;

        @Override
        public void parseData(JSONObject data) {

            // Only the url field is declared, so any other keys in the returned JSON have nowhere
            // to go.
            this.data = JsonUtils.fromJson(data, ResponseData.class);


        }
    }

    public static class ResponseData {
        public String url = "";
    }

}
