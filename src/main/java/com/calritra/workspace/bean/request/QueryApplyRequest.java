package com.calritra.workspace.bean.request;

/**
 * Body of /queryapply: the applies of one user of one kind.
 */
public class QueryApplyRequest {

    public String username;
    public String type;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
