/*
 * Models a user detail response that stands alone rather than extending ResponseResult: it
 * declares its own result string and a data list of DataBean records, each holding six string
 * fields. Fields are public and the accessors pass straight through, so values are neither checked
 * nor copied and unset ones stay null.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

/**
 * 人员主页详情
 */

public class UserDatailResponse {
    /**
     * Declared here rather than inherited, so this class is not a ResponseResult and cannot be
     * passed where one is expected.
     */
    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "UserDatailResponse{" +
                "result='" + result + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * A list of DataBean records rather than a single object; declaring it below the methods that
     * use it is legal for Java fields.
     */
    public List<DataBean> data;

    public static class DataBean {
        public String address;
        public String mailbox;
        public String mobliephone;
        public String phone;
        public String post;
        public String sccid;

        public String getAddress() {
            return address;
        }

        public String getMailbox() {
            return mailbox;
        }

        public String getMobliephone() {
            return mobliephone;
        }

        public String getPhone() {
            return phone;
        }

        public String getPost() {
            return post;
        }

        public String getSccid() {
            return sccid;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public void setMailbox(String mailbox) {
            this.mailbox = mailbox;
        }

        public void setMobliephone(String mobliephone) {
            this.mobliephone = mobliephone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setPost(String post) {
            this.post = post;
        }

        public void setSccid(String sccid) {
            this.sccid = sccid;
        }

        /**
         * Prints all six fields in declaration order, with any null one shown as 'null'.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "address='" + address + '\'' +
                    ", mailbox='" + mailbox + '\'' +
                    ", mobliephone='" + mobliephone + '\'' +
                    ", phone='" + phone + '\'' +
                    ", post='" + post + '\'' +
                    ", sccid='" + sccid + '\'' +
                    '}';
        }
    }

}
