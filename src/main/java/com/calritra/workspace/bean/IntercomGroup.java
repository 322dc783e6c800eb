/*
 * Serializable group with an id, creator, grade, name, type, a selection flag and a list of
 * members. copy builds a new group from another one. compareTo orders groups by groupId in
 * ascending order.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;
import java.util.List;

public class IntercomGroup implements Serializable, Comparable<IntercomGroup>{
    public int groupId;
    public int groupCreater;
    public int groupGrade;
    public String groupName;
    public int groupType;
    public boolean isCheck;
    /**
     * Members can point back to their group through mIntercomGroup. Java serialization writes a
     * shared reference only once, so this cycle does not recurse forever.
     */
    public List<IntercomGroupMember> mGroupMemberList;

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public void setGroupMemberList(List<IntercomGroupMember> list) {
        mGroupMemberList = list;
    }

    public List<IntercomGroupMember> getGroupMemberList() {
        return mGroupMemberList;
    }

    /**
     * copy reads only from obj, never from this, so the receiver serves just to call it. isCheck
     * is not copied, so the new group starts with false. The new group shares the same member list
     * object, so adding a member through one group shows up in the other.
     */
    public IntercomGroup copy(IntercomGroup obj) {
        IntercomGroup group = new IntercomGroup();
        group.setGroupId(obj.getGroupId());
        group.setGroupName(obj.getGroupName());
        group.setGroupType(obj.getGroupType());
        group.setGroupCreater(obj.getGroupCreater());
        group.setGroupGrade(obj.getGroupGrade());
        group.setGroupMemberList(obj.getGroupMemberList());
        return group;
    }


    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public int getGroupCreater() {
        return groupCreater;
    }

    public void setGroupCreater(int groupCreater) {
        this.groupCreater = groupCreater;
    }

    public int getGroupGrade() {
        return groupGrade;
    }

    public void setGroupGrade(int groupGrade) {
        this.groupGrade = groupGrade;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    @Override
    public int compareTo(IntercomGroup obj) {
        // Compares in ascending order of groupId: ids 3 and 7 give a negative result, so 3 sorts
        // first. The class does not override equals, so two distinct groups with the same id
        // compare as 0 and a TreeSet keeps only one of them.
        return Integer.valueOf(this.getGroupId()).compareTo(obj.getGroupId());
    }
}
