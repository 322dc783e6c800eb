/*
 * Plain data holder that gathers a response's success flag and data rows together with member
 * lists, counts, content, time, a target id and a message type, so they can be passed along as one
 * object. The constructor fills every field except dingstatus. Fields are public and also have
 * getters and setters, so both routes read and change the same state. Nothing checks that the
 * counts agree with the lists.
 */
package com.calritra.workspace.bean;

import com.calritra.workspace.bean.response.DingBySccIdResult;

import java.util.List;

public class DingInfoDecorator {

    public boolean success;
    public List<DingBySccIdResult.DataBean> data;
    public boolean isMySend;
    public boolean isConfirm;
    /**
     * dingstatus is not a constructor parameter, so it stays 0 after construction until
     * setDingstatus is called.
     */
    public int dingstatus;
    public List<DingMember> dingMembers;
    public String content;
    public String time;
    public int total;
    public int confirmcount;
    public List<DingMember> confirmedMemberList;
    public List<DingMember> unconfirmedMemberList;
    public String toSccid;
    public int sendMessageType;

    /**
     * Each argument is stored as given, with no null checks. List arguments are kept by reference,
     * so later changes to the caller's lists show through these fields. total and confirmcount are
     * stored independently of the sizes of confirmedMemberList and unconfirmedMemberList.
     */
    public DingInfoDecorator(boolean success, List<DingBySccIdResult.DataBean> data, boolean isMySend, boolean isConfirm, List<DingMember> dingMembers, String content, String time, int total, int confirmcount, List<DingMember> confirmedMemberList, List<DingMember> unconfirmedMemberList, String toSccid, int sendMessageType) {
        this.success = success;
        this.data = data;
        this.isMySend = isMySend;
        this.isConfirm = isConfirm;
        this.dingMembers = dingMembers;
        this.content = content;
        this.time = time;
        this.total = total;
        this.confirmcount = confirmcount;
        this.confirmedMemberList = confirmedMemberList;
        this.unconfirmedMemberList = unconfirmedMemberList;
        this.toSccid = toSccid;
        this.sendMessageType = sendMessageType;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public List<DingBySccIdResult.DataBean> getData() {
        return data;
    }

    public void setData(List<DingBySccIdResult.DataBean> data) {
        this.data = data;
    }

    public boolean isMySend() {
        return isMySend;
    }

    /**
     * The boolean field isMySend uses the accessor pair isMySend/setMySend, so bean-style tools
     * see a property named mySend. The same holds for isConfirm, which is seen as confirm.
     */
    public void setMySend(boolean mySend) {
        isMySend = mySend;
    }

    public boolean isConfirm() {
        return isConfirm;
    }

    public void setConfirm(boolean confirm) {
        isConfirm = confirm;
    }

    public int getDingstatus() {
        return dingstatus;
    }

    public void setDingstatus(int dingstatus) {
        this.dingstatus = dingstatus;
    }

    public List<DingMember> getDingMembers() {
        return dingMembers;
    }

    public void setDingMembers(List<DingMember> dingMembers) {
        this.dingMembers = dingMembers;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public int getConfirmcount() {
        return confirmcount;
    }

    public void setConfirmcount(int confirmcount) {
        this.confirmcount = confirmcount;
    }

    public List<DingMember> getConfirmedMemberList() {
        return confirmedMemberList;
    }

    public void setConfirmedMemberList(List<DingMember> confirmedMemberList) {
        this.confirmedMemberList = confirmedMemberList;
    }

    public List<DingMember> getUnconfirmedMemberList() {
        return unconfirmedMemberList;
    }

    public void setUnconfirmedMemberList(List<DingMember> unconfirmedMemberList) {
        this.unconfirmedMemberList = unconfirmedMemberList;
    }

    public String getToSccid() {
        return this.toSccid;
    }

    public void setToSccid(String toSccid) {
        this.toSccid = toSccid;
    }

    /**
     * sendMessageType is stored without any range check, so any int is accepted.
     */
    public int getSendMessageType () {
        return this.sendMessageType;
    }

    public void setSendMessageType (int msgType) {
        this.sendMessageType = msgType;
    }

}
