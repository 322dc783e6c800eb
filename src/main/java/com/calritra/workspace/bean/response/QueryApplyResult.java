/*
 * Holds the result of an apply query: result comes from the ResponseResult superclass and data
 * wraps a list of WorkapplyinfoBean entries. Each entry holds string fields plus two Attachment
 * lists, and two of its setters also derive display text by passing the raw time to
 * TimeFormatter.formatChatTime. That derivation happens only through setCreatetime and
 * setWorkflowtime, so the order of setter calls decides which display string remains.
 */
package com.calritra.workspace.bean.response;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.List;

import app.util.TimeFormatter;

/**
 * Only data is declared here; result, which toString prints, is inherited.
 */
public class QueryApplyResult extends ResponseResult{

    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // Prints data through DataBean.toString, which in turn prints each entry with a subset of
        // its fields.
        return "QueryApplyResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    public static class DataBean {
        /**
         * The field is named workflowinfo but its accessors are getWorkapplyinfo and
         * setWorkapplyinfo, so field-based and accessor-based mapping see different property
         * names, though both reach this one list.
         */
        public List<WorkapplyinfoBean> workflowinfo;

        public List<WorkapplyinfoBean> getWorkapplyinfo() {
            return workflowinfo;
        }

        public void setWorkapplyinfo(List<WorkapplyinfoBean> workapplyinfo) {
            this.workflowinfo = workapplyinfo;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "workflowinfo=" + workflowinfo +
                    '}';
        }

        /**
         * One apply entry; everything is a string except the two Attachment lists, and
         * createtimeStr and workflowtimeStr are display copies derived from the raw times.
         */
        public static class WorkapplyinfoBean {

            public String appid;
            public String creater;
            public String createtime;
            public String filepath;
            public String telephone;
            public String textinfo;
            /**
             * Pictures and videos share this list while audio goes in audioAttachment; both stay
             * null until set.
             */
            public List<Attachment> picOrVideoAttachment;
            public List<Attachment> audioAttachment;
            /**
             * Filled as a side effect of setCreatetime; setCreatetimeStr can override it, but a
             * later setCreatetime call overwrites that override.
             */
            public String createtimeStr;
            public String advise;
            public String appnextnode;
            public String grade;
            public String templateid;
            public String templatename;
            public String workflowtime;
            public String workflowtimeStr;

            public String getAdvise() {
                return advise;
            }

            public String getAppid() {
                return appid;
            }

            public String getAppnextnode() {
                return appnextnode;
            }

            public List<Attachment> getAudioAttachment() {
                return audioAttachment;
            }

            public String getCreater() {
                return creater;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getCreatetimeStr() {
                return createtimeStr;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getGrade() {
                return grade;
            }

            public List<Attachment> getPicOrVideoAttachment() {
                return picOrVideoAttachment;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getTemplateid() {
                return templateid;
            }

            public String getTemplatename() {
                return templatename;
            }

            public String getTextinfo() {
                return textinfo;
            }

            public String getWorkflowtime() {
                return workflowtime;
            }

            public String getWorkflowtimeStr() {
                return workflowtimeStr;
            }

            public void setAdvise(String advise) {
                this.advise = advise;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setAppnextnode(String appnextnode) {
                this.appnextnode = appnextnode;
            }

            public void setAudioAttachment(List<Attachment> audioAttachment) {
                this.audioAttachment = audioAttachment;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            // 同时生成用于显示的时间文本
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
                // Runs on every call, so the display text follows the last raw value passed here;
                // writing the createtime field directly skips this and leaves createtimeStr
                // unchanged.
                this.createtimeStr = TimeFormatter.formatChatTime(createtime);
            }

            public void setCreatetimeStr(String createtimeStr) {
                this.createtimeStr = createtimeStr;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setPicOrVideoAttachment(List<Attachment> picOrVideoAttachment) {
                this.picOrVideoAttachment = picOrVideoAttachment;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setTemplateid(String templateid) {
                this.templateid = templateid;
            }

            public void setTemplatename(String templatename) {
                this.templatename = templatename;
            }

            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }

            // 同时生成用于显示的时间文本
            public void setWorkflowtime(String workflowtime) {
                this.workflowtime = workflowtime;
                // Same pairing as setCreatetime: assigning the workflowtime field without this
                // setter leaves workflowtimeStr at its previous value.
                this.workflowtimeStr = TimeFormatter.formatChatTime(workflowtime);
            }

            public void setWorkflowtimeStr(String workflowtimeStr) {
                this.workflowtimeStr = workflowtimeStr;
            }

            @Override
            public String toString() {
                // Includes only appid, creater, createtime, filepath, telephone, templateid and
                // textinfo; attachments, display strings, advise, grade and the workflow fields
                // are left out.
                return "WorkapplyinfoBean{" +
                        "appid='" + appid + '\'' +
                        ", creater='" + creater + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", filepath='" + filepath + '\'' +
                        ", telephone='" + telephone + '\'' +
                        ", templateid='" + templateid + '\'' +
                        ", textinfo='" + textinfo + '\'' +
                        '}';
            }
        }
    }
}
