/*
 * Holds one notification about a work order: its id, the type as a raw value and as text, name,
 * time, urgency, prompt text, a process description and a unique mark. All nine values are Strings
 * stored as given, with no parsing or checks. toString prints all of them for logging.
 */
package com.calritra.workspace.bean.declaration;

/**
 * Unlike the Serializable declaration classes beside it, this type implements no interface.
 */
public class SystemNotifyInfo {

    public String appid;//工单id
    public String templateType;//工单类型
    public String templateTypeString;//工单类型
    public String   templatename;//工单名称
    /**
     * Kept as text, whereas DeclarationInfo stores its times as long values with separate string
     * forms.
     */
    public String workflowtime;//创建或者流转日期
    public String grade;//紧急程度
    public String textinfo;//提示语
    public String workflowProcessString;
    /**
     * Only stored and read through its accessors; nothing in the class compares or generates it.
     */
    public String uniqueMark;

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getTemplateType() {
        return templateType;
    }

    public void setTemplateType(String templateType) {
        this.templateType = templateType;
    }

    public String getTemplateTypeString() {
        return templateTypeString;
    }

    public void setTemplateTypeString(String templateTypeString) {
        this.templateTypeString = templateTypeString;
    }

    public String getTemplatename() {
        return templatename;
    }

    public void setTemplatename(String templatename) {
        this.templatename = templatename;
    }

    public String getWorkflowtime() {
        return workflowtime;
    }

    public void setWorkflowtime(String workflowtime) {
        this.workflowtime = workflowtime;
    }

    public String getGrade() {
        return grade;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public String getTextinfo() {
        return textinfo;
    }

    public void setTextinfo(String textinfo) {
        this.textinfo = textinfo;
    }

    public String getUniqueMark() {
        return uniqueMark;
    }

    public void setUniqueMark(String uniqueMark) {
        this.uniqueMark = uniqueMark;
    }



    public String getWorkflowProcessString() {
        return workflowProcessString;
    }

    public void setWorkflowProcessString(String workflowProcessString) {
        this.workflowProcessString = workflowProcessString;
    }

    /**
     * Wraps each field in single quotes, so a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SystemNotifyInfo{" +
                "appid='" + appid + '\'' +
                ", templateType='" + templateType + '\'' +
                ", templateTypeString='" + templateTypeString + '\'' +
                ", templatename='" + templatename + '\'' +
                ", workflowtime='" + workflowtime + '\'' +
                ", grade='" + grade + '\'' +
                ", textinfo='" + textinfo + '\'' +
                ", workflowProcessString='" + workflowProcessString + '\'' +
                ", uniqueMark='" + uniqueMark + '\'' +
                '}';
    }
}
