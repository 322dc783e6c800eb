package com.calritra.workspace.bean;

/**
 * One row of the contact search: a user (type 0) or a group member (type 1). itemType picks the
 * row layout: 0 header, 1 contact, 2 no contact, 3 group, 4 no group, 5 group header, 6 blank.
 */
public class ContactsBean {

    public String contactId;
    public String name;
    public int type;
    public int itemType;
    public DepartmentUser departmentUser;
    public IntercomGroup intercomGroup;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setDepartmentUser(DepartmentUser departmentUser) {
        this.departmentUser = departmentUser;
    }

    public IntercomGroup getIntercomGroup() {
        return intercomGroup;
    }

    public void setIntercomGroup(IntercomGroup intercomGroup) {
        this.intercomGroup = intercomGroup;
    }
}
