/*
 * Describes a cooperative workflow to start: subject, type, creator and text, a list of approvers,
 * a list of copied users and an attachment path. Approvers and copied users are each wrapped in
 * small nested classes that hold one user string, so both lists carry objects rather than bare
 * ids.
 */
package com.calritra.workspace.bean.request;

import java.util.List;

public class CreateCoworkflowRequest {

    public String subject;
    public String workflowtype;
    public String creater;
    public String textinfo;
    public List<ApproversBean> approvers;
    /**
     * The list is reached through getCcuser and setCcuser, so its bean property name is ccuser
     * while the public field itself is named Ccusers.
     */
    public List<CcuserBean> Ccusers;
    public String filepath;

    public List<ApproversBean> getApprovers() {
        return approvers;
    }


    public List<CcuserBean> getCcuser() {
        return Ccusers;
    }

    public String getCreater() {
        return creater;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getSubject() {
        return subject;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public String getWorkflowtype() {
        return workflowtype;
    }

    public void setApprovers(List<ApproversBean> approvers) {
        this.approvers = approvers;
    }

    public void setCcuser(List<CcuserBean> ccuser) {
        this.Ccusers = ccuser;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public void setWorkflowtype(String workflowtype) {
        this.workflowtype = workflowtype;
    }

    @Override
    public String toString() {
        return "CreateCoworkflowRequest{" +
                "subject='" + subject + '\'' +
                ", workflowtype='" + workflowtype + '\'' +
                ", creater='" + creater + '\'' +
                ", textinfo='" + textinfo + '\'' +
                ", approvers=" + approvers +
                ", Ccusers=" + Ccusers +
                '}';
    }

    /**
     * Holds one approver entry. Its toString output is what appears inside the approvers part of
     * the outer string.
     */
    public static class ApproversBean {
        public String approverWorkflowuser;

        public String getApproverWorkflowuser() {
            return approverWorkflowuser;
        }

        public void setApproverWorkflowuser(String approverWorkflowuser) {
            this.approverWorkflowuser = approverWorkflowuser;
        }

        @Override
        public String toString() {
            return "ApproversBean{" +
                    "approverWorkflowuser='" + approverWorkflowuser + '\'' +
                    '}';
        }
    }

    /**
     * Holds one copied user. Like the approver wrapper, it has its own toString, so the outer dump
     * shows each entry's value.
     */
    public static class CcuserBean {

        public String cc;

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }

        @Override
        public String toString() {
            return "CcuserBean{" +
                    "cc='" + cc + '\'' +
                    '}';
        }
    }
}
