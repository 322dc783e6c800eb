/*
 * Result string plus a nested DataBean carrying an int noticeid; data is null until set, and
 * noticeid reads 0 if never assigned, so check both before trusting the id.
 */
package com.calritra.workspace.bean.response;

public class CreateSccNoticeResponse {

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

        public int noticeid;

        public int getNoticeid() {
            return noticeid;
        }

        public void setNoticeid(int noticeid) {
            this.noticeid = noticeid;
        }
    }
}
