/*
 * Two string fields, useid and usertype, with plain accessors and no checks; the constants are the
 * strings "1" and "2", so compare them with equals rather than ==.
 */
package com.calritra.workspace.bean.request;

public class TemplateRequest {
    public static final String I_CREATED = "1";//我创建的
    public static final String RELATED_TO_ME = "2";//与我相关的

    public String useid;
    public String usertype;

    public String getUseid() {
        return useid;
    }

    public String getUsertype() {
        return usertype;
    }

    public void setUseid(String useid) {
        this.useid = useid;
    }

    public void setUsertype(String usertype) {
        this.usertype = usertype;
    }
}
