/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.api.client;

public abstract class BaseResponse {
    public String code = "", desc = "";
    public abstract void parseData(org.json.JSONObject data);
}
