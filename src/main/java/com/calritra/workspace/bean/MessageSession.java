/*
 * Extends Message as an entry in a conversation list, adding a display level, a sticky time, a top
 * id, a status and a message id. compareTo orders entries by showLevel and then by session time,
 * both descending, so a sorted list puts higher levels and newer sessions first.
 * copy(MessageSession) overwrites this object in place from another session, while copy() returns
 * a new object.
 */
package com.calritra.workspace.bean;

public class MessageSession extends Message implements  Comparable<MessageSession>{
    public static int MESSAGE_SESSION_NORMAL = 0;
    public static int MESSAGE_SESSION_REMOVE = 1;
    public static int MESSAGE_SESSION_RELEASE = 2;

    public String messageId;//消息id
    public int showLevel;//展示级别
    public long stickyTime;
    public int topid;


    public int status;//消息会话状态

    /**
     * Overwrites this object from the given session. messageId and extendedDataMap on this object
     * are left as they were, and unreadMessage becomes a shared reference.
     */
    public void copy(MessageSession messageSession){
        super.setMessageSessionId(messageSession.getMessageSessionId());
        super.setMessageSessionName(messageSession.getMessageSessionName());
        super.setMessageSessionType(messageSession.getMessageSessionType());
        super.setMessageContentType(messageSession.getMessageContentType());
        super.setMessageSessionTime(messageSession.getMessageSessionTime());
        super.setMessageSessionTimeString(messageSession.getMessageSessionTimeString());
        super.setFromName(messageSession.getFromName());
        super.setFromUid(messageSession.getFromUid());

        super.setToName(messageSession.getToName());
        super.setToUid(messageSession.getToUid());

        super.setComeMessage(messageSession.isComeMessage());
        super.setContent(messageSession.getContent());
        super.setUniqueMark(messageSession.getUniqueMark());
        super.setUnreadMessage(messageSession.getUnreadMessage());
        super.setRead(messageSession.isRead());

        this.showLevel = messageSession.getShowLevel();
        this.stickyTime = messageSession.getStickyTime();
        this.topid = messageSession.getTopid();
        this.status = messageSession.getStatus();
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getShowLevel() {
        return showLevel;
    }

    public void setShowLevel(int showLevel) {
        this.showLevel = showLevel;
    }

    public long getStickyTime() {
        return stickyTime;
    }

    public void setStickyTime(long stickyTime) {
        this.stickyTime = stickyTime;
    }

    public int getTopid() {
        return topid;
    }

    public void setTopid(int topid) {
        this.topid = topid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return "MessageSession{" +
                "showLevel=" + showLevel +
                "topId=" + topid +
                ", stickyTime=" + stickyTime +
                ", messageSessionType=" + super.getMessageSessionType() +
                ", messageSessionName='" + super.getMessageSessionName() + '\'' +
                ", messageSessionId='" + super.getMessageSessionId() + '\'' +
                ", messageSessionTime=" + super.getMessageSessionTime() +
                ", messageContentType=" + super.getMessageContentType() +
                ", fromUid='" + super.getFromUid() + '\'' +
                ", fromName='" + super.getFromName() + '\'' +
                ", toUid='" + super.getToUid() + '\'' +
                ", toName='" + super.getToName() + '\'' +
                ", isComeMessage=" + super.isComeMessage() +
                ", content='" + super.getContent() + '\'' +
                ", uniqueMark='" + super.getUniqueMark() + '\'' +
                ", isRead=" + super.isRead() +
                ", unreadMessage=" + super.getUnreadMessage() +
                ", status=" + status +
                ", extendedDataMap=" + super.getExtendedDataMap() +
                '}';
    }

    /**
     * A negative result puts this session first. Example: this showLevel 2 against another's 0
     * gives Integer(0).compareTo(2) = -1, so this sorts ahead; with equal levels, a session at
     * time 2000 sorts ahead of one at 1000.
     */
    @Override
    public int compareTo(MessageSession o) {
          int s = Integer.valueOf(o.showLevel).compareTo(this.showLevel);
          if(s == 0){
              //再有如果置顶级别一样，就按照时间
              return Long.valueOf(o.messageSessionTime).compareTo(this.messageSessionTime);
          }
          return s;//负数不调换
    }


    /**
     * Unlike copy(MessageSession), this does not carry messageSessionTimeString; neither method
     * carries messageId or extendedDataMap.
     */
    public MessageSession copy() {
        MessageSession messageSession = new MessageSession();
        messageSession.setMessageSessionId(this.getMessageSessionId());
        messageSession.setMessageSessionName(this.getMessageSessionName());
        messageSession.setMessageSessionType(this.getMessageSessionType());
        messageSession.setMessageContentType(this.getMessageContentType());
        messageSession.setMessageSessionTime(this.getMessageSessionTime());
        messageSession.setFromName(this.getFromName());
        messageSession.setFromUid(this.getFromUid());
        messageSession.setToName(this.getToName());
        messageSession.setToUid(this.getToUid());
        messageSession.setComeMessage(this.isComeMessage());
        messageSession.setContent(this.getContent());
        messageSession.setUniqueMark(this.getUniqueMark());
        messageSession.setUnreadMessage(this.getUnreadMessage());
        messageSession.setRead(this.isRead());
        messageSession.setShowLevel(this.getShowLevel());
        messageSession.setStickyTime(this.getStickyTime());
        messageSession.setTopid(this.getTopid());
        messageSession.setStatus(this.getStatus());
        return messageSession;
    }
}
