/*
 * Describes a new task to create: the creator, task name and executor as strings, an optional
 * nested block of scheduling and grading details, a description, an attachment path and a list of
 * copied users. The two nested static classes are plain holders that a caller fills and attaches
 * through setAdvancedinfi and setCctaskuser. Nothing here checks their contents or fills them in.
 */
package com.calritra.workspace.bean.request;

import java.util.List;

public class CreateCommTaskRequest {

    public String creater;
    public String taskname;
    public String exectutor;
    /**
     * The field name is capitalised, while its getter and setter give the bean property name
     * advancedinfi.
     */
    public AdvancedInfo Advancedinfi;
    public String textinfo;
    public String filepath;
    /**
     * The field shares its name with the nested type Cctaskuser. Inside this class, that name in a
     * type position means the class, and in an expression position it means this list.
     */
    public List<Cctaskuser> Cctaskuser;

    public String getCreater() {
        return creater;
    }

    public String getTaskname() {
        return taskname;
    }

    public String getExectutor() {
        return exectutor;
    }

    public AdvancedInfo getAdvancedinfi() {
        return Advancedinfi;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public String getFilepath() {
        return filepath;
    }

    public List<Cctaskuser> getCctaskuser() {
        return Cctaskuser;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setTaskname(String taskname) {
        this.taskname = taskname;
    }

    public void setExectutor(String exectutor) {
        this.exectutor = exectutor;
    }

    public void setAdvancedinfi(AdvancedInfo Advancedinfi) {
        this.Advancedinfi = Advancedinfi;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setCctaskuser(List<Cctaskuser> Cctaskuser) {
        this.Cctaskuser = Cctaskuser;
    }

    /**
     * Groups the optional task details. The begin and end times, approver, grade and type are all
     * kept as strings, with no parsing or range check.
     */
    public static class AdvancedInfo {

        public String taskbegintime;
        public String taskendtime;
        public String taskapprover;
        public String taskegrade;
        public String tasktype;

        public String getTaskbegintime() {
            return taskbegintime;
        }

        public String getTaskendtime() {
            return taskendtime;
        }

        public String getTaskapprover() {
            return taskapprover;
        }

        public String getTaskegrade() {
            return taskegrade;
        }

        public String getTasktype() {
            return tasktype;
        }

        public void setTaskbegintime(String taskbegintime) {
            this.taskbegintime = taskbegintime;
        }

        public void setTaskendtime(String taskendtime) {
            this.taskendtime = taskendtime;
        }

        public void setTaskapprover(String taskapprover) {
            this.taskapprover = taskapprover;
        }

        public void setTaskegrade(String taskegrade) {
            this.taskegrade = taskegrade;
        }

        public void setTasktype(String tasktype) {
            this.tasktype = tasktype;
        }
    }

    /**
     * Wraps one copied user id in its own object, so each entry in the copied-user list is an
     * object holding a cc value rather than a bare string.
     */
    public static class Cctaskuser {

        public String cc;

        public String getCc() {
            return cc;
        }

        public void setCc(String cc) {
            this.cc = cc;
        }
    }
}
