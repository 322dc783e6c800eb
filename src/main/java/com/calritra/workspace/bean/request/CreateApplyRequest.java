/*
 * Collects what is needed to start an approval from a template: the template id, the requesting
 * user, free text, an attachment path and a telephone number, all as strings.
 */
package com.calritra.workspace.bean.request;

public class CreateApplyRequest {
    /**
     * 描述 : 创建审批
     */

        public String templateid;
        public String username;
        public String textinfo;
        /**
         * Both this path and the telephone field below start as empty strings, so they are
         * non-null unless a caller explicitly sets them to null.
         */
        public String filepath = "";
        public String telephoneunm = "";

        public String getFilepath() {
            return filepath;
        }

        public void setFilepath(String filepath) {
            this.filepath = filepath;
        }

        public String getTelephoneunm() {
            return telephoneunm;
        }

        public void setTelephoneunm(String telephoneunm) {
            this.telephoneunm = telephoneunm;
        }

        public String getTemplateid() {
            return templateid;
        }

        public String getTextinfo() {
            return textinfo;
        }

        public String getUsername() {
            return username;
        }

        public void setTemplateid(String templateid) {
            this.templateid = templateid;
        }

        public void setTextinfo(String textinfo) {
            this.textinfo = textinfo;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        @Override
        public String toString() {
            return "CreateApplyRequest{" +
                    "templateid=" + templateid +
                    ", username=" + username +
                    ", textinfo='" + textinfo + '\'' +
                    ", filepath='" + filepath + '\'' +
                    ", telephoneunm='" + telephoneunm + '\'' +
                    '}';
        }

}
