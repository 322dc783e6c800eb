/*
 * Holds a result string and a list of department records, each a DataBean of six string fields
 * with getters, setters and a toString that prints every field. The data list is null until set,
 * and the outer toString prints each element through DataBean.toString.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

public class QueryDepartmentResult {

    public String result;
    /**
     * Kept by reference. A null list means it was never set, so loops over getData need a null
     * check.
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
        // The label printed is QueryDepartmentResponse rather than the class name, so log lines
        // with that prefix come from this class.
        return "QueryDepartmentResponse{" +
                "result='" + result + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Every field, including the grade, path and time values, is a String, so any numeric or date
     * handling needs parsing by the caller.
     */
    public static class DataBean {

        public String s_createtime;
        public String s_departmentid;
        public String s_departmentname;
        public String s_grade;
        public String s_path;
        public String s_updatetime;

        public String getS_createtime() {
            return s_createtime;
        }

        public String getS_departmentid() {
            return s_departmentid;
        }

        public String getS_departmentname() {
            return s_departmentname;
        }

        public String getS_grade() {
            return s_grade;
        }

        public String getS_path() {
            return s_path;
        }

        public String getS_updatetime() {
            return s_updatetime;
        }

        public void setS_createtime(String s_createtime) {
            this.s_createtime = s_createtime;
        }

        public void setS_departmentid(String s_departmentid) {
            this.s_departmentid = s_departmentid;
        }

        public void setS_departmentname(String s_departmentname) {
            this.s_departmentname = s_departmentname;
        }

        public void setS_grade(String s_grade) {
            this.s_grade = s_grade;
        }

        public void setS_path(String s_path) {
            this.s_path = s_path;
        }

        public void setS_updatetime(String s_updatetime) {
            this.s_updatetime = s_updatetime;
        }

        @Override
        public String toString() {
            // Fields print in alphabetical order, each in quotes, so an unset field shows as
            // 'null'.
            return "DataBean{" +
                    "s_createtime='" + s_createtime + '\'' +
                    ", s_departmentid='" + s_departmentid + '\'' +
                    ", s_departmentname='" + s_departmentname + '\'' +
                    ", s_grade='" + s_grade + '\'' +
                    ", s_path='" + s_path + '\'' +
                    ", s_updatetime='" + s_updatetime + '\'' +
                    '}';
        }
    }
}
