/*
 * Holds a result string and one page of message records. DataBean carries the page number, a total
 * and a list of MsginfoBean entries, each made of eight string fields. Getters and setters only
 * store and return values. The toString chain prints the outer object, the page data and every
 * message in turn, so a whole page can be logged in one call.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryGroupHistoryImResult {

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

    @Override
    public String toString() {
        return "QueryGroupHistoryImResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    public static class DataBean {

        /**
         * pagenum and total are plain ints that nothing here derives or checks. An unset value
         * reads as 0, which cannot be told apart from a real zero, and total need not equal
         * msginfo.size().
         */
        public int pagenum;
        public int total;
        /**
         * Null until assigned. Printing a DataBean with a null list shows msginfo=null rather than
         * failing, because string concatenation turns null into that text.
         */
        public List<MsginfoBean> msginfo;

        public int getPagenum() {
            return pagenum;
        }

        public int getTotal() {
            return total;
        }

        public List<MsginfoBean> getMsginfo() {
            return msginfo;
        }

        public void setPagenum(int pagenum) {
            this.pagenum = pagenum;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public void setMsginfo(List<MsginfoBean> msginfo) {
            this.msginfo = msginfo;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "pagenum=" + pagenum +
                    ", total=" + total +
                    ", msginfo=" + msginfo +
                    '}';
        }

        /**
         * Every field, including the ids and the created time, is a String. Ordering messages by
         * id through string comparison puts "10" before "9", so numeric order needs parsing first.
         */
        public static class MsginfoBean {

            public String created;
            public String filepath;
            public String fromsccid;
            public String groupid;
            public String id;
            public String iminfo;
            public String imtype;
            public String msgid;

            public String getCreated() {
                return created;
            }

            public String getFilepath() {
                return filepath;
            }

            public String getFromsccid() {
                return fromsccid;
            }

            public String getGroupid() {
                return groupid;
            }

            public String getId() {
                return id;
            }

            public String getIminfo() {
                return iminfo;
            }

            public String getImtype() {
                return imtype;
            }

            public String getMsgid() {
                return msgid;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setFilepath(String filepath) {
                this.filepath = filepath;
            }

            public void setFromsccid(String fromsccid) {
                this.fromsccid = fromsccid;
            }

            public void setGroupid(String groupid) {
                this.groupid = groupid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setIminfo(String iminfo) {
                this.iminfo = iminfo;
            }

            public void setImtype(String imtype) {
                this.imtype = imtype;
            }

            public void setMsgid(String msgid) {
                this.msgid = msgid;
            }

            @Override
            public String toString() {
                // Quotes each field, so a null value prints as 'null', and the fields appear in
                // alphabetical order.
                return "MsginfoBean{" +
                        "created='" + created + '\'' +
                        ", filepath='" + filepath + '\'' +
                        ", fromsccid='" + fromsccid + '\'' +
                        ", groupid='" + groupid + '\'' +
                        ", id='" + id + '\'' +
                        ", iminfo='" + iminfo + '\'' +
                        ", imtype='" + imtype + '\'' +
                        ", msgid='" + msgid + '\'' +
                        '}';
            }
        }
    }
}
