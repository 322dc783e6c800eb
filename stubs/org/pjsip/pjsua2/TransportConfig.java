/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class TransportConfig {
    public long port;
    public void setPort(long value) { port = value; }
    public long getPort() { return port; }
}
