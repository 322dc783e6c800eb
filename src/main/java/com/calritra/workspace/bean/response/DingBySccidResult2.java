/*
 * Holds a paged ding query result in a leaner shape than DingBySccIdResult: a result string, a
 * page number, a current-type count, an entry list and a summary list, with plain accessors only.
 * Unlike DingBySccIdResult it has no -1 defaults, no derived total, no attachment lists and no
 * toString, and its summary total is a String rather than an int.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class DingBySccidResult2 {

    /**
     * Defaults to 0, so an absent count and a real zero look the same.
     */
    public int currenttypecount;
    public int pagenum;
    public String result;
    /**
     * Null until set; there is no empty-list default.
     */
    public List<DataBean> data;
    /**
     * No accessor here reads a total out of this list, so callers take entries from it themselves.
     */
    public List<TotalInfoBean> totalInfo;

    public int getCurrenttypecount() {
        return currenttypecount;
    }

    public List<DataBean> getData() {
        return data;
    }

    public int getPagenum() {
        return pagenum;
    }

    public String getResult() {
        return result;
    }

    public List<TotalInfoBean> getTotalInfo() {
        return totalInfo;
    }

    public void setCurrenttypecount(int currenttypecount) {
        this.currenttypecount = currenttypecount;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setPagenum(int pagenum) {
        this.pagenum = pagenum;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTotalInfo(List<TotalInfoBean> totalInfo) {
        this.totalInfo = totalInfo;
    }

    /**
     * Summary row with the same four fields as DingBySccIdResult.TotalInfo, except that total is a
     * String with no default, so it is null when unset and must be parsed before arithmetic, e.g.
     * Integer.parseInt("30") gives 30.
     */
    public static class TotalInfoBean {
        public String filepath;
        public String info;
        public String sccfromding;
        /**
         * String form of the count; a null or non-numeric value makes Integer.parseInt throw, so
         * guard before parsing.
         */
        public String total;

        public String getFilepath() {
            return filepath;
        }

        public String getInfo() {
            return info;
        }

        public String getSccfromding() {
            return sccfromding;
        }

        public String getTotal() {
            return total;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setSccfromding(String sccfromding) {
            this.sccfromding = sccfromding;
        }

        public void setTotal(String total) {
            this.total = total;
        }
    }

    /**
     * Entry with only the raw string fields of DingBySccIdResult.DataBean: no displayName,
     * sccfromdingName, attachment lists, totalsend, totalding or itemType.
     */
    public static class DataBean {

        public String createtime;
        public String dingstatus;
        public String dingtime;
        public String dingtype;
        /**
         * Attachments exist here only as this path string and replyfilepath; this shape has no
         * Attachment lists.
         */
        public String filepath;
        public String groupid;
        public String id;
        public String info;
        public String messagtype;
        public String messgaeid;
        public String replyfilepath;
        public String replymsg;
        public String sccfromding;
        public String scctoding;

        public String getCreatetime() {
            return createtime;
        }

        public String getDingstatus() {
            return dingstatus;
        }

        public String getDingtime() {
            return dingtime;
        }

        public String getDingtype() {
            return dingtype;
        }

        public String getFilepath() {
            return filepath;
        }

        public String getGroupid() {
            return groupid;
        }

        public String getId() {
            return id;
        }

        public String getInfo() {
            return info;
        }

        public String getMessagtype() {
            return messagtype;
        }

        public String getMessgaeid() {
            return messgaeid;
        }

        public String getReplyfilepath() {
            return replyfilepath;
        }

        public String getReplymsg() {
            return replymsg;
        }

        public String getSccfromding() {
            return sccfromding;
        }

        public String getScctoding() {
            return scctoding;
        }

        public void setCreatetime(String createtime) {
            this.createtime = createtime;
        }

        public void setDingstatus(String dingstatus) {
            this.dingstatus = dingstatus;
        }

        public void setDingtime(String dingtime) {
            this.dingtime = dingtime;
        }

        public void setDingtype(String dingtype) {
            this.dingtype = dingtype;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public void setGroupid(String groupid) {
            this.groupid = groupid;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setMessagtype(String messagtype) {
            this.messagtype = messagtype;
        }

        public void setMessgaeid(String messgaeid) {
            this.messgaeid = messgaeid;
        }

        public void setReplyfilepath(String replyfilepath) {
            this.replyfilepath = replyfilepath;
        }

        public void setReplymsg(String replymsg) {
            this.replymsg = replymsg;
        }

        public void setSccfromding(String sccfromding) {
            this.sccfromding = sccfromding;
        }

        public void setScctoding(String scctoding) {
            this.scctoding = scctoding;
        }
    }
}
