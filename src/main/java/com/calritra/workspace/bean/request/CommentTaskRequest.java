/*
 * Holds a comment on a task: who comments, the task id, the comment text and a path for an
 * attachment, all as public string fields with matching getters and setters.
 */
package com.calritra.workspace.bean.request;

public class CommentTaskRequest {

    public String commenter;
    public String taskid;
    public String commentinfo;
    /**
     * Has no default value, so it reads as null when a caller never sets it.
     */
    public String commentpath;

    public String getCommenter() {
        return commenter;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getCommentinfo() {
        return commentinfo;
    }

    public String getCommentpath() {
        return commentpath;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setCommentinfo(String commentinfo) {
        this.commentinfo = commentinfo;
    }

    public void setCommentpath(String commentpath) {
        this.commentpath = commentpath;
    }
}
