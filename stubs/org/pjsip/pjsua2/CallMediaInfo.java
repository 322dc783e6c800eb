/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class CallMediaInfo {
    pjmedia_type type = pjmedia_type.PJMEDIA_TYPE_AUDIO;
    pjsua_call_media_status status = pjsua_call_media_status.PJSUA_CALL_MEDIA_ACTIVE;
    public pjmedia_type getType() { return type; }
    public pjsua_call_media_status getStatus() { return status; }
    public int getVideoIncomingWindowId() { return type == pjmedia_type.PJMEDIA_TYPE_VIDEO ? 0 : pjsua2Constants.INVALID_ID; }
}
