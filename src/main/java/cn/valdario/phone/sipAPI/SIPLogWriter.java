/*
 * Log writer for the SIP endpoint that drops every log entry.
 */
package cn.valdario.phone.sipAPI;

import org.pjsip.pjsua2.LogEntry;
import org.pjsip.pjsua2.LogWriter;

/**
 * The log writer.
 */
public class SIPLogWriter extends LogWriter {

    @Override
    public void write(LogEntry entry) {
    }

}
