/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class LogEntry {
    public int level;
    public String msg;
}
