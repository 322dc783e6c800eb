/*
 * Carries the parsed reply of a notice list query: a result string, an int total, and a data
 * wrapper whose noticeinfo list holds one record per notice. Each record keeps every value as a
 * String, counts included, and stores attachments in fixed numbered slots rather than a list. The
 * outer class and both nested classes implement Serializable, so a whole result can go through
 * Java serialization as long as the list placed in noticeinfo is itself serializable. Fields are
 * public and mirrored by accessors over the same state.
 */
package com.calritra.workspace.bean.response;

import java.io.Serializable;
import java.util.List;

public class QueryNoticeResult implements Serializable {

    public DataBean data;
    public String result;
    /**
     * An int, so a reply without it leaves 0, which reads the same as a real empty result; each
     * notice also carries its own String total, and nothing here keeps the two in step.
     */
    public int total;

    public DataBean getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public int getTotal() {
        return total;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    public static class DataBean implements Serializable {
        /**
         * Stored by reference through setNoticeinfo; for serialization to succeed the list
         * implementation must be Serializable, since ObjectOutputStream throws
         * NotSerializableException on the first non-serializable object it reaches.
         */
        public List<NoticeinfoBean> noticeinfo;

        public List<NoticeinfoBean> getNoticeinfo() {
            return noticeinfo;
        }

        public void setNoticeinfo(List<NoticeinfoBean> noticeinfo) {
            this.noticeinfo = noticeinfo;
        }

        public static class NoticeinfoBean implements Serializable{

            /**
             * Kept as a String, so callers parse it themselves and must allow for null or
             * non-numeric text.
             */
            public String confirmcount;
            /**
             * created and createdTimeString are set separately; nothing in this class derives the
             * display string from the raw value, so filling one leaves the other unchanged.
             */
            public String created;
            public String createdTimeString;
            /**
             * Three file slots here and six picture slots below; each is an independent nullable
             * String, and a notice with more attachments than slots has nowhere in this record to
             * keep the extras.
             */
            public String filepath1;
            public String filepath2;
            public String filepath3;
            public String fromsccid;
            /**
             * Filled separately from fromsccid; this class never looks one up from the other.
             */
            public String fromsccNameString;
            public String noticeid;
            public String picpath1;
            public String picpath2;
            public String picpath3;
            public String picpath4;
            public String picpath5;
            public String picpath6;
            public String subject;
            public String text;
            public String total;

            public String getConfirmcount() {
                return confirmcount;
            }

            public String getCreated() {
                return created;
            }

            public String getCreatedTimeString() {
                return createdTimeString;
            }

            public String getFilepath1() {
                return filepath1;
            }

            public String getFilepath2() {
                return filepath2;
            }

            public String getFilepath3() {
                return filepath3;
            }

            public String getFromsccNameString() {
                return fromsccNameString;
            }

            public String getFromsccid() {
                return fromsccid;
            }

            public String getNoticeid() {
                return noticeid;
            }

            public String getPicpath1() {
                return picpath1;
            }

            public String getPicpath2() {
                return picpath2;
            }

            public String getPicpath3() {
                return picpath3;
            }

            public String getPicpath4() {
                return picpath4;
            }

            public String getPicpath5() {
                return picpath5;
            }

            public String getPicpath6() {
                return picpath6;
            }

            public String getSubject() {
                return subject;
            }

            public String getText() {
                return text;
            }

            public String getTotal() {
                return total;
            }

            public void setConfirmcount(String confirmcount) {
                this.confirmcount = confirmcount;
            }

            public void setCreated(String created) {
                this.created = created;
            }

            public void setCreatedTimeString(String createdTimeString) {
                this.createdTimeString = createdTimeString;
            }

            public void setFilepath1(String filepath1) {
                this.filepath1 = filepath1;
            }

            public void setFilepath2(String filepath2) {
                this.filepath2 = filepath2;
            }

            public void setFilepath3(String filepath3) {
                this.filepath3 = filepath3;
            }

            public void setFromsccNameString(String fromsccNameString) {
                this.fromsccNameString = fromsccNameString;
            }

            public void setFromsccid(String fromsccid) {
                this.fromsccid = fromsccid;
            }

            public void setNoticeid(String noticeid) {
                this.noticeid = noticeid;
            }

            public void setPicpath1(String picpath1) {
                this.picpath1 = picpath1;
            }

            public void setPicpath2(String picpath2) {
                this.picpath2 = picpath2;
            }

            public void setPicpath3(String picpath3) {
                this.picpath3 = picpath3;
            }

            public void setPicpath4(String picpath4) {
                this.picpath4 = picpath4;
            }

            public void setPicpath5(String picpath5) {
                this.picpath5 = picpath5;
            }

            public void setPicpath6(String picpath6) {
                this.picpath6 = picpath6;
            }

            public void setSubject(String subject) {
                this.subject = subject;
            }

            public void setText(String text) {
                this.text = text;
            }

            public void setTotal(String total) {
                this.total = total;
            }

            /**
             * Prints all eighteen fields in declaration order; string concatenation turns an unset
             * field into the text null, so confirmcount prints as 'null' and cannot be told apart
             * from the literal word null, and the full text body goes into the output however long
             * it is.
             */
            @Override
            public String toString() {
                return "NoticeinfoBean{" +
                        "confirmcount='" + confirmcount + '\'' +
                        ", created='" + created + '\'' +
                        ", createdTimeString='" + createdTimeString + '\'' +
                        ", filepath1='" + filepath1 + '\'' +
                        ", filepath2='" + filepath2 + '\'' +
                        ", filepath3='" + filepath3 + '\'' +
                        ", fromsccid='" + fromsccid + '\'' +
                        ", fromsccNameString='" + fromsccNameString + '\'' +
                        ", noticeid='" + noticeid + '\'' +
                        ", picpath1='" + picpath1 + '\'' +
                        ", picpath2='" + picpath2 + '\'' +
                        ", picpath3='" + picpath3 + '\'' +
                        ", picpath4='" + picpath4 + '\'' +
                        ", picpath5='" + picpath5 + '\'' +
                        ", picpath6='" + picpath6 + '\'' +
                        ", subject='" + subject + '\'' +
                        ", text='" + text + '\'' +
                        ", total='" + total + '\'' +
                        '}';
            }
        }
    }
}
