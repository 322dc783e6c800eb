/*
 * Holds the parsed reply of a task list query: a result string and a data wrapper with an int
 * total and five lists, each typed to its own subclass of the abstract TaskBean. The shared task
 * fields and an itemType int live in TaskBean; two subclasses add a tasktype field and the other
 * three add nothing. Because TaskBean is abstract, every list element is one of the concrete
 * subclasses named in that list's type, so code needing only the shared fields can treat elements
 * of any list as TaskBean and even merge the lists into one List<TaskBean>.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryTaskResponse {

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
         * Unlike the notice reply, total sits inside data here, so reading it needs a non-null
         * data first; it defaults to 0 when absent.
         */
        public int total;
        public List<TaskcreatedBean> taskcreated;
        public List<TaskCcBean> taskcc;
        public List<ApproveTaskInfoBean> approvetaskinfo;
        /**
         * The field and both accessors use the spelling taskttodo, so a rename has to change all
         * three together to keep one name.
         */
        public List<TaskTodoBean> taskttodo;
        public List<TaskDoneBean> taskdone;

        public int getTotal() {
            return total;
        }

        public List<TaskcreatedBean> getTaskcreated() {
            return taskcreated;
        }

        public List<TaskCcBean> getTaskcc() {
            return taskcc;
        }

        public List<ApproveTaskInfoBean> getApprovetaskinfo() {
            return approvetaskinfo;
        }

        public List<TaskTodoBean> getTaskttodo() {
            return taskttodo;
        }

        public List<TaskDoneBean> getTaskdone() {
            return taskdone;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTaskcreated(List<TaskcreatedBean> taskcreated) {
            this.taskcreated = taskcreated;
        }

        public void setTaskcc(List<TaskCcBean> taskcc) {
            this.taskcc = taskcc;
        }

        public void setApprovetaskinfo(List<ApproveTaskInfoBean> approvetaskinfo) {
            this.approvetaskinfo = approvetaskinfo;
        }

        public void setTaskttodo(List<TaskTodoBean> taskttodo) {
            this.taskttodo = taskttodo;
        }

        public void setTaskdone(List<TaskDoneBean> taskdone) {
            this.taskdone = taskdone;
        }

        /**
         * Abstract, so it is never created directly; it collects the fields every task list
         * shares, and the concrete subclass fixes which list an element belongs to.
         */
        public abstract static class TaskBean {

            public int getItemType() {
                return itemType;
            }

            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            /**
             * 0 until setItemType runs, and no code in this class reads it.
             */
            public int itemType;

            /**
             * creater and executor sit beside createrName and executorName; each pair is set
             * separately and nothing here derives one value from the other.
             */
            public String creater;
            public String createrName;
            /**
             * createtime and createtimeString are likewise independent, as are taskbegintime and
             * taskendtime; all are Strings with no parsing or ordering check.
             */
            public String createtime;
            public String executor;
            public String executorName;
            public String taskname;
            public String taskstatus;
            public String taskid;
            public String textinfo;
            public String taskbegintime;
            public String taskendtime;
            public String taskgrade;
            public String createtimeString;

            public String getCreater() {
                return creater;
            }

            public String getCreaterName() {
                return createrName;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getCreatetimeString() {
                return createtimeString;
            }

            public String getExecutor() {
                return executor;
            }

            public String getExecutorName() {
                return executorName;
            }

            public String getTaskname() {
                return taskname;
            }

            public String getTaskstatus() {
                return taskstatus;
            }

            public String getTaskid() {
                return taskid;
            }

            public String getTextinfo() {
                return textinfo;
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

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setCreaterName(String createrName) {
                this.createrName = createrName;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setCreatetimeString(String createtimeString) {
                this.createtimeString = createtimeString;
            }

            public void setExecutor(String executor) {
                this.executor = executor;
            }

            public void setExecutorName(String executorName) {
                this.executorName = executorName;
            }

            public void setTaskname(String taskname) {
                this.taskname = taskname;
            }

            public void setTaskstatus(String taskstatus) {
                this.taskstatus = taskstatus;
            }

            public void setTaskid(String taskid) {
                this.taskid = taskid;
            }


            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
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
        }



        /**
         * Adds tasktype; its getTaskendtime and setTaskendtime repeat TaskBean's bodies over the
         * inherited field, so they behave the same, but a change made only to TaskBean's versions
         * would not reach this class.
         */
        public static class TaskcreatedBean extends TaskBean {

            public String tasktype;

            public String getTaskendtime() {
                return taskendtime;
            }

            public String getTasktype() {
                return tasktype;
            }


            public void setTaskendtime(String taskendtime) {
                this.taskendtime = taskendtime;
            }

            public void setTasktype(String tasktype) {
                this.tasktype = tasktype;
            }
        }

        /**
         * Adds no fields or methods; it serves only as the element type of the taskcc list.
         */
        public static class TaskCcBean extends TaskBean {


        }

        /**
         * Adds nothing to TaskBean; used only as the element type of approvetaskinfo.
         */
        public static class ApproveTaskInfoBean extends TaskBean {


        }

        /**
         * Same shape as TaskcreatedBean: adds tasktype and overrides the end-time accessors with
         * bodies identical to TaskBean's, so any change to those accessors has to be made in each
         * class that declares them.
         */
        public static class TaskTodoBean extends TaskBean {

            public String tasktype;

            public String getTaskendtime() {
                return taskendtime;
            }

            public String getTasktype() {
                return tasktype;
            }


            public void setTaskendtime(String taskendtime) {
                this.taskendtime = taskendtime;
            }


            public void setTasktype(String tasktype) {
                this.tasktype = tasktype;
            }
        }

        /**
         * Adds nothing to TaskBean; the taskdone list is its only use in this file.
         */
        public static class TaskDoneBean extends TaskBean {


        }


    }


}
