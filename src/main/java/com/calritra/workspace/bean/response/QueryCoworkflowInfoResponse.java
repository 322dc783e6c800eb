/*
 * Holds the coworkflow detail response: a result string plus a DataBean with three lists, one of
 * approval entries, one of comments and one of info rows. Every leaf value is a string, including
 * times, types and status, so callers parse or compare them as text. Nothing in these classes
 * links the lists to each other, so any matching between entries has to use the string ids they
 * carry.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

/**
 * 查询协同办公详表
 */

public class QueryCoworkflowInfoResponse {

    /**
     * Null when the response carries no data; check it before calling its getters.
     */
    public DataBean data;
    public String result;

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * Holds three lists as capitalized fields; each getter and setter pairs with exactly one of
     * them.
     */
    public static class DataBean {
        /**
         * Field names start with a capital letter while the accessor-derived bean properties are
         * coworkflowapprove, coworkflowComment and coworkflowinfo, so a field-based mapper and an
         * accessor-based one match different key names.
         */
        public List<CoworkflowapproveBean> Coworkflowapprove;
        /**
         * Null until set; the class never creates an empty list, so iterate only after a null
         * check.
         */
        public List<CoworkflowCommentBean> CoworkflowComment;
        public List<CoworkflowinfoBean> Coworkflowinfo;

        public List<CoworkflowCommentBean> getCoworkflowComment() {
            return CoworkflowComment;
        }

        public List<CoworkflowapproveBean> getCoworkflowapprove() {
            return Coworkflowapprove;
        }

        public List<CoworkflowinfoBean> getCoworkflowinfo() {
            return Coworkflowinfo;
        }

        public void setCoworkflowComment(List<CoworkflowCommentBean> coworkflowComment) {
            // No this. is needed because the parameter is lower-case and the field capitalized, so
            // the two names differ only by case.
            CoworkflowComment = coworkflowComment;
        }

        public void setCoworkflowapprove(List<CoworkflowapproveBean> coworkflowapprove) {
            Coworkflowapprove = coworkflowapprove;
        }

        public void setCoworkflowinfo(List<CoworkflowinfoBean> coworkflowinfo) {
            Coworkflowinfo = coworkflowinfo;
        }

        /**
         * One approval entry with approver, time, type, text and attached file path, all strings.
         */
        public static class CoworkflowapproveBean {

            public String approvefilepath;
            public String approver;
            public String approvetextinfo;
            /**
             * Kept as raw text with no display conversion, unlike QueryApplyResult, whose setters
             * format its times.
             */
            public String approvetime;
            public String approvetype;

            public String getApprovefilepath() {
                return approvefilepath;
            }

            public String getApprover() {
                return approver;
            }

            public String getApprovetextinfo() {
                return approvetextinfo;
            }

            public String getApprovetime() {
                return approvetime;
            }

            public String getApprovetype() {
                return approvetype;
            }

            public void setApprovefilepath(String approvefilepath) {
                this.approvefilepath = approvefilepath;
            }

            public void setApprover(String approver) {
                this.approver = approver;
            }

            public void setApprovetextinfo(String approvetextinfo) {
                this.approvetextinfo = approvetextinfo;
            }

            public void setApprovetime(String approvetime) {
                this.approvetime = approvetime;
            }

            public void setApprovetype(String approvetype) {
                this.approvetype = approvetype;
            }
        }

        /**
         * One comment; it carries three separate ids, id, commentid and commentworkid, and the
         * class does not relate them, so use each exactly as received.
         */
        public static class CoworkflowCommentBean {

            public String commenter;
            public String commentid;
            public String commentinfo;
            public String commentpath;
            public String commenttime;
            public String commentworkid;
            public String id;

            public String getCommenter() {
                return commenter;
            }

            public String getCommentid() {
                return commentid;
            }

            public String getCommentinfo() {
                return commentinfo;
            }

            public String getCommentpath() {
                return commentpath;
            }

            public String getCommenttime() {
                return commenttime;
            }

            public String getCommentworkid() {
                return commentworkid;
            }

            public String getId() {
                return id;
            }

            public void setCommenter(String commenter) {
                this.commenter = commenter;
            }

            public void setCommentid(String commentid) {
                this.commentid = commentid;
            }

            public void setCommentinfo(String commentinfo) {
                this.commentinfo = commentinfo;
            }

            public void setCommentpath(String commentpath) {
                this.commentpath = commentpath;
            }

            public void setCommenttime(String commenttime) {
                this.commenttime = commenttime;
            }

            public void setCommentworkid(String commentworkid) {
                this.commentworkid = commentworkid;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Header fields of the record; approverlist and cclist are single strings rather than Java
         * lists, so any splitting into names happens outside this class.
         */
        public static class CoworkflowinfoBean {

            public String approverlist;
            public String cclist;
            /**
             * creater keeps that spelling in both the field and its accessor names.
             */
            public String creater;
            public String createtime;
            public String filepath;
            /**
             * Status is text, so compare it with equals against the exact value the response uses.
             */
            public String flowstatus;
            public String subject;
            public String textinfo;
            public String workflowtype;

            public String getApproverlist() {
                return approverlist;
            }

            public String getCclist() {
                return cclist;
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

            public String getFlowstatus() {
                return flowstatus;
            }

            public String getSubject() {
                return subject;
            }

            public String getTextinfo() {
                return textinfo;
            }

            public String getWorkflowtype() {
                return workflowtype;
            }

            public void setApproverlist(String approverlist) {
                this.approverlist = approverlist;
            }

            public void setCclist(String cclist) {
                this.cclist = cclist;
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

            public void setFlowstatus(String flowstatus) {
                this.flowstatus = flowstatus;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }

            public void setWorkflowtype(String workflowtype) {
                this.workflowtype = workflowtype;
            }
        }
    }
}
