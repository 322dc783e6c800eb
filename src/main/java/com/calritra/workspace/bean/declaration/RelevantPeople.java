/*
 * Plain holder for one person tied to a record: display name, role, roleString, sccid and status,
 * each with a getter and setter.
 */
package com.calritra.workspace.bean.declaration;

public class RelevantPeople {

    //用户
    public String displayName;
    //权限
    public int role;
    /**
     * An int like role despite its name, and its getter and setter also take int.
     */
    public int roleString;
    public int sccid;
    public int status;

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getRoleString() {
        return roleString;
    }

    public void setRoleString(int roleString) {
        this.roleString = roleString;
    }

    public int getSccid() {
        return sccid;
    }

    public void setSccid(int sccid) {
        this.sccid = sccid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }


}
