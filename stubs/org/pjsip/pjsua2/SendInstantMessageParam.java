/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class SendInstantMessageParam {
    private String url = "", messagebody = "", contentType = "text/plain";
    public String getUrl() { return url; }
    public void setUrl(String value) { url = value; }
    public String getMessagebody() { return messagebody; }
    public void setMessagebody(String value) { messagebody = value; }
    public String getContentType() { return contentType; }
    public void setContentType(String value) { contentType = value; }
}
