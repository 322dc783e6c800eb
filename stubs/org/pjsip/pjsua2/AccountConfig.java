/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class AccountConfig {
    private String idUri = "";
    private final AccountRegConfig regConfig = new AccountRegConfig();
    public String getIdUri() { return idUri; }
    public void setIdUri(String value) { idUri = value; }
    public AccountRegConfig getRegConfig() { return regConfig; }
}
