/*
 * Holds the user whose tasks are queried and the page to fetch. pagenum is an int and reads as 0
 * until it is set.
 */
package com.calritra.workspace.bean.request;

public class QueryTaskRequest {
    public String taskuser;
    public int pagenum;

    public int getPagenum() {
        return pagenum;
    }

    public String getTaskuser() {
        return taskuser;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setTaskuser(String taskuser) {
        this.taskuser = taskuser;
    }
}
