/*
 * Holds a paged ding query result: a result string, a page number, several counts, a list of
 * DataBean entries and an optional list of TotalInfo summaries. The counts confirmcount and total
 * start at -1 while currenttypecount starts at 0, so only the first two keep an unset value apart
 * from a real zero. getTotal prefers the first TotalInfo's total over the stored field and writes
 * it back, so reading it changes state. DataBean adds attachment lists and an itemType on top of
 * the raw string fields.
 */
package com.calritra.workspace.bean.response;

import com.calritra.workspace.bean.declaration.Attachment;

import java.util.List;

/**
 * 接收查询到的自己或者别人的钉
 */
public class DingBySccIdResult {

    /**
     * -1 marks a count that was never supplied; it stays -1 unless setConfirmcount assigns a
     * value.
     */
    public int confirmcount = -1;
    /**
     * Plain page number, 0 when unset; the class does no paging itself.
     */
    public int pagenum;
    public String result;
    /**
     * Stored fallback for getTotal, -1 by default; getTotal overwrites it whenever totalInfo is
     * non-empty.
     */
    public int total = -1;
    /**
     * Kept separately from total; nothing in this class derives one from the other.
     */
    public int allTotal;
    /**
     * May be null when the response has no entries; nothing here replaces it with an empty list.
     */
    public List<DataBean> data;
    public List<TotalInfo> totalInfo;
    /**
     * Starts at 0, not -1, so a missing count reads as zero.
     */
    public int currenttypecount = 0;


    public int getAllTotal() {
        return allTotal;
    }

    public int getConfirmcount() {
        return confirmcount;
    }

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

    // 有汇总信息时取第一条的总数
    public int getTotal() {
        // A null or empty totalInfo leaves the stored value untouched, e.g. after setTotal(12)
        // with no summaries this returns 12; with summaries [30, 5] it returns 30 and the field
        // becomes 30, so a later toString also shows 30. Only the first entry is read, and if its
        // total was never set, its -1 default replaces the stored value.
        if(totalInfo != null && totalInfo.size() > 0) {
            total = totalInfo.get(0).getTotal();
        }
        return total;
    }

    public List<TotalInfo> getTotalInfo() {
        return totalInfo;
    }

    public void setAllTotal(int allTotal) {
        this.allTotal = allTotal;
    }

    public void setConfirmcount(int confirmcount) {
        this.confirmcount = confirmcount;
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

    /**
     * A value set here lasts only until getTotal next runs with a non-empty totalInfo.
     */
    public void setTotal(int total) {
        this.total = total;
    }

    public void setTotalInfo(List<TotalInfo> totalInfo) {
        this.totalInfo = totalInfo;
    }

    @Override
    public String toString() {
        // Reads the total field directly rather than through getTotal, so it shows the
        // summary-derived value only if getTotal ran earlier; currenttypecount is not printed.
        return "DingBySccIdResult{" +
                "confirmcount=" + confirmcount +
                ", pagenum=" + pagenum +
                ", result='" + result + '\'' +
                ", total=" + total +
                ", totalInfo=" + totalInfo +
                ", allTotal=" + allTotal +
                ", data=" + data +
                '}';
    }

    /**
     * One ding entry; every text field is a string, including counts such as totalsend and
     * totalding, so callers parse them where numbers are needed.
     */
    public static class DataBean {

        public String createtime;
        public String dingstatus;
        public String dingtime;
        public String dingtype;
        public String groupid;
        public String id;
        public String info;
        public String messagtype;
        public String messgaeid;
        public String sccfromding;
        public String sccfromdingName;
        public String scctoding;
        public String displayName;
        public String filepath;
        public String replyfilepath;
        public String replymsg;
        /**
         * The accessors for these two lists drop the m prefix (getFileAttachmentList,
         * getPicAttachmentList), so the bean property name differs from the field name: a mapper
         * reading fields sees mFileAttachmentList, one using accessors sees fileAttachmentList.
         */
        public List<Attachment> mFileAttachmentList;
        public List<Attachment> mPicAttachmentList;
        public String totalsend;
        public String totalding;

        /**
         * Defaults to 0 and only setItemType changes it.
         */
        public int itemType;//列表项的类型，用于区分不同的显示UI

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

        public String getDisplayName() {
            return displayName;
        }

        public List<Attachment> getFileAttachmentList() {
            return mFileAttachmentList;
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

        public int getItemType() {
            return itemType;
        }

        public String getMessagtype() {
            return messagtype;
        }

        public String getMessgaeid() {
            return messgaeid;
        }

        public List<Attachment> getPicAttachmentList() {
            return mPicAttachmentList;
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

        public String getSccfromdingName() {
            return sccfromdingName;
        }

        public String getScctoding() {
            return scctoding;
        }

        public String getTotalding() {
            return totalding;
        }

        public String getTotalsend() {
            return totalsend;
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

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }

        public void setFileAttachmentList(List<Attachment> mFileAttachmentList) {
            this.mFileAttachmentList = mFileAttachmentList;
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

        public void setItemType(int itemType) {
            this.itemType = itemType;
        }

        public void setMessagtype(String messagtype) {
            this.messagtype = messagtype;
        }

        public void setMessgaeid(String messgaeid) {
            this.messgaeid = messgaeid;
        }

        public void setPicAttachmentList(List<Attachment> mPicAttachmentList) {
            this.mPicAttachmentList = mPicAttachmentList;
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

        public void setSccfromdingName(String sccfromdingName) {
            this.sccfromdingName = sccfromdingName;
        }

        public void setScctoding(String scctoding) {
            this.scctoding = scctoding;
        }

        public void setTotalding(String totalding) {
            this.totalding = totalding;
        }

        public void setTotalsend(String totalsend) {
            this.totalsend = totalsend;
        }

        @Override
        public String toString() {
            // Prints every field except itemType; the attachment lists print through each
            // Attachment's own toString.
            return "DataBean{" +
                    "createtime='" + createtime + '\'' +
                    ", dingstatus='" + dingstatus + '\'' +
                    ", dingtime='" + dingtime + '\'' +
                    ", dingtype='" + dingtype + '\'' +
                    ", groupid='" + groupid + '\'' +
                    ", id='" + id + '\'' +
                    ", info='" + info + '\'' +
                    ", messagtype='" + messagtype + '\'' +
                    ", messgaeid='" + messgaeid + '\'' +
                    ", sccfromding='" + sccfromding + '\'' +
                    ", sccfromdingName='" + sccfromdingName + '\'' +
                    ", scctoding='" + scctoding + '\'' +
                    ", displayName='" + displayName + '\'' +
                    ", filepath='" + filepath + '\'' +
                    ", replyfilepath='" + replyfilepath + '\'' +
                    ", replymsg='" + replymsg + '\'' +
                    ", mFileAttachmentList=" + mFileAttachmentList +
                    ", mPicAttachmentList=" + mPicAttachmentList +
                    ", totalsend='" + totalsend + '\'' +
                    ", totalding='" + totalding + '\'' +
                    '}';
        }
    }

    /**
     * Summary row whose int total defaults to -1, the value getTotal then copies into the outer
     * result when this row is first and its total was never set.
     */
    public static class TotalInfo {

        public int total = -1;
        public String filepath;
        public String info;
        public String sccfromding;

        public String getFilepath() {
            return filepath;
        }

        public String getInfo() {
            return info;
        }

        public String getSccfromding() {
            return sccfromding;
        }

        public int getTotal() {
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

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "TotalInfo{" +
                    "total=" + total +
                    ", filepath='" + filepath + '\'' +
                    ", info='" + info + '\'' +
                    ", sccfromding='" + sccfromding + '\'' +
                    '}';
        }
    }
}
