/*
 * Holds one node of a department tree: its id, its parent id in fatherId, times, name, grade,
 * path, uniqueMark and an optional list of member users. Fields are public and mirrored by getters
 * and setters. compareTo orders departments only by parent id, so a sort groups departments under
 * the same parent together.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;
import java.util.List;

public class Department implements Serializable, Comparable<Department> {
    /**
     * 部门ID
     */
    public int departmentId;

    /**
     * 父级id
     */
    public int fatherId;

    /**
     * 创建时间
     */
    public int createTime;

    /**
     * 更新时间
     */
    public int updateTime;


    /**
     * 部门名字
     */
    public String departmentName;

    public String uniqueMark;


    public int grade;
    /**
     * grade and path are stored as given, and nothing here checks them against fatherId.
     */
    public String path;


    /*
    * 部门用户
    * */
    public List<DepartmentUser> mUserList;

    public int getCreateTime() {
        return createTime;
    }

    public int getDepartmentId() {
        return departmentId;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    public int getFatherId() {
        return fatherId;
    }

    public int getGrade() {
        return grade;
    }

    public String getPath() {
        return path;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public List<DepartmentUser> getUserList() {
        return mUserList;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDepartmentId(int departmentId) {
        this.departmentId = departmentId;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }

    public void setFatherId(int fatherId) {
        this.fatherId = fatherId;
    }

    public void setGrade(int grade) {
        this.grade = grade;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public void setUniqueMark(String uniqueMark) {
        this.uniqueMark = uniqueMark;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUserList(List<DepartmentUser> mUserList) {
        this.mUserList = mUserList;
    }

    @Override
    public int compareTo(Department o) {
        // Compares only fatherId, using Integer.compareTo instead of subtraction so large negative
        // and positive ids cannot overflow. Departments with the same fatherId compare as 0.
        // Fathers 3, 1, 3 sort to 1, 3, 3, with the two 3s kept in their original order by a
        // stable sort such as Collections.sort.
        return Integer.valueOf(this.fatherId).compareTo(o.fatherId);
    }

}
