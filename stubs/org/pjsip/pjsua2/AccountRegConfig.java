/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class AccountRegConfig {
    private String registrarUri = "";
    private long timeoutSec = 300;
    private boolean registerOnAdd = true;
    public String getRegistrarUri() { return registrarUri; }
    public void setRegistrarUri(String value) { registrarUri = value; }
    public long getTimeoutSec() { return timeoutSec; }
    public void setTimeoutSec(long value) { timeoutSec = value; }
    public boolean getRegisterOnAdd() { return registerOnAdd; }
    public void setRegisterOnAdd(boolean value) { registerOnAdd = value; }
}
