/*
 * Wraps one list item that may point at a message session, an intercom group or a department user,
 * along with a type code and a checked flag. Nothing ties the type value to which reference is
 * set, so callers must keep the two consistent.
 */
package com.calritra.workspace.bean;

public class ChatBean {
    public int type;           // 区分当前item的类型
    public boolean isCheck;
    public MessageSession mMessageSession;
    public IntercomGroup mIntercomGroup;
    public DepartmentUser mDepartmentUser;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public MessageSession getMessageSession() {
        return mMessageSession;
    }

    public void setMessageSession(MessageSession messageSession) {
        mMessageSession = messageSession;
    }

    public IntercomGroup getIntercomGroup() {
        return mIntercomGroup;
    }

    public void setIntercomGroup(IntercomGroup intercomGroup) {
        mIntercomGroup = intercomGroup;
    }

    public DepartmentUser getDepartmentUser() {
        return mDepartmentUser;
    }

    public void setDepartmentUser(DepartmentUser departmentUser) {
        mDepartmentUser = departmentUser;
    }

    /**
     * Leaves out isCheck, so two items that differ only in checked state print the same.
     */
    @Override
    public String toString() {
        return "ChatBean{" +
                "type=" + type +
                ", mMessageSession=" + mMessageSession +
                ", mIntercomGroup=" + mIntercomGroup +
                ", mDepartmentUser=" + mDepartmentUser +
                '}';
    }
}
