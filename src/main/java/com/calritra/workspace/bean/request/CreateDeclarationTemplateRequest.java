/*
 * Builds the payload for creating a declaration template. It is filled either field by field
 * through setters or in one step by copy, which flattens a DeclarationTemplateInfo into strings
 * and id lists. The approver and copied-user lists hold small wrapper objects, each carrying one
 * user id as text.
 */
package com.calritra.workspace.bean.request;

import com.calritra.workspace.bean.DeclarationTemplateInfo;
import com.calritra.workspace.bean.DepartmentUser;

import java.util.ArrayList;
import java.util.List;

public class CreateDeclarationTemplateRequest {

    public String name;
    public String trade;
    public String type;
    public String creater;
    public String templateuer;
    public String resrearcher;
    public List<CcBean> cc;
    public List<ApporverBean> apporver;

    /**
     * Overwrites every field from info. The post function and the type contribute their keys, and
     * each person contributes an id turned into text by string concatenation. Every nested getter
     * must return non-null, or a NullPointerException stops the copy with the earlier fields
     * already replaced.
     */
    public void copy(DeclarationTemplateInfo info) {
        name = info.getTemplateName();
        trade = info.getTemplatePostFunction().getKey();
        type = info.getTemplateType().getKey();
        creater = info.getTemplateCreater().getSccid() + "";
        templateuer = info.getTemplateChecker().getSccid() + "";
        resrearcher = info.getTemplatePrincipal().getSccid() + "";

        List<DepartmentUser> DepartmentUsers = info.getApproveList();
        if (apporver == null) {
            apporver = new ArrayList<>();
        }
        // Clearing the existing list makes a repeated copy replace entries instead of appending to
        // them. A list handed in through setApporver is cleared and refilled in place, so it must
        // be mutable, and its owner sees the change.
        apporver.clear();
        // Adds one wrapper per approver in list order; for example, approvers with ids 7 and 9
        // give the entries "7" and "9".
        for (DepartmentUser user : DepartmentUsers) {
            ApporverBean apporverBean = new ApporverBean();
            apporverBean.setApporver(user.getSccid() + "");
            apporver.add(apporverBean);
        }

        if (cc == null) {
            cc = new ArrayList<>();
        }
        // The copied-user list is rebuilt the same way, cleared first and then refilled from
        // info.getCcList().
        cc.clear();
        for (DepartmentUser user : info.getCcList()) {
            CcBean ccBean = new CcBean();
            ccBean.setCcuser(user.getSccid() + "");
            cc.add(ccBean);
        }
    }

    public List<ApporverBean> getApporver() {
        return apporver;
    }

    public List<CcBean> getCc() {

        return cc;
    }

    public String getCreater() {
        return creater;
    }

    public String getName() {
        return name;
    }

    public String getResrearcher() {
        return resrearcher;
    }

    public String getTemplateuer() {
        return templateuer;
    }

    public String getTrade() {
        return trade;
    }

    public String getType() {
        return type;
    }

    public void setApporver(List<ApporverBean> apporver) {
        this.apporver = apporver;
    }

    public void setCc(List<CcBean> cc) {
        this.cc = cc;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResrearcher(String resrearcher) {
        this.resrearcher = resrearcher;
    }

    public void setTemplateuer(String templateuer) {
        this.templateuer = templateuer;
    }

    public void setTrade(String trade) {
        this.trade = trade;
    }

    public void setType(String type) {
        this.type = type;
    }

    public static class CcBean {

        public String ccuser;

        public String getCcuser() {
            return ccuser;

        }

        public void setCcuser(String ccuser) {
            this.ccuser = ccuser;
        }
    }

    public static class ApporverBean {

        public String apporver;

        public String getApporver() {
            return apporver;
        }

        public void setApporver(String apporver) {
            this.apporver = apporver;
        }
    }

}
