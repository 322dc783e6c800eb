/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class CallInfo {
    int id = pjsua2Constants.INVALID_ID;
    pjsip_inv_state state = pjsip_inv_state.PJSIP_INV_STATE_NULL;
    String localUri = "", remoteUri = "", videocode = "";
    pjsip_status_code lastStatusCode = pjsip_status_code.PJSIP_SC_TRYING;
    CallSetting setting = new CallSetting();
    /**
     * A live list that Endpoint.mediaStatus clears and refills, whereas pjsua2 gives each getInfo
     * its own copy.
     */
    final CallMediaInfoVector media = new CallMediaInfoVector();
    long localvideoport, revideoport, pt, remVideoCount;
    public int getId() { return id; }
    public pjsip_inv_state getState() { return state; }
    public String getLocalUri() { return localUri; }
    public String getRemoteUri() { return remoteUri; }
    public pjsip_status_code getLastStatusCode() { return lastStatusCode; }
    public CallSetting getSetting() { return setting; }
    public CallMediaInfoVector getMedia() { return media; }
    public long getLocalvideoport() { return localvideoport; }
    public long getRevideoport() { return revideoport; }
    public long getPt() { return pt; }
    public String getVideocode() { return videocode; }
    public long getRemVideoCount() { return remVideoCount; }
}
