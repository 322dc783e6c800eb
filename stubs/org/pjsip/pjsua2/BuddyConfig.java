/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class BuddyConfig {
    private String uri = "";
    private boolean subscribe;
    public String getUri() { return uri; }
    public void setUri(String value) { uri = value; }
    public boolean getSubscribe() { return subscribe; }
    public void setSubscribe(boolean value) { subscribe = value; }
}
