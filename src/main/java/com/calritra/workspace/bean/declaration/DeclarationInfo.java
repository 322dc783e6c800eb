/*
 * Serializable record of one submitted item: title, category, id, description, area, cause and
 * solution. It holds post and resolution times as longs and as preformatted strings, status as an
 * int and a string, a responsible user, approver and CC user lists, leave messages and
 * attachments. All values are plain stored fields with no checks or derived values, and every list
 * starts null until set.
 */
package com.calritra.workspace.bean.declaration;

import com.calritra.workspace.bean.DepartmentUser;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing this record walks into the DepartmentUser, LeaveMessage and Attachment objects it
 * holds. Each of those must be Serializable, or writing fails with NotSerializableException.
 */
public class DeclarationInfo implements Serializable {

    public String theme; //标题
    public String collectionType; //分类
    public String id; //编号
    public String description; //描述
    public String collectionArea; //采集区域
    public String problemCauses; //问题原因
    public String solution; //解决办法
    public long postTime; //发表时间
    public long resolutionTime;//解决时间
    public String postTimeStr; //发表时间
    public String resolutionTimeStr;//解决时间
    public int status;//状态
    public String statusStr;
    public DepartmentUser responsiblePerson;//用户信息类
    public List<DepartmentUser> approvingPersonList;//审批人员列表
    public List<LeaveMessage> leaveMessageList; //留言列表
    /**
     * Same element type as approvingPersonList. Its accessors keep the capitalised name, as
     * getCCList and setCCList.
     */
    public List<DepartmentUser> CCList;
    public List<Attachment> mAttachmentList;

    public String getTheme() {
        return theme;
    }

    public void setTheme(String theme) {
        this.theme = theme;
    }

    public String getCollectionType() {
        return collectionType;
    }

    public void setCollectionType(String collectionType) {
        this.collectionType = collectionType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * The accessors drop the m prefix: getAttachmentList and setAttachmentList read and write
     * mAttachmentList.
     */
    public List<Attachment> getAttachmentList() {
        return mAttachmentList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this record.
     */
    public void setAttachmentList(List<Attachment> attachmentList) {
        this.mAttachmentList = attachmentList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCollectionArea() {
        return collectionArea;
    }

    public void setCollectionArea(String collectionArea) {
        this.collectionArea = collectionArea;
    }

    public String getProblemCauses() {
        return problemCauses;
    }

    public void setProblemCauses(String problemCauses) {
        this.problemCauses = problemCauses;
    }

    public String getSolution() {
        return solution;
    }

    public void setSolution(String solution) {
        this.solution = solution;
    }

    /**
     * postTime and postTimeStr are separate fields: setting one does not update the other, so code
     * that changes one must also set the other to keep them matching.
     */
    public long getPostTime() {
        return postTime;
    }

    public void setPostTime(long postTime) {
        this.postTime = postTime;
    }

    public long getResolutionTime() {
        return resolutionTime;
    }

    public void setResolutionTime(long resolutionTime) {
        this.resolutionTime = resolutionTime;
    }

    public String getPostTimeStr() {
        return postTimeStr;
    }

    public void setPostTimeStr(String postTimeStr) {
        this.postTimeStr = postTimeStr;
    }

    public String getResolutionTimeStr() {
        return resolutionTimeStr;
    }

    public void setResolutionTimeStr(String resolutionTimeStr) {
        this.resolutionTimeStr = resolutionTimeStr;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * statusStr is stored apart from status and is never derived from it here.
     */
    public String getStatusStr() {
        return statusStr;
    }

    public void setStatusStr(String statusStr) {
        this.statusStr = statusStr;
    }

    public DepartmentUser getResponsiblePerson() {
        return responsiblePerson;
    }

    public void setResponsiblePerson(DepartmentUser responsiblePerson) {
        this.responsiblePerson = responsiblePerson;
    }

    public List<DepartmentUser> getApprovingPersonList() {
        return approvingPersonList;
    }

    public void setApprovingPersonList(List<DepartmentUser> approvingPersonList) {
        this.approvingPersonList = approvingPersonList;
    }

    public List<DepartmentUser> getCCList() {
        return CCList;
    }

    public void setCCList(List<DepartmentUser> CCList) {
        this.CCList = CCList;
    }

    public List<LeaveMessage> getLeaveMessageList() {
        return leaveMessageList;
    }

    public void setLeaveMessageList(List<LeaveMessage> leaveMessageList) {
        this.leaveMessageList = leaveMessageList;
    }

}
