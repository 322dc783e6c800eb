/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class CallOpParam {
    private CallSetting opt = new CallSetting();
    private pjsip_status_code statusCode;
    private long options;
    public CallOpParam() {
    }
    public CallOpParam(boolean useDefaultCallSetting) {
    }
    public CallSetting getOpt() { return opt; }
    public void setOpt(CallSetting value) { opt = value; }
    public pjsip_status_code getStatusCode() { return statusCode; }
    public void setStatusCode(pjsip_status_code value) { statusCode = value; }
    public long getOptions() { return options; }
    public void setOptions(long value) { options = value; }
}
