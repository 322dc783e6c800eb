/*
 * Holds the data for one step of an approval workflow: stage names, approver account and type,
 * post times, node numbers and statuses, attached files, and a list of child WorkflowInfo entries
 * so steps can nest into a tree. Children are appended with addSubItem and read back with
 * getSubItems, and both work on the same list object. Every field is public and most also have a
 * getter and setter, so direct access and the accessors change the same state.
 */
package com.calritra.workspace.bean;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.ArrayList;
import java.util.List;

public class WorkflowInfo {

    public String content;
    //附件地址
    public List<Attachment> filepathList;
    //流程阶段名称
    public String displayName;
    //审批人账号
    public String username;
    //发表时间(String)
    public String postTimeString;
    //审批人类型
    public String userType;
    public int sccid;
    //发表时间
    public String postTime;
    //当前节点
    public int curentNode;
    //当前阶段
    public String appCurentNode;
    //下一阶段
    public String appNextNode;
    //当前节点状态
    public int curentNodeStatus;
    //是否最后一个节点
    public boolean isLastNode;
    //下一节点
    public int nextNode;
    //最后节点状态
    public int lastNodeType;
    /**
     * Type tag of the entry. It starts at 0 and is kept apart from curentNodeStatus and
     * lastNodeType, which are also ints.
     */
    public int itemType;
    /**
     * Created empty with the object, so getSubItems returns an empty list, not null, unless the
     * public field is later set to null.
     */
    public List<WorkflowInfo> mWorkflowInfoList = new ArrayList<>();

    /**
     * Starts at -1 until setLevel is called. There is no getter, so readers go through the public
     * field.
     */
    public int        level = -1;
    /**
     * Starts true, so a step counts as passed until setPass(false) is called.
     */
    public boolean isPass = true;

    //节点最大时间和最小时间
    public long nodeMaxTime,nodeMinTime;

    /**
     * Both time bounds start at 0 and are stored as given; nothing in the class compares them.
     */
    public long getNodeMaxTime() {
        return nodeMaxTime;
    }

    public void setNodeMaxTime(long nodeMaxTime) {
        this.nodeMaxTime = nodeMaxTime;
    }

    public long getNodeMinTime() {
        return nodeMinTime;
    }

    public void setNodeMinTime(long nodeMinTime) {
        this.nodeMinTime = nodeMinTime;
    }

    // 添加子节点
    public void addSubItem(WorkflowInfo item) {
        // Rebuilds the list if the public field was set to null, so adding never hits a null list.
        // Items keep call order, and the same item can be added twice.
        if (mWorkflowInfoList == null) mWorkflowInfoList = new ArrayList<>();
        mWorkflowInfoList.add(item);
    }

    public String getAppCurentNode() {
        return appCurentNode;
    }

    public void setAppCurentNode(String appCurentNode) {
        this.appCurentNode = appCurentNode;
    }

    public String getAppNextNode() {
        return appNextNode;
    }

    public void setAppNextNode(String appNextNode) {
        this.appNextNode = appNextNode;
    }

    public int getLastNodeType() {
        return lastNodeType;
    }

    public void setLastNodeType(int lastNodeType) {
        this.lastNodeType = lastNodeType;
    }

    /**
     * The getter keeps the field name isLastNode while the setter is setLastNode, which is the
     * usual bean naming for a boolean property.
     */
    public boolean isLastNode() {
        return isLastNode;
    }

    public void setLastNode(boolean lastNode) {
        isLastNode = lastNode;
    }

    public int getNextNode() {
        return nextNode;
    }

    public void setNextNode(int nextNode) {
        this.nextNode = nextNode;
    }

    public boolean isPass() {
        return isPass;
    }

    public void setPass(boolean pass) {
        isPass = pass;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }



    public int getCurentNodeStatus() {
        return curentNodeStatus;
    }

    public void setCurentNodeStatus(int curentNodeStatus) {
        this.curentNodeStatus = curentNodeStatus;
    }

    public List<Attachment> getFilepathList() {
        return filepathList;
    }

    public void setFilepathList(List<Attachment> filepathList) {
        this.filepathList = filepathList;
    }

    public int getSccid() {
        return sccid;
    }

    public void setSccid(int sccid) {
        this.sccid = sccid;
    }

    /**
     * postTime is a String here, held separately from postTimeString; the class never converts one
     * into the other.
     */
    public String getPostTime() {
        return postTime;
    }

    public void setPostTime(String postTime) {
        this.postTime = postTime;
    }

    public int getCurentNode() {
        return curentNode;
    }

    public void setCurentNode(int curentNode) {
        this.curentNode = curentNode;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes items changes this entry's
     * children.
     */
    public List<WorkflowInfo> getSubItems() {
        return mWorkflowInfoList;
    }



    public String getPostTimeString() {
        return postTimeString;
    }

    public void setPostTimeString(String postTimeString) {
        this.postTimeString = postTimeString;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }


}
