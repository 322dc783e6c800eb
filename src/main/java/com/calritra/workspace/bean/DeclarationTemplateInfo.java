/*
 * Holds one template: its name, a type and a post function as KeyValue, three DepartmentUser
 * references (templateChecker, templateCreater, templatePrincipal), and approve and cc user lists,
 * each paired with a separate id string. The fields are public and mirrored by getters and
 * setters. copy pulls the template fields from another instance, and includes workid only on
 * request. Because the class is Serializable, Java serialization also writes its DepartmentUser
 * and KeyValue references, so those types must be serializable too.
 */
package com.calritra.workspace.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 审批模板对象
 */

public class DeclarationTemplateInfo implements Serializable {
    /**
     * Starts as "1" rather than null, so a new instance reports that value until setActive is
     * called. copy never touches it.
     */
    public String active = "1";
    /**
     * 创建时间
     */
    public String createTime;
    public String createTimeString;

    /**
     * approveList and approveListId are kept side by side with no conversion between them, and the
     * same holds for ccList and ccListId.
     */
    public List<DepartmentUser> approveList;
    public String approveListId;

    public List<DepartmentUser> ccList;
    public String ccListId;


    public DepartmentUser templateChecker;
    public DepartmentUser templateCreater;
    public String templateName;
    public KeyValue templatePostFunction;
    public DepartmentUser templatePrincipal;
    public KeyValue templateType;



    public String workid;

    /**
     * Shallow copy: lists and user objects are shared, not duplicated. active, createTime and
     * createTimeString keep this object's values. workid is taken only when isCopyWorkid is true,
     * so copy(src, false) on an object whose workid is "w1" leaves "w1" in place. A null
     * templateInfo throws NullPointerException on the first getter call.
     */
    public void copy(DeclarationTemplateInfo templateInfo,boolean isCopyWorkid){
        if(isCopyWorkid){
          this.workid =  templateInfo.getWorkid();
        }
        this.templateName = templateInfo.getTemplateName();
        this.templatePostFunction = templateInfo.getTemplatePostFunction();
        this.templateType = templateInfo.getTemplateType();
        this.templateCreater = templateInfo.getTemplateCreater();
        this.templateChecker = templateInfo.getTemplateChecker();
        this.templatePrincipal = templateInfo.getTemplatePrincipal();
        this.approveListId = templateInfo.getApproveListId();
        // Copies the list reference, so adding to approveList on either instance changes both.
        this.approveList = templateInfo.getApproveList();
        this.ccListId = templateInfo.getCcListId();
        this.ccList = templateInfo.getCcList();
    }


    public String getActive() {
        return active;
    }

    public List<DepartmentUser> getApproveList() {
        return approveList;
    }

    public String getApproveListId() {
        return approveListId;
    }

    public List<DepartmentUser> getCcList() {
        return ccList;
    }

    public String getCcListId() {
        return ccListId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public DepartmentUser getTemplateChecker() {
        return templateChecker;
    }

    public DepartmentUser getTemplateCreater() {
        return templateCreater;
    }

    public String getTemplateName() {
        return templateName;
    }

    public KeyValue getTemplatePostFunction() {
        return templatePostFunction;
    }

    public DepartmentUser getTemplatePrincipal() {
        return templatePrincipal;
    }

    public KeyValue getTemplateType() {
        return templateType;
    }

    public String getWorkid() {
        return workid;
    }

    public void setActive(String active) {
        this.active = active;
    }

    public void setApproveList(List<DepartmentUser> approveList) {
        this.approveList = approveList;
    }

    public void setApproveListId(String approveListId) {
        this.approveListId = approveListId;
    }

    public void setCcList(List<DepartmentUser> ccList) {
        this.ccList = ccList;
    }

    public void setCcListId(String ccListId) {
        this.ccListId = ccListId;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public void setTemplateChecker(DepartmentUser templateChecker) {
        this.templateChecker = templateChecker;
    }

    public void setTemplateCreater(DepartmentUser templateCreater) {
        this.templateCreater = templateCreater;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTemplatePostFunction(KeyValue templatePostFunction) {
        this.templatePostFunction = templatePostFunction;
    }

    public void setTemplatePrincipal(DepartmentUser templatePrincipal) {
        this.templatePrincipal = templatePrincipal;
    }

    public void setTemplateType(KeyValue templateType) {
        this.templateType = templateType;
    }

    public void setWorkid(String workid) {
        this.workid = workid;
    }


}
