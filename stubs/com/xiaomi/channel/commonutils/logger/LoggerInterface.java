/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.xiaomi.channel.commonutils.logger;

public interface LoggerInterface {
    void log(String content);
    void log(String content, Throwable t);
}
