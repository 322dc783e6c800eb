/*
 * Holds a result string and a list of user records, each a DataBean of seven string fields. It has
 * the same layout as QueryDepartmentResult: getters and setters only store and return values, and
 * toString prints every field.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryDepartmentUserResult {

    public String result;
    /**
     * Starts null and is stored by reference, so changes made to the caller's list after setData
     * show through getData.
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
        // Prints the prefix QueryDepartmentUserResponse, not the class name, which matters when
        // searching logs for this object.
        return "QueryDepartmentUserResponse{" +
                "result='" + result + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Has the same seven fields as UserinfoBean in QueryGroupUserResult, minus status. The two
     * types are unrelated, so values must be copied field by field to move between them.
     */
    public static class DataBean {

        public String s_alias;
        public String s_createtime;
        public String s_displayname;
        public String s_grade;
        public String s_updatetime;
        public String s_user;
        public String s_usertype;

        public String getS_alias() {
            return s_alias;
        }

        public String getS_createtime() {
            return s_createtime;
        }

        public String getS_displayname() {
            return s_displayname;
        }

        public String getS_grade() {
            return s_grade;
        }

        public String getS_updatetime() {
            return s_updatetime;
        }

        public String getS_user() {
            return s_user;
        }

        public String getS_usertype() {
            return s_usertype;
        }

        public void setS_alias(String s_alias) {
            this.s_alias = s_alias;
        }

        public void setS_createtime(String s_createtime) {
            this.s_createtime = s_createtime;
        }

        public void setS_displayname(String s_displayname) {
            this.s_displayname = s_displayname;
        }

        public void setS_grade(String s_grade) {
            this.s_grade = s_grade;
        }

        public void setS_updatetime(String s_updatetime) {
            this.s_updatetime = s_updatetime;
        }

        public void setS_user(String s_user) {
            this.s_user = s_user;
        }

        public void setS_usertype(String s_usertype) {
            this.s_usertype = s_usertype;
        }

        @Override
        public String toString() {
            // Fields print in alphabetical order, each quoted, so a null field appears as 'null'.
            return "DataBean{" +
                    "s_alias='" + s_alias + '\'' +
                    ", s_createtime='" + s_createtime + '\'' +
                    ", s_displayname='" + s_displayname + '\'' +
                    ", s_grade='" + s_grade + '\'' +
                    ", s_updatetime='" + s_updatetime + '\'' +
                    ", s_user='" + s_user + '\'' +
                    ", s_usertype='" + s_usertype + '\'' +
                    '}';
        }
    }
}
