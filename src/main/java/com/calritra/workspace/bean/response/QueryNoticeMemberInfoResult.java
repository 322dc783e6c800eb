/*
 * Holds the parsed reply of a notice-member query: a result string plus a data wrapper whose
 * noticeconfirminfo list carries one confirmation record per entry. Callers walk data, then the
 * list, then each entry, and every link in that chain stays null until something sets it, so each
 * step needs a null check. Fields are public and also have accessors, and both routes read and
 * write the same state.
 */
package com.calritra.workspace.bean.response;

import com.calritra.workspace.bean.DepartmentUser;

import java.util.List;

public class QueryNoticeMemberInfoResult {

    /**
     * Null until setData runs; getData returns this same object, so a change made through it is
     * seen by every holder of this result.
     */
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
        /**
         * setNoticeconfirminfo stores the caller's list reference, not a copy, so later edits to
         * that list show up here.
         */
        public List<NoticeconfirminfoBean> noticeconfirminfo;

        public List<NoticeconfirminfoBean> getNoticeconfirminfo() {
            return noticeconfirminfo;
        }

        public void setNoticeconfirminfo(List<NoticeconfirminfoBean> noticeconfirminfo) {
            this.noticeconfirminfo = noticeconfirminfo;
        }

        public static class NoticeconfirminfoBean {

            /**
             * A boolean, so a reply that omits it reads as false, the same as an explicit false.
             */
            public boolean confirmed;
            public String confirmedsccid;
            public String confirmedtime;
            /**
             * The accessors name this property departmentUser while the field is mDepartmentUser,
             * so code that maps by field name and code that maps by accessor name see different
             * keys.
             */
            public DepartmentUser mDepartmentUser;
            public String confirmedNameString;
            public String confirmedtimeString;


            public String getConfirmedNameString() {
                return confirmedNameString;
            }
            public String getConfirmedsccid() {
                return confirmedsccid;
            }

            public String getConfirmedtime() {
                return confirmedtime;
            }

            public String getConfirmedtimeString() {
                return confirmedtimeString;
            }

            public DepartmentUser getDepartmentUser() {
                return mDepartmentUser;
            }


            public boolean isConfirmed() {
                return confirmed;
            }

            public void setConfirmed(boolean confirmed) {
                this.confirmed = confirmed;
            }

            public void setConfirmedNameString(String confirmedNameString) {
                this.confirmedNameString = confirmedNameString;
            }

            public void setConfirmedsccid(String confirmedsccid) {
                this.confirmedsccid = confirmedsccid;
            }

            public void setConfirmedtime(String confirmedtime) {
                this.confirmedtime = confirmedtime;
            }

            public void setConfirmedtimeString(String confirmedtimeString) {
                this.confirmedtimeString = confirmedtimeString;
            }

            public void setDepartmentUser(DepartmentUser departmentUser) {
                mDepartmentUser = departmentUser;
            }


        }
    }
}
