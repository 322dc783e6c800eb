/*
 * Holds a satisfaction rating, a remark and the user giving them, all as strings, with a toString
 * that quotes each value for logging.
 */
package com.calritra.workspace.bean.request;

public class SatisfactionRequest {

    /**
     * The rating is a plain string, so any scale or set of allowed values is left to the caller.
     */
    public String satisfaction;
    public String comment;
    public String commentuser;

    public String getSatisfaction() {
        return satisfaction;
    }

    public String getComment() {
        return comment;
    }

    public String getCommentuser() {
        return commentuser;
    }

    public void setSatisfaction(String satisfaction) {
        this.satisfaction = satisfaction;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setCommentuser(String commentuser) {
        this.commentuser = commentuser;
    }

    @Override
    public String toString() {
        return "SatisfactionRequest{" +
                "satisfaction='" + satisfaction + '\'' +
                ", comment='" + comment + '\'' +
                ", commentuser='" + commentuser + '\'' +
                '}';
    }
}
