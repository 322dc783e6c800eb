package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryCoworkflowResponse {

    /**
     * Null until setData or a direct assignment. getData does not create it lazily, so callers
     * must check it before reaching into the lists.
     */
    public DataBean data;
    /**
     * Stored exactly as given; nothing in this class interprets or validates it.
     */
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

    @Override
    public String toString() {
        return "QueryCoworkflowResponse{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * Holds a count and three independent lists. total is a plain int that is never derived from
     * the list sizes, so it can differ from the number of entries actually held.
     */
    public static class DataBean {

        /**
         * Defaults to 0 when never set, which reads the same as an explicit zero.
         */
        public int total;
        /**
         * Each of the three lists starts null and is kept by reference, so changes made later to
         * the list that was passed in show through the getter.
         */
        public List<TodoinfoBean> todoinfo;
        public List<CcinfoBean> ccinfo;
        public List<FlowinfoBean> flowinfo;

        public List<CcinfoBean> getCcinfo() {
            return ccinfo;
        }

        public List<FlowinfoBean> getFlowinfo() {
            return flowinfo;
        }

        public int getTotal() {
            return total;
        }

        public List<TodoinfoBean> getTodoinfo() {
            return todoinfo;
        }

        /**
         * Replaces the stored reference. Passing null clears it, and getCcinfo then returns null.
         */
        public void setCcinfo(List<CcinfoBean> ccinfo) {
            this.ccinfo = ccinfo;
        }

        public void setFlowinfo(List<FlowinfoBean> flowinfo) {
            this.flowinfo = flowinfo;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setTodoinfo(List<TodoinfoBean> todoinfo) {
            this.todoinfo = todoinfo;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "total=" + total +
                    ", todoinfo=" + todoinfo +
                    '}';
        }

        /**
         * Common base for the three item kinds, holding the nine fields they share. Being
         * abstract, it cannot be created directly. It declares no abstract methods, so a subclass
         * need add nothing, as CcinfoBean shows. It declares no toString either, so an item
         * inherits Object's unless its own class adds one.
         */
        public static abstract class CoworkBean{
            /**
             * itemType is an int kept apart from which subclass the object is. Nothing here sets
             * it from the class, so code that switches on it depends on whoever filled it in.
             */
            public int getItemType() {
                return itemType;
            }

            /**
             * createrString and createtimeString have no link to creater and createtime. Setting
             * one pair does not update the other, so each display value must be stored explicitly.
             */
            public String getCreaterString() {
                return createrString;
            }

            public String getCreatetimeString() {
                return createtimeString;
            }

            public void setCreaterString(String createrString) {
                this.createrString = createrString;
            }

            public void setCreatetimeString(String createtimeString) {
                this.createtimeString = createtimeString;
            }

            public int itemType;
            public String creater;
            public String createrString;
            public String createtime;
            public String createtimeString;
            public String filepath;
            public String textinfo;
            public String workid;
            public String flowstatus;

            public String getCreater() {
                return creater;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getTextinfo() {
                return textinfo;
            }

            public String getWorkid() {
                return workid;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }

            public void setWorkid(String workid) {
                this.workid = workid;
            }

            /**
             * Any int is accepted; no range of item types is enforced here.
             */
            public void setItemType(int itemType) {
                this.itemType = itemType;
            }

            public void setFlowstatus(String flowstatus) {
                this.flowstatus = flowstatus;
            }

            public String getFlowstatus() {
                return flowstatus;
            }
        }

        /**
         * Adds seven fields of its own. Its overrides of the inherited getters and setters read
         * and write the same inherited fields, so calling them through a CoworkBean reference
         * behaves identically.
         */
        public static class TodoinfoBean extends CoworkBean {

            @Override
            public String toString() {
                // Prints the seven own fields and five inherited ones in alphabetical order, each
                // quoted, so a null field shows as 'null'.
                return "TodoinfoBean{" +
                        "approverlist='" + approverlist + '\'' +
                        ", approvetime='" + approvetime + '\'' +
                        ", approvetype='" + approvetype + '\'' +
                        ", cclist='" + cclist + '\'' +
                        ", creater='" + creater + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", filepath='" + filepath + '\'' +
                        ", id='" + id + '\'' +
                        ", subject='" + subject + '\'' +
                        ", textinfo='" + textinfo + '\'' +
                        ", workflowtype='" + workflowtype + '\'' +
                        ", workid='" + workid + '\'' +
                        '}';
            }

            /**
             * approverlist and cclist are single strings, not lists; any splitting into entries
             * happens outside this class.
             */
            public String approverlist;
            public String approvetime;
            public String approvetype;
            public String cclist;
            public String id;
            public String subject;
            public String workflowtype;

            public String getApproverlist() {
                return approverlist;
            }

            public String getApprovetime() {
                return approvetime;
            }

            public String getApprovetype() {
                return approvetype;
            }

            public String getCclist() {
                return cclist;
            }

            /**
             * Like the other overrides here, it returns the same inherited field as CoworkBean's
             * getter, so callers see no difference between the two.
             */
            @Override
            public String getCreater() {
                return creater;
            }

            @Override
            public String getCreatetime() {
                return createtime;
            }

            @Override
            public String getFilepath() {
                return filepath;
            }

            public String getId() {
                return id;
            }

            public String getSubject() {
                return subject;
            }

            @Override
            public String getTextinfo() {
                return textinfo;
            }

            public String getWorkflowtype() {
                return workflowtype;
            }

            @Override
            public String getWorkid() {
                return workid;
            }

            public void setApproverlist(String approverlist) {
                this.approverlist = approverlist;
            }

            public void setApprovetime(String approvetime) {
                this.approvetime = approvetime;
            }

            public void setApprovetype(String approvetype) {
                this.approvetype = approvetype;
            }

            public void setCclist(String cclist) {
                this.cclist = cclist;
            }

            @Override
            public void setCreater(String creater) {
                this.creater = creater;
            }

            @Override
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            @Override
            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            @Override
            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }

            public void setWorkflowtype(String workflowtype) {
                this.workflowtype = workflowtype;
            }

            @Override
            public void setWorkid(String workid) {
                this.workid = workid;
            }
        }

        /**
         * Adds no fields or methods, so an instance carries only the CoworkBean fields. Since no
         * class between it and Object overrides toString, it prints as its class name and hash
         * code, and that is also how each ccinfo entry appears in a printed list.
         */
        public static class CcinfoBean extends CoworkBean {


        }

        public static class FlowinfoBean extends CoworkBean {

            public String approverlist;
            public String cclist;
            public String subject;
            public String workflowtype;


            public String getApproverlist() {
                return approverlist;
            }

            public String getCclist() {
                return cclist;
            }

            @Override
            public String getCreater() {
                return creater;
            }

            @Override
            public String getCreatetime() {
                return createtime;
            }

            @Override
            public String getFilepath() {
                return filepath;
            }

            public String getSubject() {
                return subject;
            }

            @Override
            public String getTextinfo() {
                return textinfo;
            }

            public String getWorkflowtype() {
                return workflowtype;
            }

            @Override
            public String getWorkid() {
                return workid;
            }


            public void setApproverlist(String approverlist) {
                this.approverlist = approverlist;
            }

            public void setCclist(String cclist) {
                this.cclist = cclist;
            }

            @Override
            public void setCreater(String creater) {
                this.creater = creater;
            }

            @Override
            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            @Override
            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            @Override
            public void setTextinfo(String textinfo) {
                this.textinfo = textinfo;
            }

            public void setWorkflowtype(String workflowtype) {
                this.workflowtype = workflowtype;
            }

            @Override
            public void setWorkid(String workid) {
                this.workid = workid;
            }

            @Override
            public String toString() {
                // Prints four own and five inherited fields in alphabetical order. itemType,
                // createrString, createtimeString and flowstatus are left out here as well.
                return "FlowinfoBean{" +
                        "approverlist='" + approverlist + '\'' +
                        ", cclist='" + cclist + '\'' +
                        ", creater='" + creater + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", filepath='" + filepath + '\'' +
                        ", subject='" + subject + '\'' +
                        ", textinfo='" + textinfo + '\'' +
                        ", workflowtype='" + workflowtype + '\'' +
                        ", workid='" + workid + '\'' +
                        '}';
            }
        }
    }
}
