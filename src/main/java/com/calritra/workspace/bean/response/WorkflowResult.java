/*
 * Models a workflow download response whose DataBean carries three independent lists of
 * string-only records: applinfo, commentinfo and workflowinfo. Every field is public with
 * pass-through accessors, so values are stored as given and unset ones stay null. No code here
 * links entries across the lists, even where fields share names such as appid, templateid and
 * createtime. The toString output covers the tree unevenly: DataBean prints applinfo and
 * workflowinfo only, ApplinfoBean has no override, and CommentinfoBean and WorkflowinfoBean each
 * leave some fields out.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

/**
 * 审批流程信息下载
 */
public class WorkflowResult extends ResponseResult{
    /**
     * Stays null until set, and getData returns it unchanged, so a caller must handle a null
     * payload.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Delegates the payload to DataBean.toString; a null data prints as data=null.
     */
    @Override
    public String toString() {
        return "WorkflowResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * applinfo, commentinfo and workflowinfo are filled and read independently; no code here
     * matches their entries by index or by shared field values.
     */
    public static class DataBean {
        public List<ApplinfoBean> applinfo;

        public List<CommentinfoBean> commentinfo;

        public List<WorkflowinfoBean> workflowinfo;

        /**
         * Each getter returns the stored list itself and each setter keeps the caller's reference,
         * so caller and bean share one list.
         */
        public List<ApplinfoBean> getApplinfo() {
            return applinfo;
        }

        public List<CommentinfoBean> getCommentinfo() {
            return commentinfo;
        }

        public List<WorkflowinfoBean> getWorkflowinfo() {
            return workflowinfo;
        }

        public void setApplinfo(List<ApplinfoBean> applinfo) {
            this.applinfo = applinfo;
        }

        public void setCommentinfo(List<CommentinfoBean> commentinfo) {
            this.commentinfo = commentinfo;
        }

        public void setWorkflowinfo(List<WorkflowinfoBean> workflowinfo) {
            this.workflowinfo = workflowinfo;
        }

        /**
         * Only applinfo and workflowinfo appear in this text; commentinfo is left out, so comment
         * records never show up when a WorkflowResult is printed.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "applinfo=" + applinfo +
                    ", workflowinfo=" + workflowinfo +
                    '}';
        }

        /**
         * Has no toString override, so each ApplinfoBean in DataBean's text prints as class name
         * and hash code rather than its eight fields.
         */
        public static class ApplinfoBean {
            public String appid;
            public String creater;
            /**
             * createtime is an unparsed string here and in the other two record types; any date
             * handling needs parsing first, and none happens in this class.
             */
            public String createtime;
            /**
             * filepath is a plain string; nothing here checks that it names an existing file or
             * turns it into a path object.
             */
            public String filepath;
            public String grade;
            public String telephone;
            public String templateid;
            public String textinfo;

            public String getAppid() {
                return appid;
            }

            public String getCreater() {
                return creater;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getGrade() {
                return grade;
            }

            public String getTelephone() {
                return telephone;
            }

            public String getTemplateid() {
                return templateid;
            }

            public String getTextinfo() {
                return textinfo;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setGrade(String grade) {
                this.grade = grade;
            }

            public void setTelephone(String telephone) {
                this.telephone = telephone;
            }

            public void setTemplateid(String templateid) {
                this.templateid = templateid;
            }

            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }
        }

        public static class CommentinfoBean {
            public String comment;
            public String commentuser;
            public String createtime;
            public String filepath;
            /**
             * id and workflowid are strings, so comparing them with other ids needs equals rather
             * than ==.
             */
            public String id;
            public String workflowid;

            public String getComment() {
                return comment;
            }

            public String getCommentuser() {
                return commentuser;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getId() {
                return id;
            }

            public String getWorkflowid() {
                return workflowid;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public void setCommentuser(String commentuser) {
                this.commentuser = commentuser;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setWorkflowid(String workflowid) {
                this.workflowid = workflowid;
            }

            /**
             * Prints four of the six fields; commentuser and filepath are left out.
             */
            @Override
            public String toString() {
                return "CommentinfoBean{" +
                        "comment='" + comment + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", id='" + id + '\'' +
                        ", workflowid='" + workflowid + '\'' +
                        '}';
            }
        }

        public static class WorkflowinfoBean {
            public String createtime;
            public String id;
            public String templateid;
            /**
             * advise, appcurentnode and appnextnode are plain strings; this class holds no
             * transition or validation logic for them.
             */
            public String advise;
            public String appcurentnode;
            public String appid;
            public String appnextnode;
            public String filepath;

            public String getAdvise() {
                return advise;
            }

            public String getAppcurentnode() {
                return appcurentnode;
            }

            public String getAppid() {
                return appid;
            }

            public String getAppnextnode() {
                return appnextnode;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getId() {
                return id;
            }

            public String getTemplateid() {
                return templateid;
            }

            public void setAdvise(String advise) {
                this.advise = advise;
            }

            public void setAppcurentnode(String appcurentnode) {
                this.appcurentnode = appcurentnode;
            }

            public void setAppid(String appid) {
                this.appid = appid;
            }

            public void setAppnextnode(String appnextnode) {
                this.appnextnode = appnextnode;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setTemplateid(String templateid) {
                this.templateid = templateid;
            }

            /**
             * filepath has accessors like the other fields but is not part of this class's
             * toString output.
             */
            public String getFilepath() {
                return filepath;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            /**
             * Prints seven fields in alphabetical order; filepath is not among them, so two
             * records differing only in filepath print the same.
             */
            @Override
            public String toString() {
                return "WorkflowinfoBean{" +
                        "advise='" + advise + '\'' +
                        ", appcurentnode='" + appcurentnode + '\'' +
                        ", appid='" + appid + '\'' +
                        ", appnextnode='" + appnextnode + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", id='" + id + '\'' +
                        ", templateid='" + templateid + '\'' +
                        '}';
            }
        }
    }
}
