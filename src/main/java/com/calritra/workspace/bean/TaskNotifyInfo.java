/*
 * Holds a task together with the ids of its people as integer lists. getAllNotifyUserId merges
 * executors, approvers and cc users into one list in that order, skipping null lists, null ids and
 * repeats; the creator is not included. TaskNotifyInfoJson.copy flattens a task into the message
 * form, dropping approver, ccr and userRoles and writing the executor list as text. It leaves
 * uniqueMark, notifyTime and createUser for the caller to set.
 */
package com.calritra.workspace.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * A task as the notification code needs it: ids of the people to notify and the text to send.
 * TaskNotifyInfoJson is what travels in the IM message (type 31) and is saved per account.
 */
public class TaskNotifyInfo {

    public String taskId;
    public String taskName;
    public String taskContent;
    public String taskGrade;
    public String taskType;
    public String taskStatus;
    /**
     * The creator is a single int id, while the other roles are lists that may be null.
     */
    public int creater;
    public List<Integer> executor;
    public List<Integer> approver;
    public List<Integer> ccr;
    public int userRoles;
    public String notifyString;

    /**
     * Executors, approvers and cc users together, each id once.
     */
    public List<Integer> getAllNotifyUserId() {
        // For example, executor [5, 7], approver [7, 9] and ccr null give [5, 7, 9]. When all
        // three lists are null the result is an empty list, never null.
        List<Integer> all = new ArrayList<>();
        addAll(all, executor);
        addAll(all, approver);
        addAll(all, ccr);
        return all;
    }

    private static void addAll(List<Integer> all, List<Integer> ids) {
        if (ids == null) {
            return;
        }
        for (Integer id : ids) {
            // contains compares with equals, so equal ids held in separate Integer objects still
            // count as repeats. Each check scans the whole result, so the cost grows with the
            // square of the number of ids.
            if (id != null && !all.contains(id)) {
                all.add(id);
            }
        }
    }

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

    public String getTaskGrade() {
        return taskGrade;
    }

    public void setTaskGrade(String taskGrade) {
        this.taskGrade = taskGrade;
    }

    public String getTaskType() {
        return taskType;
    }

    public void setTaskType(String taskType) {
        this.taskType = taskType;
    }

    public String getTaskStatus() {
        return taskStatus;
    }

    public void setTaskStatus(String taskStatus) {
        this.taskStatus = taskStatus;
    }

    public int getCreater() {
        return creater;
    }

    public void setCreater(int creater) {
        this.creater = creater;
    }

    public List<Integer> getExecutor() {
        return executor;
    }

    public void setExecutor(List<Integer> executor) {
        this.executor = executor;
    }

    public List<Integer> getApprover() {
        return approver;
    }

    public void setApprover(List<Integer> approver) {
        this.approver = approver;
    }

    public List<Integer> getCcr() {
        return ccr;
    }

    public void setCcr(List<Integer> ccr) {
        this.ccr = ccr;
    }

    public int getUserRoles() {
        return userRoles;
    }

    public void setUserRoles(int userRoles) {
        this.userRoles = userRoles;
    }

    public String getNotifyString() {
        return notifyString;
    }

    public void setNotifyString(String notifyString) {
        this.notifyString = notifyString;
    }

    /**
     * The task notification as sent in an IM and kept in the local database. executor is text:
     * "needExecutor" when the receiver has to carry the task out.
     */
    public static class TaskNotifyInfoJson {

        /**
         * copy never sets uniqueMark or notifyTime; they need their own setters.
         */
        public String uniqueMark;
        public String taskId;
        public String taskName;
        public String taskContent;
        public String taskGrade;
        public String taskType;
        public String taskStatus;
        public int creater;
        /**
         * Held as text, unlike the integer list in the outer class.
         */
        public String executor;
        public String notifyString;
        public String notifyTime;//时间戳（秒）
        /** The creator's user, looked up for display; not part of the message. */
        public transient DepartmentUser createUser;

        /**
         * Overwrites these nine fields from info, which must not be null. The fields it does not
         * touch keep whatever they held before.
         */
        public void copy(TaskNotifyInfo info) {
            taskId = info.getTaskId();
            taskName = info.getTaskName();
            taskContent = info.getTaskContent();
            taskGrade = info.getTaskGrade();
            taskType = info.getTaskType();
            taskStatus = info.getTaskStatus();
            creater = info.getCreater();
            // List.toString turns [3, 8] into "[3, 8]" and an empty list into "[]"; a null list
            // stays null.
            executor = info.getExecutor() == null ? null : info.getExecutor().toString();
            notifyString = info.getNotifyString();
        }

        public String getUniqueMark() {
            return uniqueMark;
        }

        public void setUniqueMark(String uniqueMark) {
            this.uniqueMark = uniqueMark;
        }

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

        public int getCreater() {
            return creater;
        }

        public void setCreater(int creater) {
            this.creater = creater;
        }

        public String getExecutor() {
            return executor;
        }

        public void setExecutor(String executor) {
            this.executor = executor;
        }

        public String getNotifyString() {
            return notifyString;
        }

        public void setNotifyString(String notifyString) {
            this.notifyString = notifyString;
        }

        public String getNotifyTime() {
            return notifyTime;
        }

        public void setNotifyTime(String notifyTime) {
            this.notifyTime = notifyTime;
        }

        public DepartmentUser getCreateUser() {
            return createUser;
        }

        public void setCreateUser(DepartmentUser createUser) {
            this.createUser = createUser;
        }
    }
}
