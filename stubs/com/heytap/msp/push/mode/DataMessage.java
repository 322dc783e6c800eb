/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.heytap.msp.push.mode;

public class DataMessage {
    public String content, title, messageId;
    public String getContent() { return content; }
    public String getTitle() { return title; }
    public String getMessageId() { return messageId; }
}
