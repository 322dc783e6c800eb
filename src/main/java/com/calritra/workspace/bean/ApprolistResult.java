/*
 * Holds a response that adds a list of approver entries to the inherited result field; each
 * DataBean carries an approver, its approver type and an id, all as strings. Fields are public and
 * also reachable through getters and setters, so both paths read and write the same values.
 */
package com.calritra.workspace.bean;

import com.calritra.workspace.bean.response.ResponseResult;

import java.util.List;

public class ApprolistResult extends ResponseResult {

    public List<DataBean> data;

    public List<DataBean> getData() {
        return data; }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "ApprolistResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * One approver row; the type is kept as raw text and is not checked against any fixed set of
     * values.
     */
    public static class DataBean {

        public String approver;
        public String approvertype;
        public String id;


        public String getApprover() {
            return approver;
        }

        public String getApprovertype() {
            return approvertype;
        }

        public String getId() { return id;}

        public void setApprover(String approver) {
            this.approver = approver;
        }

        public void setApprovertype(String approvertype) {
            this.approvertype = approvertype;
        }

        public void setId(String id) {
            this.id = id;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "approver='" + approver + '\'' +
                    ", approvertype='" + approvertype + '\'' +
                    ", id='" + id + '\'' +
                    '}';
        }
    }
}
