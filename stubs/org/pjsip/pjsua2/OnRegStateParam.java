/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class OnRegStateParam {
    pjsip_status_code code;
    String reason;
    int expiration;
    public pjsip_status_code getCode() { return code; }
    public String getReason() { return reason; }
    public int getExpiration() { return expiration; }
}
