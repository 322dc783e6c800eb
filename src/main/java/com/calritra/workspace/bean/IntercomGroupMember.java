/*
 * Serializable group member with times, grade, sccid, display name, alias, a back-reference to its
 * group, a status and a user type. compareTo sorts members by userType in descending order, then
 * by userStatus in descending order.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;

public class IntercomGroupMember implements Serializable, Comparable<IntercomGroupMember>{
    public int createTime;
    public int grade;
    public int sccid;
    public String displayName;
    public int updateTime;
    public String alias;
    public IntercomGroup mIntercomGroup;
    /**
     * userStatus starts at -1, so a member whose status was never set sorts after members of the
     * same userType that have status 0 or higher.
     */
    public int userStatus = -1;
    public int userType;

    public IntercomGroupMember(){

    }

    /**
     * This constructor leaves alias and mIntercomGroup null and userStatus at -1.
     */
    public IntercomGroupMember(int createTime, int grade, int sccid, String displayName, int updateTime,
                               int userType) {
        this.createTime=createTime;
        this.grade=grade;
        this.sccid=sccid;
        this.displayName=displayName;
        this.updateTime=updateTime;
        this.userType=userType;
    }


    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getUserStatus() {
        return userStatus ;
    }

    public void setUserStatus(int status) {
        userStatus = status;
    }

    public IntercomGroup getIntercomGroup() {
        return mIntercomGroup;
    }

    public void setIntercomGroup(IntercomGroup intercomGroup) {
        mIntercomGroup = intercomGroup;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getGrade() {
        return grade;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public int getSccid() {
        return sccid;
    }

    public void setSccid(int sccid) {
        this.sccid = sccid;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    @Override
    public String toString() {
        // toString leaves out alias, userStatus and mIntercomGroup.
        return "IntercomGroupMember{" +
                "createTime=" + createTime +
                ", grade=" + grade +
                ", sccid=" + sccid +
                ", displayName='" + displayName + '\'' +
                ", updateTime=" + updateTime +
                ", userType=" + userType +
                '}';
    }

    @Override
    public int compareTo(IntercomGroupMember o) {
        // Comparing o to this reverses the order, so the higher userType comes first. For
        // this.userType 1 and o.userType 2, 2.compareTo(1) is positive, so this sorts after o.
        int result = Integer.valueOf(o.getUserType()).compareTo(this.getUserType());
        if (result == 0) {
            // A tie on userType is broken by userStatus, highest first: statuses 1 and -1 put the
            // member with status 1 ahead. If both values are equal the result is 0, and the stable
            // Collections.sort keeps the input order.
            result = Integer.valueOf(o.getUserStatus()).compareTo(this.getUserStatus());
        }
        return  result;
    }
}
