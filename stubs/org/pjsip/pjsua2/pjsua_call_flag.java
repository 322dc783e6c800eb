/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public enum pjsua_call_flag {
    PJSUA_CALL_UNHOLD(1), PJSUA_CALL_UPDATE_CONTACT(2);
    private final int value;
    pjsua_call_flag(int value) { this.value = value; }
    public int swigValue() { return value; }
}
