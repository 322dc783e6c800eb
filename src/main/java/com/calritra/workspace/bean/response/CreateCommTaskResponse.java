/*
 * Wraps a result string and a nested DataBean holding an int taskid; callers reading the id must
 * null-check data first, since getData().getTaskid() throws when data was never set.
 */
package com.calritra.workspace.bean.response;

public class CreateCommTaskResponse {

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

        public int taskid;

        public int getTaskid() {
            return taskid;
        }

        public void setTaskid(int taskid) {
            this.taskid = taskid;
        }
    }
}
