/*
 * Holds a result string and a list of DataBean entries that each wrap a single group id string.
 * The list starts null, and toString prints the label QueryGroupIdResponse followed by each
 * entry's id.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryGroupIdResult {

    public String result;
    public List<DataBean> data;

    public String getResult() {
        return result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "QueryGroupIdResponse{" +
                "result='" + result + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Wraps one string, so reading the ids means calling getS_groupid on each element of the list.
     */
    public static class DataBean {

        public String s_groupid;

        public String getS_groupid() {
            return s_groupid;
        }

        public void setS_groupid(String s_groupid) {
            this.s_groupid = s_groupid;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "s_groupid='" + s_groupid + '\'' +
                    '}';
        }
    }
}
