/*
 * Carries the fields of an add-comment call as a mutable bean. It holds an app id, the commenting
 * user, the target workflow id, the comment text and an attachment path, and each one is reachable
 * both as a public field and through a getter and setter pair.
 */
package com.calritra.workspace.bean.request;

public class AddCommentRequest {

    /**
     * 描述 :添加评论
     */

        public String appid;
        public String commentuser;
        public String workflowid;
        public String comment;
        /**
         * Starts as an empty string rather than null, so a request built without an attachment
         * still has a non-null path until a caller sets it to null.
         */
        public String filepath = "";

        public void setAppid(String appid) {
            this.appid = appid;
        }

        public void setCommentuser(String commentuser) {
            this.commentuser = commentuser;
        }

        public void setWorkflowid(String workflowid) {
            this.workflowid = workflowid;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getAppid() {
            return appid;
        }

        public String getCommentuser() {
            return commentuser;
        }

        public String getWorkflowid() {
            return workflowid;
        }

        public String getComment() {
            return comment;
        }

        public String getFilepath() {
            return filepath;
        }
}
