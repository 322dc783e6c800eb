/*
 * Holds the filters for a paged lookup by user id. The id and a status are strings, while the page
 * number, an id status and a group id are ints.
 */
package com.calritra.workspace.bean.request;

public class DingBySccIdRequest {
    public String sccid;
    public String dingstatus;
    /**
     * The three int fields default to 0 when never set, so an unset page number reads as 0 rather
     * than null.
     */
    public int pagenum;
    public int sccidstatus;
    public int groupid;

    public String getDingstatus() {
        return dingstatus;
    }

    public int getGroupid() {
        return groupid;
    }

    public int getPagenum() {
        return pagenum;
    }

    public String getSccid() {
        return sccid;
    }

    public int getSccidstatus() {
        return sccidstatus;
    }

    public void setDingstatus(String dingstatus) {
        this.dingstatus = dingstatus;
    }

    public void setGroupid(int groupid) {
        this.groupid = groupid;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setSccid(String sccid) {
        this.sccid = sccid;
    }

    public void setSccidstatus(int sccidstatus) {
        this.sccidstatus = sccidstatus;
    }

    @Override
    public String toString() {
        return "DingBySccIdRequest{" +
                "sccid='" + sccid + '\'' +
                ", dingstatus='" + dingstatus + '\'' +
                ", pagenum=" + pagenum +
                ", sccidstatus=" + sccidstatus +
                '}';
    }
}
