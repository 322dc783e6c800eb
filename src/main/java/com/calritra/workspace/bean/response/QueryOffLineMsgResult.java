/*
 * Holds the reply of an offline message query: a result string and a list of message records
 * placed directly under data, with no wrapper object between them. Each record mixes int ids and
 * type codes with String payload fields. Both classes override toString, so printing the outer
 * result also prints every record through the list's own toString.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryOffLineMsgResult {

    public String result;
    /**
     * Null when unset; toString then prints data=null rather than throwing.
     */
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
        return "QueryOffLineMsgResult{" +
                "result='" + result + '\'' +
                ", data=" + data +
                '}';
    }

    public static class DataBean {

        /**
         * The int fields default to 0 when a reply leaves them out, so a missing value cannot be
         * told apart from a real 0.
         */
        public int createtime;
        public String filetpath;
        public int fromsccid;
        public String iminfo;
        /**
         * imtype and sendtype are plain ints with no constants or range checks here; any value is
         * stored as given.
         */
        public int imtype;
        public int messageid;
        public int sendtype;
        public int tosccid;

        public int getCreatetime() {
            return createtime;
        }

        public String getFiletpath() {
            return filetpath;
        }

        public int getFromsccid() {
            return fromsccid;
        }

        public String getIminfo() {
            return iminfo;
        }

        public int getImtype() {
            return imtype;
        }

        public int getMessageid() {
            return messageid;
        }

        public int getSendtype() {
            return sendtype;
        }

        public int getTosccid() {
            return tosccid;
        }

        public void setCreatetime(int createtime) {
            this.createtime = createtime;
        }

        public void setFiletpath(String filetpath) {
            this.filetpath = filetpath;
        }

        public void setFromsccid(int fromsccid) {
            this.fromsccid = fromsccid;
        }

        public void setIminfo(String iminfo) {
            this.iminfo = iminfo;
        }

        public void setImtype(int imtype) {
            this.imtype = imtype;
        }

        public void setMessageid(int messageid) {
            this.messageid = messageid;
        }

        public void setSendtype(int sendtype) {
            this.sendtype = sendtype;
        }

        public void setTosccid(int tosccid) {
            this.tosccid = tosccid;
        }

        /**
         * Strings are wrapped in quotes and ints are not, so an unset record prints createtime=0
         * and filetpath='null', which shows which fields were never filled only for the String
         * ones.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "createtime=" + createtime +
                    ", filetpath='" + filetpath + '\'' +
                    ", fromsccid=" + fromsccid +
                    ", iminfo='" + iminfo + '\'' +
                    ", imtype=" + imtype +
                    ", messageid=" + messageid +
                    ", sendtype=" + sendtype +
                    ", tosccid=" + tosccid +
                    '}';
        }
    }
}
