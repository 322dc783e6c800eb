/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.xiaomi.mipush.sdk;

import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements java.io.Serializable {
    public String messageId, content, topic, alias, userAccount, title, description;
    public int passThrough, notifyId;
    public Map<String, String> extra = new HashMap<>();
    public String getMessageId() { return messageId; }
    public String getContent() { return content; }
    public String getTopic() { return topic; }
    public String getAlias() { return alias; }
    public String getUserAccount() { return userAccount; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public int getPassThrough() { return passThrough; }
    public int getNotifyId() { return notifyId; }
    public Map<String, String> getExtra() { return extra; }
}
