/*
 * Holds one approval decision on a cooperative workflow: the work item, the acting user id, the
 * decision, a remark and an attachment path, all stored as plain strings with public fields and
 * accessors.
 */
package com.calritra.workspace.bean.request;

public class ApproveCoworkflowRequest {

    public String workid;
    public String sccid;
    public String approve;
    public String textinfo;
    /**
     * This path has no default and reads as null until it is set, unlike the defaulted paths in
     * the comment requests.
     */
    public String filepath;

    public String getWorkid() {
        return workid;
    }

    public String getSccid() {
        return sccid;
    }

    public String getApprove() {
        return approve;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public void setSccid(String sccid) {
        this.sccid = sccid;
    }

    public void setApprove(String approve) {
        this.approve = approve;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }
}
