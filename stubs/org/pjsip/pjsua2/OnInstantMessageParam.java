/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class OnInstantMessageParam {
    String fromUri, toUri, msgBody, contentType;
    public String getFromUri() { return fromUri; }
    public String getToUri() { return toUri; }
    public String getMsgBody() { return msgBody; }
    public String getContentType() { return contentType; }
}
