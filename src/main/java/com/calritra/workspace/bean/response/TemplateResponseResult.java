/*
 * Models a template query response: data holds a DataBean whose single list, templateinfo, carries
 * TemplateinfoBean records of ten string fields each. Unlike TemplateInfoResult, the approverlist
 * and cclist values are single strings on each template rather than separate lists of typed
 * records, and no code here parses them. The class also overrides getResult and setResult so they
 * read and write the inherited result field directly. All state lives in public fields with
 * pass-through accessors, so nothing is checked or defaulted and unset values stay null.
 */
package com.calritra.workspace.bean.response;

import java.util.List;

/**
 * 模板查询
 */

public class TemplateResponseResult extends ResponseResult{

    public DataBean data;
   /**
    * Both overrides work on the inherited result field directly, so reading or writing it here
    * does not pass through any logic in the superclass accessors.
    */
   @Override
    public String getResult() {
        return result;
    }
    @Override
    public void setResult(String result) {
        this.result = result;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * The data part is rendered through DataBean.toString, and a null result prints as 'null'
     * inside the quotes.
     */
    @Override
    public String toString() {
        return "TemplateResponseResult{" +
                "data=" + data +
                ", result='" + result + '\'' +
                '}';
    }

    /**
     * templateinfo may be null or empty; getTemplateinfo hands back the stored list itself, and
     * setTemplateinfo keeps the caller's reference.
     */
    public static class DataBean {
        public List<TemplateinfoBean> templateinfo;

        public List<TemplateinfoBean> getTemplateinfo() {
            return templateinfo;
        }

        public void setTemplateinfo(List<TemplateinfoBean> templateinfo) {
            this.templateinfo = templateinfo;
        }

        @Override
        public String toString() {
            return "DataBean{" +
                    "templateinfo=" + templateinfo +
                    '}';
        }

        public static class TemplateinfoBean {


            /**
             * Kept as a string; no conversion to a boolean or number happens in this class.
             */
            public String active;
            /**
             * approverlist and cclist are each a single string, not a list, and nothing here
             * splits them.
             */
            public String approverlist;
            public String cclist;
            public String creater;
            public String createtime;
            public String p_type;
            public String templatename;
            public String templateuser;
            public String trade;
            public String workid;

            public String getActive() {
                return active;
            }

            public String getApproverlist() {
                return approverlist;
            }

            public String getCclist() {
                return cclist;
            }

            public String getCreater() {
                return creater;
            }

            public String getCreatetime() {
                return createtime;
            }

            public String getP_type() {
                return p_type;
            }

            public String getTemplatename() {
                return templatename;
            }

            public String getTemplateuser() {
                return templateuser;
            }

            public String getTrade() {
                return trade;
            }

            public String getWorkid() {
                return workid;
            }

            public void setActive(String active) {
                this.active = active;
            }

            public void setApproverlist(String approverlist) {
                this.approverlist = approverlist;
            }

            public void setCclist(String cclist) {
                this.cclist = cclist;
            }

            public void setCreater(String creater) {
                this.creater = creater;
            }

            public void setCreatetime(String createtime) {
                this.createtime = createtime;
            }

            public void setP_type(String p_type) {
                this.p_type = p_type;
            }

            public void setTemplatename(String templatename) {
                this.templatename = templatename;
            }

            public void setTemplateuser(String templateuser) {
                this.templateuser = templateuser;
            }

            public void setTrade(String trade) {
                this.trade = trade;
            }

            public void setWorkid(String workid) {
                this.workid = workid;
            }

            /**
             * Prints nine of the ten fields: active is left out, so two beans that differ only in
             * active give identical text.
             */
            @Override
            public String toString() {
                return "TemplateinfoBean{" +
                        "approverlist='" + approverlist + '\'' +
                        ", cclist='" + cclist + '\'' +
                        ", creater='" + creater + '\'' +
                        ", createtime='" + createtime + '\'' +
                        ", p_type='" + p_type + '\'' +
                        ", templatename='" + templatename + '\'' +
                        ", templateuser='" + templateuser + '\'' +
                        ", trade='" + trade + '\'' +
                        ", workid='" + workid + '\'' +
                        '}';
            }
        }
    }
}
