/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class EpConfig {
    private final LogConfig logConfig = new LogConfig();
    private final MediaConfig medConfig = new MediaConfig();
    private final UaConfig uaConfig = new UaConfig();
    public LogConfig getLogConfig() { return logConfig; }
    public MediaConfig getMedConfig() { return medConfig; }
    public UaConfig getUaConfig() { return uaConfig; }
}
