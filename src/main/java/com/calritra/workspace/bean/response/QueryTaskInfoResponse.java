/*
 * Holds the parsed reply of a single task detail query: a result string and a data wrapper with
 * five separate lists. taskinfo records carry creator, executor, name, status, text, time and file
 * path; taskadvancedinfo records carry approver, begin and end times, grade and type;
 * taskcommentinfo records carry commenter, text, path, time and id; taskccinfo records carry a
 * single cc value; taskworkinfo records carry a done file path, info and time. Nothing links an
 * entry in one list to an entry in another, so callers read each list by itself. Every leaf field
 * is a String, public and mirrored by accessors.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryTaskInfoResponse {

    /**
     * Null until set; every list is reached through it, so check it first.
     */
    public DataBean data;
    public String result;

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public static class DataBean {
        /**
         * Each of the five lists is set on its own and may be null while the others are filled; a
         * caller that wants the first taskinfo entry checks that list for null and for size 0
         * before calling get(0).
         */
        public List<TaskAdvancedInfoBean> taskadvancedinfo;
        public List<TaskCcInfoBean> taskccinfo;
        public List<TaskCommentInfoBean> taskcommentinfo;
        public List<TaskinfoBean> taskinfo;
        public List<TaskWorkInfoBean> taskworkinfo;

        public List<TaskAdvancedInfoBean> getTaskadvancedinfo() {
            return taskadvancedinfo;
        }

        public List<TaskCcInfoBean> getTaskccinfo() {
            return taskccinfo;
        }

        public List<TaskCommentInfoBean> getTaskcommentinfo() {
            return taskcommentinfo;
        }

        public List<TaskinfoBean> getTaskinfo() {
            return taskinfo;
        }

        public List<TaskWorkInfoBean> getTaskworkinfo() {
            return taskworkinfo;
        }

        public void setTaskadvancedinfo(List<TaskAdvancedInfoBean> taskadvancedinfo) {
            this.taskadvancedinfo = taskadvancedinfo;
        }

        public void setTaskccinfo(List<TaskCcInfoBean> taskccinfo) {
            this.taskccinfo = taskccinfo;
        }

        public void setTaskcommentinfo(List<TaskCommentInfoBean> taskcommentinfo) {
            this.taskcommentinfo = taskcommentinfo;
        }

        public void setTaskinfo(List<TaskinfoBean> taskinfo) {
            this.taskinfo = taskinfo;
        }

        public void setTaskworkinfo(List<TaskWorkInfoBean> taskworkinfo) {
            this.taskworkinfo = taskworkinfo;
        }

        /**
         * Main task record; taskinfo is still a List, and nothing here limits it to one entry.
         */
        public static class TaskinfoBean {

            public String creater;
            /**
             * createtime is a String with no parsing here; any formatting or comparison happens in
             * the caller.
             */
            public String createtime;
            public String executor;
            /**
             * A single filepath String; unlike the notice records there are no numbered attachment
             * slots.
             */
            public String filepath;
            public String taskname;
            public String taskstatus;
            public String textinfo;

            public String getCreater() {
                return creater;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getExecutor() {
                return executor;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getTaskname() {
                return taskname;
            }

            public String getTaskstatus() {
                return taskstatus;
            }

            public String getTextinfo() {
                return textinfo;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setExecutor(String executor) {
                this.executor = executor;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setTaskname(String taskname) {
                this.taskname = taskname;
            }

            public void setTaskstatus(String taskstatus) {
                this.taskstatus = taskstatus;
            }

            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }
        }

        /**
         * One comment record; its id is the only identifier field among this file's records, since
         * the task, advanced, cc and work records carry none.
         */
        public static class TaskCommentInfoBean {

            public String commenter;
            public String commentinfo;
            public String commentpath;
            public String commenttime;
            public String id;

            public String getCommenter() {
                return commenter;
            }

            public String getCommentinfo() {
                return commentinfo;
            }

            public String getCommentpath() {
                return commentpath;
            }

            public String getCommenttime() {
                return commenttime;
            }

            public String getId() {
                return id;
            }

            public void setCommenter(String commenter) {
                this.commenter = commenter;
            }

            public void setCommentinfo(String commentinfo) {
                this.commentinfo = commentinfo;
            }

            public void setCommentpath(String commentpath) {
                this.commentpath = commentpath;
            }

            public void setCommenttime(String commenttime) {
                this.commenttime = commenttime;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Wraps a single cc String per element, so the data wrapper holds a list of these objects
         * rather than a list of Strings, and each value is read through getCc.
         */
        public static class TaskCcInfoBean {

            public String cc;

            public String getCc() {
                return cc;
            }

            public void setCc(String cc) {
                this.cc = cc;
            }
        }

        /**
         * Begin and end times are separate Strings with no check here that one precedes the other.
         */
        public static class TaskAdvancedInfoBean {

            public String taskapprover;
            public String taskbegintime;
            public String taskendtime;
            /**
             * taskgrade and tasktype are free-form Strings; no allowed values are enforced in this
             * class.
             */
            public String taskgrade;
            public String tasktype;

            public String getTaskapprover() {
                return taskapprover;
            }

            public String getTaskbegintime() {
                return taskbegintime;
            }

            public String getTaskendtime() {
                return taskendtime;
            }

            public String getTaskgrade() {
                return taskgrade;
            }

            public String getTasktype() {
                return tasktype;
            }

            public void setTaskapprover(String taskapprover) {
                this.taskapprover = taskapprover;
            }

            public void setTaskbegintime(String taskbegintime) {
                this.taskbegintime = taskbegintime;
            }

            public void setTaskendtime(String taskendtime) {
                this.taskendtime = taskendtime;
            }

            public void setTaskgrade(String taskgrade) {
                this.taskgrade = taskgrade;
            }

            public void setTasktype(String tasktype) {
                this.tasktype = tasktype;
            }
        }

        /**
         * One completion record; donefilepath, doneinfo and donetime are stored independently, so
         * any of them may be null while the others are set.
         */
        public static class TaskWorkInfoBean {

            public String donefilepath;
            public String doneinfo;
            public String donetime;

            public String getDonefilepath() {
                return donefilepath;
            }

            public String getDoneinfo() {
                return doneinfo;
            }

            public String getDonetime() {
                return donetime;
            }

            /**
             * Like every setter in this file, assigns without checks, so passing null clears the
             * value.
             */
            public void setDonefilepath(String donefilepath) {
                this.donefilepath = donefilepath;
            }

            public void setDoneinfo(String doneinfo) {
                this.doneinfo = doneinfo;
            }

            public void setDonetime(String donetime) {
                this.donetime = donetime;
            }
        }
    }
}
