/*
 * Serializable record for one reply: its id, the id of the item it belongs to, the reply text, the
 * posting user and any attachments. It points back to its item only through the string
 * declarationid, while DeclarationInfo holds replies in leaveMessageList.
 */
package com.calritra.workspace.bean.declaration;

import com.calritra.workspace.bean.DepartmentUser;

import java.io.Serializable;
import java.util.List;

public class LeaveMessage implements Serializable {

    public String id;
    public String declarationid;//采集申报id
    public String content;//回复内容
    public DepartmentUser mDepartmentUser;
    public List<Attachment> mAttachmentList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeclarationid() {
        return declarationid;
    }

    public void setDeclarationid(String declarationid) {
        this.declarationid = declarationid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Accessors drop the m prefix of mDepartmentUser and mAttachmentList.
     */
    public DepartmentUser getDepartmentUser() {
        return mDepartmentUser;
    }

    public void setDepartmentUser(DepartmentUser departmentUser) {
        mDepartmentUser = departmentUser;
    }

    public List<Attachment> getAttachmentList() {
        return mAttachmentList;
    }

    public void setAttachmentList(List<Attachment> attachmentList) {
        mAttachmentList = attachmentList;
    }
}
