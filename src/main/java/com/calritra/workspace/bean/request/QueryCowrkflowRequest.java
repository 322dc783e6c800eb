/*
 * Holds a user id and a page number for a paged query. The page number is an int and reads as 0
 * until it is set.
 */
package com.calritra.workspace.bean.request;

public class QueryCowrkflowRequest {
    /**
     * 根据sccid查询所有协同办公
     */
    public String sccid;
    public int pagenum;

    public int getPagenum() {
        return pagenum;
    }

    public String getSccid() {
        return sccid;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setSccid(String sccid) {
        this.sccid = sccid;
    }
}
