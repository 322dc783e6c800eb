/*
 * Two plain data holders for a notice. The outer class keeps the id, name, creator, time, member
 * ids and body. The static nested NoticeNotifyInfoJson keeps the same core fields plus a unique
 * mark, an int process value, and text forms of the creator, time and process. Neither type has
 * logic beyond getters and setters, and neither converts into the other.
 */
package com.calritra.workspace.bean;

import java.util.List;

public class NoticeNotifyInfo {

    public String noticeId;
    public String noticeName;
    public String noticeCreater;
    public String noticeTime;
    /**
     * Member ids are stored as Integer; the getter returns this same list object, so changes made
     * through it also show up here.
     */
    public List<Integer> noticeMember;
    public String noticeContent;

    public String getNoticeId() {
        return noticeId;
    }

    public void setNoticeId(String noticeId) {
        this.noticeId = noticeId;
    }

    public String getNoticeName() {
        return noticeName;
    }

    public void setNoticeName(String noticeName) {
        this.noticeName = noticeName;
    }

    public String getNoticeCreater() {
        return noticeCreater;
    }

    public void setNoticeCreater(String noticeCreater) {
        this.noticeCreater = noticeCreater;
    }

    public String getNoticeTime() {
        return noticeTime;
    }

    public void setNoticeTime(String noticeTime) {
        this.noticeTime = noticeTime;
    }

    public List<Integer> getNoticeMember() {
        return noticeMember;
    }

    public void setNoticeMember(List<Integer> noticeMember) {
        this.noticeMember = noticeMember;
    }

    public String getNoticeContent() {
        return noticeContent;
    }

    public void setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
    }

    /**
     * Static, so it can be created without an outer NoticeNotifyInfo instance; its fields are
     * separate from the outer class's fields.
     */
    public static class NoticeNotifyInfoJson{

        public String uniqueMark;
        public String noticeId;
        public String noticeName;
        public String noticeCreater;
        /**
         * Raw values and their text forms sit side by side: noticeCreater and noticeCreaterString,
         * noticeTime and noticeTimeString, noticeProcess and noticeProcessString. Setting one does
         * not update its partner.
         */
        public String noticeCreaterString;
        public String noticeTime;//时间戳
        public String noticeTimeString;
        public String noticeProcessString;
        public String noticeContent;//正文内容

        public int noticeProcess;

        public String getUniqueMark() {
            return uniqueMark;
        }

        public void setUniqueMark(String uniqueMark) {
            this.uniqueMark = uniqueMark;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public String getNoticeName() {
            return noticeName;
        }

        public void setNoticeName(String noticeName) {
            this.noticeName = noticeName;
        }

        public String getNoticeCreater() {
            return noticeCreater;
        }

        public void setNoticeCreater(String noticeCreater) {
            this.noticeCreater = noticeCreater;
        }

        public String getNoticeCreaterString() {
            return noticeCreaterString;
        }

        public void setNoticeCreaterString(String noticeCreaterString) {
            this.noticeCreaterString = noticeCreaterString;
        }

        public String getNoticeTime() {
            return noticeTime;
        }

        public void setNoticeTime(String noticeTime) {
            this.noticeTime = noticeTime;
        }

        public String getNoticeTimeString() {
            return noticeTimeString;
        }

        public void setNoticeTimeString(String noticeTimeString) {
            this.noticeTimeString = noticeTimeString;
        }

        public int getNoticeProcess() {
            return noticeProcess;
        }

        public void setNoticeProcess(int noticeProcess) {
            this.noticeProcess = noticeProcess;
        }

        public String getNoticeProcessString() {
            return noticeProcessString;
        }

        public void setNoticeProcessString(String noticeProcessString) {
            this.noticeProcessString = noticeProcessString;
        }

        public String getNoticeContent() {
            return noticeContent;
        }

        public void setNoticeContent(String noticeContent) {
            this.noticeContent = noticeContent;
        }
    }

}
