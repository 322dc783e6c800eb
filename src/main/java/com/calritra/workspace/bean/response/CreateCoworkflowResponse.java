/*
 * Same shape as the other create responses: a result string plus a DataBean whose int workid
 * defaults to 0, so a zero workid cannot be told apart from one never assigned.
 */
package com.calritra.workspace.bean.response;

public class  CreateCoworkflowResponse {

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

        public int workid;

        public int getWorkid() {
            return workid;
        }

        public void setWorkid(int workid) {
            this.workid = workid;
        }
    }
}
