/*
 * Pure data with no logic: each part and each field of the nested classes is set and read through
 * plain accessors. Raw values and their display forms sit side by side, such as creater and
 * createrString or startTime and startTimeString. Nothing here derives one from the other, so
 * whoever builds the object has to fill both. The timeline list, role and notify data are
 * independent fields, and nothing ties their contents to the task in taskInfo.
 */
package com.calritra.workspace.bean;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.List;

/**
 * A task's detail made ready for display: the task itself, its timeline rows (TaskProgress, shown
 * by item type: 15 node, 16 header, 17 footer, 19 cc header, 20 cc list, 21 comment), the login
 * user's role on it and the data for notifying the others.
 */
public class QueryTaskInfoDecorator {
    /**
     * Any of the four parts stays null until its setter is called, and each getter returns
     * whatever was stored, with no default.
     */
    public TaskInfo taskInfo;
    public List<TaskProgress> taskProgressList;
    public NodeRoles nodeRoles;
    public TaskNotifyInfo taskNotifyInfo;

    public TaskInfo getTaskInfo() {
        return taskInfo;
    }

    public void setTaskInfo(TaskInfo taskInfo) {
        this.taskInfo = taskInfo;
    }

    public List<TaskProgress> getTaskProgressList() {
        return taskProgressList;
    }

    public void setTaskProgressList(List<TaskProgress> taskProgressList) {
        this.taskProgressList = taskProgressList;
    }

    public NodeRoles getNodeRoles() {
        return nodeRoles;
    }

    public void setNodeRoles(NodeRoles nodeRoles) {
        this.nodeRoles = nodeRoles;
    }

    public TaskNotifyInfo getTaskNotifyInfo() {
        return taskNotifyInfo;
    }

    public void setTaskNotifyInfo(TaskNotifyInfo taskNotifyInfo) {
        this.taskNotifyInfo = taskNotifyInfo;
    }

    /**
     * All times are strings, in both their raw form and their display form.
     */
    public static class TaskInfo {
        public String taskId;
        public String taskName;
        public String taskContent;
        public String taskStatus;
        public String taskType;
        public String creater;
        public String createrString;
        public String createTime;
        public String createTimeString;
        /**
         * The raw person fields are strings here, while TaskNotifyInfo keeps people as integer
         * ids.
         */
        public String exectutor;
        public String exectutorString;
        public String startTime;
        public String startTimeString;
        public String endTime;
        public String endTimeString;
        /**
         * filepath is a single string kept alongside the attachment lists; nothing here keeps them
         * in step.
         */
        public String filepath;
        /**
         * The full list and the picture and file lists are separate references; setting one does
         * not split into or fill the others.
         */
        public List<Attachment> attachmentList;
        public List<Attachment> picAttachmentList;
        public List<Attachment> fileAttachmentList;

        public String getTaskId() {
            return taskId;
        }

        public void setTaskId(String taskId) {
            this.taskId = taskId;
        }

        public String getTaskName() {
            return taskName;
        }

        public void setTaskName(String taskName) {
            this.taskName = taskName;
        }

        public String getTaskContent() {
            return taskContent;
        }

        public void setTaskContent(String taskContent) {
            this.taskContent = taskContent;
        }

        public String getTaskStatus() {
            return taskStatus;
        }

        public void setTaskStatus(String taskStatus) {
            this.taskStatus = taskStatus;
        }

        public String getTaskType() {
            return taskType;
        }

        public void setTaskType(String taskType) {
            this.taskType = taskType;
        }

        public String getCreater() {
            return creater;
        }

        public void setCreater(String creater) {
            this.creater = creater;
        }

        public String getCreaterString() {
            return createrString;
        }

        public void setCreaterString(String createrString) {
            this.createrString = createrString;
        }

        /**
         * createTime, endTime, filepath and attachmentList have setters but no getters in this
         * class, so their values are reachable only through the public fields.
         */
        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getCreateTimeString() {
            return createTimeString;
        }

        public void setCreateTimeString(String createTimeString) {
            this.createTimeString = createTimeString;
        }

        public String getExectutor() {
            return exectutor;
        }

        public void setExectutor(String exectutor) {
            this.exectutor = exectutor;
        }

        public String getExectutorString() {
            return exectutorString;
        }

        public void setExectutorString(String exectutorString) {
            this.exectutorString = exectutorString;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public String getStartTimeString() {
            return startTimeString;
        }

        public void setStartTimeString(String startTimeString) {
            this.startTimeString = startTimeString;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTimeString() {
            return endTimeString;
        }

        public void setEndTimeString(String endTimeString) {
            this.endTimeString = endTimeString;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setAttachmentList(List<Attachment> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public List<Attachment> getPicAttachmentList() {
            return picAttachmentList;
        }

        public void setPicAttachmentList(List<Attachment> picAttachmentList) {
            this.picAttachmentList = picAttachmentList;
        }

        public List<Attachment> getFileAttachmentList() {
            return fileAttachmentList;
        }

        public void setFileAttachmentList(List<Attachment> fileAttachmentList) {
            this.fileAttachmentList = fileAttachmentList;
        }
    }

    /**
     * One row of the task's timeline. approvetype: "-1" creator, "0" approver, "1" executor.
     */
    public static class TaskProgress {
        /**
         * One class serves every row kind, with itemType taking the row codes listed on the outer
         * class. Nothing here clears the fields that a given kind does not use.
         */
        public int itemType;
        /**
         * approvetype is a string holding the codes above, not an int.
         */
        public String approvetype;
        /**
         * The member is kept both as a user object and as display text in memberString, which has
         * a setter but no getter.
         */
        public DepartmentUser memberUser;
        public String memberString;
        public String time;
        public String timeString;
        public String content;
        public String filepath;
        public List<Attachment> attachmentList;
        /**
         * ccList holds DepartmentUser objects, the same type as memberUser, so one row can carry
         * several users.
         */
        public List<DepartmentUser> ccList;

        public int getItemType() {
            return itemType;
        }

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public String getApprovetype() {
            return approvetype;
        }

        public void setApprovetype(String approvetype) {
            this.approvetype = approvetype;
        }

        public DepartmentUser getMemberUser() {
            return memberUser;
        }

        public void setMemberUser(DepartmentUser memberUser) {
            this.memberUser = memberUser;
        }

        public void setMemberString(String memberString) {
            this.memberString = memberString;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getTimeString() {
            return timeString;
        }

        public void setTimeString(String timeString) {
            this.timeString = timeString;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public List<Attachment> getAttachmentList() {
            return attachmentList;
        }

        public void setAttachmentList(List<Attachment> attachmentList) {
            this.attachmentList = attachmentList;
        }

        public List<DepartmentUser> getCcList() {
            return ccList;
        }

        public void setCcList(List<DepartmentUser> ccList) {
            this.ccList = ccList;
        }
    }

    /**
     * The login user's role: 1 creator, 2 approver, 3 executor, 4 cc.
     */
    public static class NodeRoles {
        /**
         * userRoles takes the codes above. nextNode has a getter but no setter, so it is filled
         * through the public field.
         */
        public int userRoles;
        public int nextNode;

        public int getNextNode() {
            return nextNode;
        }

        public int getUserRoles() {
            return userRoles;
        }

        public void setUserRoles(int userRoles) {
            this.userRoles = userRoles;
        }
    }
}
