/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.api.client;

/** A cloud API request: build() fills method and body; there is no cloud to send it to. */
public abstract class BaseRequest {
    public String method, body, signType;
    public int requestId;
    public abstract boolean build(int requestId);
    public abstract BaseResponse createResponse();
    public boolean buildApi(String method, String body, int requestId, String signType) {
        this.method = method;
        this.body = body;
        this.requestId = requestId;
        this.signType = signType;
        return true;
    }
}
