/*
 * Holds one user's alias, display name, times, grade, sccid, status, type and uniqueMark, plus a
 * reference to a Department and a checked flag. Fields are public and mirrored by getters and
 * setters. equals and hashCode are not overridden, so list lookups and removals match users only
 * by object identity.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;

public class DepartmentUser implements Serializable {

    public String alias;
    public int createTime;
    /**
     * A plain reference that may form a cycle with Department.mUserList. Changing it does not add
     * this user to or remove it from that list.
     */
    public Department mDepartment;
    public String displayName;
    public int grade;
    /**
     * The accessors isChecked and setChecked follow the JavaBean boolean pattern, so tools that
     * use those accessors see a property named checked.
     */
    public boolean isChecked;
    public int sccid;
    public int status;
    public int updateTime;
    public int userType;
    /**
     * Same field name as Department.uniqueMark, but the two are independent, and nothing here
     * compares them.
     */
    public String uniqueMark;

    public String getAlias() {
        return alias;
    }

    public int getCreateTime() {
        return createTime;
    }

    public Department getDepartment() {
        return mDepartment;
    }

    public String getDisplayName() {
        return displayName;
    }

    public int getGrade() {
        return grade;
    }

    public int getSccid() {
        return sccid;
    }

    public int getStatus() {
        return status;
    }


    public int getUpdateTime() {
        return updateTime;
    }

    public int getUserType() {
        return userType;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDepartment(Department department) {
        mDepartment = department;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setSccid(int sccid) {
        this.sccid = sccid;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public void setUniqueMark(String uniqueMark) {
        this.uniqueMark = uniqueMark;
    }
}
