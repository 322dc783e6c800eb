/*
 * Holds a paged query for the location records of one user between a start time and an end time,
 * with the times and the page kept as ints.
 */
package com.calritra.workspace.bean.request;

public class QueryGpsRequest {

    public String sccid;
    /**
     * Both time fields have capitalised names, while their accessors are getStarttime and
     * getEndtime. If unset, they read as 0.
     */
    public int Starttime;
    public int Endtime;
    public int pagenum;

    public int getEndtime() {
        return Endtime;
    }

    public int getPagenum() {
        return pagenum;
    }

    public String getSccid() {
        return sccid;
    }

    public int getStarttime() {
        return Starttime;
    }

    public void setEndtime(int endtime) {
        this.Endtime = endtime;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setSccid(String sccid) {
        this.sccid = sccid;
    }

    public void setStarttime(int starttime) {
        this.Starttime = starttime;
    }
}
