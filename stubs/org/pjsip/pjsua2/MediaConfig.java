/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class MediaConfig {
    public long ecOptions, ecTailLen = 200, ilbcMode = 30, jbInit = -1, sndPlayLatency = 160;
    public boolean noVad;
    public void setEcOptions(long value) { ecOptions = value; }
    public void setEcTailLen(long value) { ecTailLen = value; }
    public void setIlbcMode(long value) { ilbcMode = value; }
    public void setNoVad(boolean value) { noVad = value; }
    public void setJbInit(int value) { jbInit = value; }
    public void setSndPlayLatency(long value) { sndPlayLatency = value; }
}
