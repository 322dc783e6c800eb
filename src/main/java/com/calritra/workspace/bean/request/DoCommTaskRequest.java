/*
 * Holds the result of working on a task: the task id, the executor, a description and an
 * attachment path, all strings reachable as public fields or accessors.
 */
package com.calritra.workspace.bean.request;

public class DoCommTaskRequest {

    public String taskid;
    public String exectutor;
    public String textinfo;
    /**
     * Has no default, so it reads as null unless a caller sets it.
     */
    public String filepath;

    public String getExectutor() {
        return exectutor;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getTaskid() {
        return taskid;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public void setExectutor(String exectutor) {
        this.exectutor = exectutor;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setTaskid(String taskid) {
        this.taskid = taskid;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }
}
