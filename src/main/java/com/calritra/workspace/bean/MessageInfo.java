/*
 * Extends Message with the media side of a chat message: local and remote file paths, download and
 * playback flags, server ids, and image width and height. Message.addMessageValue checks and fills
 * the width and height fields. copy builds a new MessageInfo carrying these fields together with
 * the inherited header fields. getSendMessageFileLocalPath chooses which of the two paths a caller
 * gets.
 */
package com.calritra.workspace.bean;

import android.text.TextUtils;

import java.io.Serializable;

public class MessageInfo extends Message implements Serializable {
    /**
     * Values are copied field by field, so the result is a separate object, but reference fields
     * such as unreadMessage point at the same objects as this one.
     */
    public MessageInfo copy() {
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setMessageSessionId(this.getMessageSessionId());
        messageInfo.setMessageSessionName(this.getMessageSessionName());
        messageInfo.setMessageSessionType(this.getMessageSessionType());
        messageInfo.setMessageContentType(this.getMessageContentType());
        messageInfo.setMessageSessionTime(this.getMessageSessionTime());
        messageInfo.setFromName(this.getFromName());
        messageInfo.setFromUid(this.getFromUid());
        messageInfo.setToName(this.getToName());
        messageInfo.setToUid(this.getToUid());
        messageInfo.setComeMessage(this.isComeMessage());
        messageInfo.setContent(this.getContent());
        messageInfo.setUniqueMark(this.getUniqueMark());
        messageInfo.setUnreadMessage(this.getUnreadMessage());
        messageInfo.setRead(this.isRead());
        messageInfo.setMessageId(this.messageId);
        messageInfo.setGroupMessageId(this.groupMessageId);
        messageInfo.setLocalPath(this.localPath);
        messageInfo.setRemotePath(this.remotePath);
        messageInfo.setDownloadFail(this.isDownloadFail);
        messageInfo.setDownloading(this.isDownloading);
        messageInfo.setPlayMedia(this.isPlayMedia);
        messageInfo.setWidth(this.width);
        messageInfo.setHeight(this.height);
        return messageInfo;
    }

    public boolean isPlayMedia;//是否在音频播放
    public String localPath;
    public String remotePath;
    /**
     * Both download flags are set to false by Message.addExtendedDataMap when a type-29 message
     * carries SourceContentType "0".
     */
    public boolean isDownloading;//是否在下载状态中
    public boolean isDownloadFail;//是否下载失败

    public String messageId;//消息id
    public int groupMessageId;//消息group_id

    /**
     * Both stay 0 until a size is known; Message.addMessageValue only acts while width is 0, and
     * sets both only when both are positive.
     */
    public int height;//长
    public int width;//宽

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public int getGroupMessageId() {
        return groupMessageId;
    }

    public void setGroupMessageId(int groupMessageId) {
        this.groupMessageId = groupMessageId;
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getRemotePath() {
        return remotePath;
    }

    public void setRemotePath(String remotePath) {
        this.remotePath = remotePath;
    }

    public boolean isPlayMedia() {
        return isPlayMedia;
    }

    public void setPlayMedia(boolean playMedia) {
        isPlayMedia = playMedia;
    }

    public boolean isDownloading() {
        return isDownloading;
    }

    public boolean isDownloadFail() {
        return isDownloadFail;
    }

    public void setDownloading(boolean downloading) {
        isDownloading = downloading;
    }

    public void setDownloadFail(boolean downloadFail) {
        isDownloadFail = downloadFail;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    /**
     * Returns localPath when it is non-null and non-empty, otherwise remotePath, which may itself
     * be null.
     */
    public String getSendMessageFileLocalPath() {
        if (TextUtils.isEmpty(localPath)) {
            return remotePath;
        } else {
            return localPath;
        }
    }

    /**
     * Builds a one-line dump with the subclass fields first, then the inherited ones read through
     * the super getters.
     */
    @Override
    public String toString() {
        return "MessageInfo{" +
                "isPlayMedia=" + isPlayMedia +
                ", localPath='" + localPath + '\'' +
                ", remotePath='" + remotePath + '\'' +
                ", isDownloading=" + isDownloading +
                ", isDownloadFail=" + isDownloadFail +
                ", messageId='" + messageId + '\'' +
                ", groupMessageId='" + groupMessageId + '\'' +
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
                ", extendedDataMap=" + super.getExtendedDataMap() +
                ", height=" + height +
                ", width=" + width +
                '}';
    }
}
