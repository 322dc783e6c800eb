/*
 * Plain public-field holder for one conversation summary, with no methods or logic.
 */
package com.calritra.workspace.bean;

public class MessageSessionInfo {

    public int sessionType;//会话类型  0单聊，1群聊，2部门聊天
    public long sessionTime;//会话时间
    public String content;
    public int messageContentType;
    public String fromUid;
    public String fromName;
    public String toUid;
    public String chatToUid; //会话标识

    public String chatSessionName;//会话名字
    public boolean isRead;
    public String uniqueMark;
}
