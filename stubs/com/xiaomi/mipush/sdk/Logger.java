/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.xiaomi.mipush.sdk;

public class Logger {
    public static com.xiaomi.channel.commonutils.logger.LoggerInterface logger;
    public static void setLogger(android.content.Context context, com.xiaomi.channel.commonutils.logger.LoggerInterface newLogger) { logger = newLogger; }
}
