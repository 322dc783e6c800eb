/*
 * Holds a response whose payload is one DataBean in data, next to the result string inherited from
 * ResponseResult; that DataBean groups three lists of string-only records: apperorinfo, ccinfo and
 * templateinfo entries. Every nested class is a plain holder whose fields are public and whose
 * getters and setters read and write those same fields, so assignment by either route has the same
 * effect. No method here validates, copies or defaults anything, so any field or list stays null
 * until a caller sets it. The toString methods render the whole tree for logging or inspection.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

/**
 * 获取模板信息、抄送人、审批人
 */

public class TemplateInfoResult extends ResponseResult{
    /**
     * Stays null until assigned, so callers of getData must handle a null payload.
     */
    public DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "TemplateInfoResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * The three lists are independent of each other: nothing here ties an entry in one to an entry
     * in another, and each may be null, empty or of any length.
     */
    public static class DataBean {
        public List<ApperorinfoBean> apperorinfo;

        public List<CcinfoBean> ccinfo;

        public List<TemplateinfoBean> templateinfo;

        /**
         * Each list is rendered by List.toString, which calls toString on every element; a null
         * list prints as null.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "apperorinfo=" + apperorinfo +
                    ", ccinfo=" + ccinfo +
                    ", templateinfo=" + templateinfo +
                    '}';
        }

        /**
         * Returns the stored list itself, so changes made to it through the result also change
         * this bean.
         */
        public List<ApperorinfoBean> getApperorinfo() {
            return apperorinfo;
        }

        public List<CcinfoBean> getCcinfo() {
            return ccinfo;
        }

        public List<TemplateinfoBean> getTemplateinfo() {
            return templateinfo;
        }

        /**
         * Keeps the caller's list reference without copying it, so later changes to that list show
         * through here.
         */
        public void setApperorinfo(List<ApperorinfoBean> apperorinfo) {
            this.apperorinfo = apperorinfo;
        }

        public void setCcinfo(List<CcinfoBean> ccinfo) {
            this.ccinfo = ccinfo;
        }

        public void setTemplateinfo(List<TemplateinfoBean> templateinfo) {
            this.templateinfo = templateinfo;
        }

        public static class ApperorinfoBean {
            public String approver;
            public String approvertype;

            public String getApprover() {
                return approver;
            }

            public String getApprovertype() {
                return approvertype;
            }

            public void setApprover(String approver) {
                this.approver = approver;
            }

            public void setApprovertype(String approvertype) {
                this.approvertype = approvertype;
            }

            /**
             * String concatenation turns a null field into the text null, e.g. approver null and
             * approvertype "a" gives ApperorinfoBean{approver='null', approvertype='a'}.
             */
            @Override
            public String toString() {
                return "ApperorinfoBean{" +
                        "approver='" + approver + '\'' +
                        ", approvertype='" + approvertype + '\'' +
                        '}';
            }
        }

        /**
         * Defines no toString, so a CcinfoBean prints as its class name and hash code, both alone
         * and inside DataBean's text.
         */
        public static class CcinfoBean {
            public String cc;

            public String getCc() {
                return cc;
            }

            public void setCc(String cc) {
                this.cc = cc;
            }
        }

        /**
         * Holds five of the fields found on TemplateResponseResult's TemplateinfoBean (all but
         * active, approverlist, cclist, createtime and templateuser); the two classes are separate
         * types, so one cannot be assigned to the other.
         */
        public static class TemplateinfoBean {
            public String creater;
            public String p_type;
            public String templatename;
            public String trade;
            public String workid;

            public String getCreater() {
                return creater;
            }

            public String getP_type() {
                return p_type;
            }

            public String getTemplatename() {
                return templatename;
            }

            public String getTrade() {
                return trade;
            }

            public String getWorkid() {
                return workid;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            public void setTemplatename(String templatename) {
                this.templatename = templatename;
            }

            public void setTrade(String trade) {
                this.trade = trade;
            }

            public void setWorkid(String workid) {
                this.workid = workid;
            }

            @Override
            public String toString() {
                return "TemplateinfoBean{" +
                        "creater='" + creater + '\'' +
                        ", p_type='" + p_type + '\'' +
                        ", templatename='" + templatename + '\'' +
                        ", trade='" + trade + '\'' +
                        ", workid='" + workid + '\'' +
                        '}';
            }
        }
    }
}
