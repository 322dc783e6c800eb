/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class PresenceStatus {
    pjsua_buddy_status status = pjsua_buddy_status.PJSUA_BUDDY_STATUS_UNKNOWN;
    String statusText = "";
    public pjsua_buddy_status getStatus() { return status; }
    public String getStatusText() { return statusText; }
}
