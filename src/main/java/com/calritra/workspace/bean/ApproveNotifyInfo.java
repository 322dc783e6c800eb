/*
 * Describes one approval notification: the workflow id, content, process text, creating user,
 * target user and several sources of recipients. getAllNotifyUserId merges the target user, the cc
 * users, the numeric cc ids and the comment recipients into one id list. The String form of
 * setCcListInteger fills the numeric cc ids by parsing a delimited string. The nested
 * ApproveNotifyInfoJson keeps a flattened text-only form, filled from an instance by copy.
 */
package com.calritra.workspace.bean;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.util.NumberUtils;

public class ApproveNotifyInfo {
    public String workid;//工作流id
    public String approveContent;//审核内容
    public DepartmentUser createUser;//创建工作流用户
    public DepartmentUser toUser;
    public List<DepartmentUser> ccList;//抄送人
    public String ApproveProcessString;//审批流程
    public List<Integer> ccListInteger;//抄送人list<Integer>
    /**
     * Starts as an empty list rather than null, so it adds nothing to the merged ids until it is
     * filled.
     */
    public ArrayList<Integer> commentNotifyPeople = new ArrayList<>();//评论消息抄送人
    public boolean finalApprove;//是否是最终审批人;
    /**
     * Rebuilt from scratch on every getAllNotifyUserId call; reading the field directly gives the
     * result of the last call, or null before the first one.
     */
    public List<Integer> allNotifyUserId;

    /**
     * Order is target user, then cc users, then numeric cc ids, then comment recipients. Ids of
     * zero or below are skipped and duplicates are kept, so toUser 5 with ccListInteger [5, 0, 7]
     * gives [5, 5, 7].
     */
    public List<Integer> getAllNotifyUserId() {
        allNotifyUserId = new ArrayList<>();

        if (toUser != null && toUser.getSccid() > 0) {
            allNotifyUserId.add(toUser.getSccid());
        }

        if (ccList != null) {
            for (DepartmentUser du : ccList) {
                if (du.getSccid() > 0) {
                    allNotifyUserId.add(du.getSccid());
                }
            }
        }

        if (ccListInteger != null) {
            for (int s : ccListInteger) {
                if (s > 0) {
                    allNotifyUserId.add(s);
                }
            }
        }

        if (commentNotifyPeople != null) {
            for (int s : commentNotifyPeople) {
                if (s > 0) {
                    allNotifyUserId.add(s);
                }
            }
        }

        return allNotifyUserId;
    }

    public boolean isFinalApprove() {
        return finalApprove;
    }

    public void setFinalApprove(boolean finalApprove) {
        this.finalApprove = finalApprove;
    }

    public String getWorkid() {
        return workid;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }

    public String getApproveContent() {
        return approveContent;
    }

    public void setApproveContent(String approveContent) {
        this.approveContent = approveContent;
    }

    public DepartmentUser getCreateUser() {
        return createUser;
    }

    public void setCreateUser(DepartmentUser createUser) {
        this.createUser = createUser;
    }

    public DepartmentUser getToUser() {
        return toUser;
    }

    public void setToUser(DepartmentUser toUser) {
        this.toUser = toUser;
    }

    public List<DepartmentUser> getCcList() {
        return ccList;
    }

    public void setCcList(List<DepartmentUser> ccList) {
        this.ccList = ccList;
    }

    public String getApproveProcessString() {
        return ApproveProcessString;
    }

    public void setApproveProcessString(String approveProcessString) {
        ApproveProcessString = approveProcessString;
    }

    public List<Integer> getCcListInteger() {
        return ccListInteger;
    }

    public void setCcListInteger(List<Integer> ccListInteger) {
        this.ccListInteger = ccListInteger;
    }

    /**
     * Replaces the numeric cc ids with those parsed from a string joined by "&&", so "12&&34"
     * gives [12, 34]; pieces that NumberUtils.isNumeric rejects are dropped. A null or empty
     * string returns early and leaves the current list as it is. The held list is cleared in
     * place, so a list handed to the List setter earlier is emptied too.
     */
    public void setCcListInteger(String sccidList) {
        if (TextUtils.isEmpty(sccidList)) {
            return;
        }

        if (this.ccListInteger == null) {
            this.ccListInteger = new ArrayList<>();
        }
        ccListInteger.clear();

        String[] arrcc = sccidList.split("&&");
        // String.split never returns null; the fallback below runs only when splitting yields no
        // pieces, as for a string made only of separators.
        if (arrcc != null && arrcc.length > 0) {
            for (int i = 0; i < arrcc.length; i++) {
                if (NumberUtils.isNumeric(arrcc[i])) {
                    ccListInteger.add(Integer.parseInt(arrcc[i]));
                }
            }
        } else if (NumberUtils.isNumeric(sccidList)) {
            ccListInteger.add(Integer.parseInt(sccidList));
        }
    }

    public ArrayList<Integer> getCommentNotifyPeople() {
        return commentNotifyPeople;
    }

    public void setCommentNotifyPeople(ArrayList<Integer> commentNotifyPeople) {
        this.commentNotifyPeople = commentNotifyPeople;
    }

    public static class ApproveNotifyInfoJson {
        public String workid;//工作流id
        public String ApproveProcessString;//审批流程
        public String workflowtime;
        public String approveContent;//审核内容
        public String approve;
        public String uniqueMark;

        /**
         * Copies only the workflow id, content and process text; workflowtime, approve and
         * uniqueMark keep whatever values they already had.
         */
        public void copy(ApproveNotifyInfo approveNotifyInfo) {
            this.workid = approveNotifyInfo.getWorkid();//工作流id
            this.approveContent = approveNotifyInfo.getApproveContent();//审核内容
            this.ApproveProcessString = approveNotifyInfo.getApproveProcessString();//审批流程
        }

        public String getWorkid() {
            return workid;
        }

        public void setWorkid(String workid) {
            this.workid = workid;
        }

        public String getApproveContent() {
            return approveContent;
        }

        public void setApproveContent(String approveContent) {
            this.approveContent = approveContent;
        }

        public String getApprove() {
            return approve;
        }

        public void setApprove(String approve) {
            this.approve = approve;
        }

        public String getApproveProcessString() {
            return ApproveProcessString;
        }

        public void setApproveProcessString(String approveProcessString) {
            ApproveProcessString = approveProcessString;
        }

        public String getWorkflowtime() {
            return workflowtime;
        }

        public void setWorkflowtime(String workflowtime) {
            this.workflowtime = workflowtime;
        }

        public String getUniqueMark() {
            return uniqueMark;
        }

        public void setUniqueMark(String uniqueMark) {
            this.uniqueMark = uniqueMark;
        }
    }
}
