/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class CallVidSetStreamParam {
    private int medIdx = -1, capDev;
    public int getMedIdx() { return medIdx; }
    public void setMedIdx(int value) { medIdx = value; }
    public int getCapDev() { return capDev; }
    public void setCapDev(int value) { capDev = value; }
}
