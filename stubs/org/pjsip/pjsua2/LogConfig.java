/* Plain stand-in for the pjsua2 SIP stack (a native SWIG library no registry serves): no network; see Endpoint. */
package org.pjsip.pjsua2;

public class LogConfig {
    private long level = 5, consoleLevel = 4, decor = 0x7ff;
    private LogWriter writer;
    public void setLevel(long value) { level = value; }
    public void setConsoleLevel(long value) { consoleLevel = value; }
    public long getDecor() { return decor; }
    public void setDecor(long value) { decor = value; }
    public void setWriter(LogWriter value) { writer = value; }
    public LogWriter getWriter() { return writer; }
}
