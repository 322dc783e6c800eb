/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.vivo.push.model;

public class UPSNotificationMessage {
    public long msgId;
    public String title, content, skipContent;
    public java.util.Map<String, String> params = new java.util.HashMap<>();
    public long getMsgId() { return msgId; }
    public String getTitle() { return title; }
    public String getContent() { return content; }
    public java.util.Map<String, String> getParams() { return params; }
}
