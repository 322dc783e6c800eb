/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public enum pj_log_decoration {
    PJ_LOG_HAS_NEWLINE(1), PJ_LOG_HAS_CR(2);
    private final int value;
    pj_log_decoration(int value) { this.value = value; }
    public int swigValue() { return value; }
}
