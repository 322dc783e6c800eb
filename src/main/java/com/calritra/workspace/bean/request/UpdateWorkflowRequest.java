/*
 * Mutable holder for the seven string values of a workflow update, all public and also reachable
 * through plain getters and setters that perform no validation.
 */
package com.calritra.workspace.bean.request;

public class UpdateWorkflowRequest {
    public String advise;// 意见
    public String appid;
    public String status;// 状态
    public String grade;// 重要程度
    public String username;// 审批人
    public String templateid;// 模版id
    /**
     * The only field with a default: it starts as an empty string, so a request with no attachment
     * carries "" here while unset fields stay null, though setFilepath(null) still replaces it
     * with null.
     */
    public String filepath = "";// 附件路径


    public String getAdvise() {
        return advise;
    }

    public String getAppid() {
        return appid;
    }

    public String getFilepath() {
        return filepath;
    }

    public String getGrade() {
        return grade;
    }

    public String getStatus() {
        return status;
    }

    public String getTemplateid() {
        return templateid;
    }

    public String getUsername() {
        return username;
    }

    public void setAdvise(String advise) {
        this.advise = advise;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTemplateid(String templateid) {
        this.templateid = templateid;
    }

    public void setUsername(String username) {
        this.username = username;
    }
}
