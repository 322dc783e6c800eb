/*
 * Groups one record into four public parts: a CoworkflowInfo, a list of CoworkflowApprove entries,
 * a list of CoworkflowComment entries and a NodeRoles. The outer class and each nested class are
 * plain holders with no logic. Every field is public and is also reached through a matching getter
 * and setter, so reading a field directly or through its getter gives the same value. Nothing is
 * computed, checked or copied: each setter stores the reference it is given, so lists stay shared
 * with whoever built them. Any field left unset stays null, or 0 and false for primitives.
 */
package com.calritra.workspace.bean;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.ArrayList;
import java.util.List;

public class CoworkflowInfoDecorator {

    /**
     * One entry of the approve list. It can point to a single CoworkflowComment and to its own
     * attachment and user lists. These links are only references set from outside, and nothing
     * here ties the comment back to this entry.
     */
    public static class CoworkflowApprove {
        /**
         * approvefilepath and mAttachmentList are stored side by side, and nothing here derives
         * one from the other.
         */
        public String approvefilepath;
        public String approver;
        public DepartmentUser approverUser;
        public String approvetextinfo;
        /**
         * approvetime and approvetimeString are separate fields, so setting one leaves the other
         * as it was. A caller that changes one must set both to keep them matching.
         */
        public String approvetime;
        public String approvetimeString;
        /**
         * approvetype and approvetypeString are likewise independent, and neither is checked
         * against a set of allowed values.
         */
        public String approvetype;
        public String approvetypeString;

        /**
         * The m-prefixed fields are public, and their accessors drop the prefix, so
         * getAttachmentList returns mAttachmentList.
         */
        public List<Attachment> mAttachmentList;
        public CoworkflowComment mCoworkflowComment;
        public List<DepartmentUser> mDepartmentUserList;

        /**
         * Plain int that is 0 until setItemType is called. No range is enforced here.
         */
        public int itemType;

        public String getApprovefilepath() {
            return approvefilepath;
        }

        public String getApprover() {
            return approver;
        }

        public DepartmentUser getApproverUser() {
            return approverUser;
        }

        public String getApprovetextinfo() {
            return approvetextinfo;
        }

        public String getApprovetime() {
            return approvetime;
        }

        public String getApprovetimeString() {
            return approvetimeString;
        }

        public String getApprovetype() {
            return approvetype;
        }

        public String getApprovetypeString() {
            return approvetypeString;
        }

        public List<Attachment> getAttachmentList() {
            return mAttachmentList;
        }

        public CoworkflowComment getCoworkflowComment() {
            return mCoworkflowComment;
        }

        public List<DepartmentUser> getDepartmentUserList() {
            return mDepartmentUserList;
        }

        public int getItemType() {
            return itemType;
        }

        public void setApprovefilepath(String approvefilepath) {
            this.approvefilepath = approvefilepath;
        }

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public void setApproverUser(DepartmentUser approverUser) {
            this.approverUser = approverUser;
        }

        public void setApprovetextinfo(String approvetextinfo) {
            this.approvetextinfo = approvetextinfo;
        }

        public void setApprovetime(String approvetime) {
            this.approvetime = approvetime;
        }

        public void setApprovetimeString(String approvetimeString) {
            this.approvetimeString = approvetimeString;
        }

        public void setApprovetype(String approvetype) {
            this.approvetype = approvetype;
        }

        public void setApprovetypeString(String approvetypeString) {
            this.approvetypeString = approvetypeString;
        }

        /**
         * Stores the caller's list itself, so later additions to that list show up through this
         * entry.
         */
        public void setAttachmentList(List<Attachment> mAttachmentList) {
            this.mAttachmentList = mAttachmentList;
        }

        public void setCoworkflowComment(CoworkflowComment mCoworkflowComment) {
            this.mCoworkflowComment = mCoworkflowComment;
        }

        public void setDepartmentUserList(List<DepartmentUser> mDepartmentUserList) {
            this.mDepartmentUserList = mDepartmentUserList;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }
    }

    /**
     * One comment entry. Its id, commentid and workid are separate strings, and nothing here
     * checks that they agree with each other or with the workid on CoworkflowInfo.
     */
    public static class CoworkflowComment {
        /**
         * commentTimeString and commenttime are held independently, and neither is derived from
         * the other.
         */
        public String commentTimeString;
        public DepartmentUser commentUser;

        public String commenter;
        public String commentid;
        public String commentpath;
        public String commenttime;
        public String id;
        public String textinfo;
        public String workid;


        /**
         * Held apart from commentpath, with no conversion between the string and the list.
         */
        public List<Attachment> mAttachmentList;

        public List<Attachment> getAttachmentList() {
            return mAttachmentList;
        }

        public String getCommentTimeString() {
            return commentTimeString;
        }

        public DepartmentUser getCommentUser() {
            return commentUser;
        }

        public String getCommenter() {
            return commenter;
        }

        public String getCommentid() {
            return commentid;
        }

        public String getCommentpath() {
            return commentpath;
        }

        public String getCommenttime() {
            return commenttime;
        }

        public String getId() {
            return id;
        }

        public String getTextinfo() {
            return textinfo;
        }

        public String getWorkid() {
            return workid;
        }

        /**
         * Keeps the given reference rather than a copy, so the comment and the caller share one
         * list.
         */
        public void setAttachmentList(List<Attachment> mAttachmentList) {
            this.mAttachmentList = mAttachmentList;
        }

        public void setCommentTimeString(String commentTimeString) {
            this.commentTimeString = commentTimeString;
        }

        public void setCommentUser(DepartmentUser commentUser) {
            this.commentUser = commentUser;
        }

        public void setCommenter(String commenter) {
            this.commenter = commenter;
        }

        public void setCommentid(String commentid) {
            this.commentid = commentid;
        }

        public void setCommentpath(String commentpath) {
            this.commentpath = commentpath;
        }

        public void setCommenttime(String commenttime) {
            this.commenttime = commenttime;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTextinfo(String textinfo) {
            this.textinfo = textinfo;
        }

        public void setWorkid(String workid) {
            this.workid = workid;
        }
    }

    /**
     * The details part of the record. Its user lists and strings are filled from outside and never
     * reconciled here.
     */
    public static class CoworkflowInfo {
        /**
         * approveDepartmentUserList and approverlist sit side by side with no conversion between
         * them, and the same holds for ccDepartmentUserList and cclist. Anyone changing one of a
         * pair must update the other as well.
         */
        public List<DepartmentUser> approveDepartmentUserList;
        public String approverlist;
        public List<DepartmentUser> ccDepartmentUserList;
        public String cclist;
        public DepartmentUser createUser;
        /**
         * Held apart from the mDepartment reference inside createUser, so the two can point to
         * different Department objects.
         */
        public Department createUserDepartment;
        public String creater;
        public String createtime;
        public String createtimeString;
        public String filepath;
        /**
         * flowstatus and flowstatusString are independent, so setting one does not refresh the
         * other.
         */
        public String flowstatus;
        public String flowstatusString;
        public String subject;
        public String textinfo;
        public String workflowtype;
        public String workid;

        /**
         * The three attachment lists are separate references. Nothing here keeps mAttachmentList
         * equal to the union of mFileAttachmentList and mPicAttachmentList, and nothing stops an
         * attachment from appearing in more than one of them.
         */
        public List<Attachment> mAttachmentList;
        public List<Attachment> mFileAttachmentList;
        public List<Attachment> mPicAttachmentList;

        public List<DepartmentUser> getApproveDepartmentUserList() {
            return approveDepartmentUserList;
        }

        public String getApproverlist() {
            return approverlist;
        }

        public List<Attachment> getAttachmentList() {
            return mAttachmentList;
        }

        public List<DepartmentUser> getCcDepartmentUserList() {
            return ccDepartmentUserList;
        }

        public String getCclist() {
            return cclist;
        }

        public DepartmentUser getCreateUser() {
            return createUser;
        }

        public Department getCreateUserDepartment() {
            return createUserDepartment;
        }

        public String getCreater() {
            return creater;
        }

        public String getCreatetime() {
            return createtime;
        }

        public String getCreatetimeString() {
            return createtimeString;
        }

        public List<Attachment> getFileAttachmentList() {
            return mFileAttachmentList;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getFlowstatus() {
            return flowstatus;
        }

        public String getFlowstatusString() {
            return flowstatusString;
        }

        public List<Attachment> getPicAttachmentList() {
            return mPicAttachmentList;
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

        public String getWorkid() {
            return workid;
        }

        public void setApproveDepartmentUserList(List<DepartmentUser> approveDepartmentUserList) {
            this.approveDepartmentUserList = approveDepartmentUserList;
        }

        public void setApproverlist(String approverlist) {
            this.approverlist = approverlist;
        }

        public void setAttachmentList(List<Attachment> mAttachmentList) {
            this.mAttachmentList = mAttachmentList;
        }

        public void setCcDepartmentUserList(List<DepartmentUser> ccDepartmentUserList) {
            this.ccDepartmentUserList = ccDepartmentUserList;
        }

        public void setCclist(String cclist) {
            this.cclist = cclist;
        }

        public void setCreateUser(DepartmentUser createUser) {
            this.createUser = createUser;
        }

        public void setCreateUserDepartment(Department createUserDepartment) {
            this.createUserDepartment = createUserDepartment;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setCreatetimeString(String createtimeString) {
            this.createtimeString = createtimeString;
        }

        public void setFileAttachmentList(List<Attachment> mFileAttachmentList) {
            this.mFileAttachmentList = mFileAttachmentList;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setFlowstatus(String flowstatus) {
            this.flowstatus = flowstatus;
        }

        public void setFlowstatusString(String flowstatusString) {
            this.flowstatusString = flowstatusString;
        }

        public void setPicAttachmentList(List<Attachment> mPicAttachmentList) {
            this.mPicAttachmentList = mPicAttachmentList;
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

        public void setWorkid(String workid) {
            this.workid = workid;
        }
    }

    /**
     * Holds people and flags for a node. The int fields default to 0 and the DepartmentUser fields
     * to null until they are set.
     */
    public static class NodeRoles{
        public int approvetype;
        /**
         * Starts as an empty list, so getCommentNotifyPeople returns a non-null list until
         * setCommentNotifyPeople is given null. It holds Integers, not DepartmentUser objects like
         * the other people fields.
         */
        public ArrayList<Integer> commentNotifyPeople = new ArrayList<>();
        public DepartmentUser currentNodePeople;
        /**
         * isCurrentNodePeople and currentNodePeople are different fields that share the setter
         * name setCurrentNodePeople. A call with true sets the flag, and a call with a user sets
         * the object. A literal null resolves to the DepartmentUser overload, because a primitive
         * boolean cannot be null.
         */
        public boolean isCurrentNodePeople;
        /**
         * Has no getter or setter, so it is read and written only through the public field.
         */
        public boolean isNextNodePeople;
        public DepartmentUser doneNotifyPeople;
        /**
         * nextNode is a plain int with no range check, and it is 0 when never set.
         */
        public int nextNode;
        public DepartmentUser nextNodePeople;
        public DepartmentUser rejectNotifyPeople;
        public int userRoles;

        public int getApprovetype() {
            return approvetype;
        }

        public ArrayList<Integer> getCommentNotifyPeople() {
            return commentNotifyPeople;
        }

        public DepartmentUser getCurrentNodePeople() {
            return currentNodePeople;
        }

        public DepartmentUser getDoneNotifyPeople() {
            return doneNotifyPeople;
        }

        public int getNextNode() {
            return nextNode;
        }

        public DepartmentUser getNextNodePeople() {
            return nextNodePeople;
        }

        public DepartmentUser getRejectNotifyPeople() {
            return rejectNotifyPeople;
        }

        public int getUserRoles() {
            return userRoles;
        }

        public boolean isCurrentNodePeople() {
            return isCurrentNodePeople;
        }

        public void setApprovetype(int approvetype) {
            this.approvetype = approvetype;
        }

        /**
         * Replaces the list reference, so the empty list created at construction is dropped and
         * the caller's list is shared.
         */
        public void setCommentNotifyPeople(ArrayList<Integer> commentNotifyPeople) {
            this.commentNotifyPeople = commentNotifyPeople;
        }

        public void setCurrentNodePeople(DepartmentUser currentNodePeople) {
            this.currentNodePeople = currentNodePeople;
        }

        /**
         * The boolean overload writes only the flag and leaves currentNodePeople unchanged.
         */
        public void setCurrentNodePeople(boolean currentNodePeople) {
            isCurrentNodePeople = currentNodePeople;
        }

        public void setDoneNotifyPeople(DepartmentUser doneNotifyPeople) {
            this.doneNotifyPeople = doneNotifyPeople;
        }

        public void setNextNode(int nextNode) {
            this.nextNode = nextNode;
        }

        public void setNextNodePeople(DepartmentUser nextNodePeople) {
            this.nextNodePeople = nextNodePeople;
        }

        public void setRejectNotifyPeople(DepartmentUser rejectNotifyPeople) {
            this.rejectNotifyPeople = rejectNotifyPeople;
        }

        public void setUserRoles(int userRoles) {
            this.userRoles = userRoles;
        }
    }

    /**
     * The four parts are null until their setters run, so getters on a fresh instance return null.
     */
    public List<CoworkflowComment> mCommentList;
    public List<CoworkflowApprove> mCoworkflowApproveList;
    public CoworkflowInfo mCoworkflowInfo;
    public NodeRoles mNodeRoles;

    public List<CoworkflowComment> getCommentList() {
        return mCommentList;
    }

    public List<CoworkflowApprove> getCoworkflowApproveList() {
        return mCoworkflowApproveList;
    }

    public CoworkflowInfo getCoworkflowInfo() {
        return mCoworkflowInfo;
    }

    public NodeRoles getNodeRoles() {
        return mNodeRoles;
    }

    /**
     * Each setter keeps the reference it is given, so the caller's list and this object share
     * state.
     */
    public void setCommentList(List<CoworkflowComment> mCommentList) {
        this.mCommentList = mCommentList;
    }

    public void setCoworkflowApproveList(List<CoworkflowApprove> mCoworkflowApproveList) {
        this.mCoworkflowApproveList = mCoworkflowApproveList;
    }

    public void setCoworkflowInfo(CoworkflowInfo mCoworkflowInfo) {
        this.mCoworkflowInfo = mCoworkflowInfo;
    }

    public void setNodeRoles(NodeRoles mNodeRoles) {
        this.mNodeRoles = mNodeRoles;
    }
}
