/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class UaConfig {
    public String userAgent = "pjsua2";
    public long threadCnt = 1;
    public boolean mainThreadOnly;
    public void setUserAgent(String value) { userAgent = value; }
    public void setThreadCnt(long value) { threadCnt = value; }
    public void setMainThreadOnly(boolean value) { mainThreadOnly = value; }
}
