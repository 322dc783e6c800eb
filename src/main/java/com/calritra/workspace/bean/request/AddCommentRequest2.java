/*
 * Holds another shape of comment request: the commenter, a comment id, the work item being
 * commented on, the text and a path for an attached file, all strings reachable as public fields
 * or bean accessors.
 */
package com.calritra.workspace.bean.request;

public class AddCommentRequest2 {

    public String commenter;
    public String commentid;
    public String commentworkid;
    public String textinfo;
    /**
     * Defaults to an empty string, so it stays non-null unless a caller sets it to null.
     */
    public String filepath = "";

    public String getCommenter() {
        return commenter;
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getCommentid() {
        return commentid;
    }

    public void setCommentid(String commentid) {
        this.commentid = commentid;
    }

    public String getCommentworkid() {
        return commentworkid;
    }

    public void setCommentworkid(String commentworkid) {
        this.commentworkid = commentworkid;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
