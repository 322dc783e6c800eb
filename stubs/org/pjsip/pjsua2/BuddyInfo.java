/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class BuddyInfo {
    String uri = "";
    pjsip_evsub_state subState = pjsip_evsub_state.PJSIP_EVSUB_STATE_NULL;
    final PresenceStatus presStatus = new PresenceStatus();
    public String getUri() { return uri; }
    public pjsip_evsub_state getSubState() { return subState; }
    public PresenceStatus getPresStatus() { return presStatus; }
}
