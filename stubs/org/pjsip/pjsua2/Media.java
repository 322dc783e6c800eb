/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class Media {
    public pjmedia_type getType() { return pjmedia_type.PJMEDIA_TYPE_AUDIO; }
}
