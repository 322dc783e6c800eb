/*
 * Carries a notice to send: subject, body text, sender id, a list of recipient ids, three file
 * attachment slots and six picture slots, each slot its own string field. The numbered fields fix
 * how many attachments one request can carry, and nothing here checks which slots are filled.
 */
package com.calritra.workspace.bean.request;

import java.util.List;

public class CreateSccNoticeRequest {

    public String subject;
    public String text;
    /**
     * The numbered slots are independent, so for example filepath2 can be set while filepath1
     * stays null.
     */
    public String filepath1;
    public String fromsccid;
    public String picpath1;
    public String filepath2;
    public String picpath2;
    public String filepath3;
    public String picpath3;
    public String picpath4;
    public String picpath5;
    public String picpath6;
    /**
     * Recipients are a list of id strings, so one notice can address many users. setTosccid stores
     * the given list reference, so later changes to the caller's list show up here.
     */
    public List<String> tosccid;

    public String getFilepath1() {
        return filepath1;
    }

    public String getFilepath2() {
        return filepath2;
    }

    public String getFilepath3() {
        return filepath3;
    }

    public String getFromsccid() {
        return fromsccid;
    }

    public String getPicpath1() {
        return picpath1;
    }

    public String getPicpath2() {
        return picpath2;
    }

    public String getPicpath3() {
        return picpath3;
    }

    public String getPicpath4() {
        return picpath4;
    }

    public String getPicpath5() {
        return picpath5;
    }

    public String getPicpath6() {
        return picpath6;
    }

    public String getSubject() {
        return subject;
    }

    public String getText() {
        return text;
    }

    public List<String> getTosccid() {
        return tosccid;
    }

    public void setFilepath1(String filepath1) {
        this.filepath1 = filepath1;
    }

    public void setFilepath2(String filepath2) {
        this.filepath2 = filepath2;
    }

    public void setFilepath3(String filepath3) {
        this.filepath3 = filepath3;
    }

    public void setFromsccid(String fromsccid) {
        this.fromsccid = fromsccid;
    }

    public void setPicpath1(String picpath1) {
        this.picpath1 = picpath1;
    }

    public void setPicpath2(String picpath2) {
        this.picpath2 = picpath2;
    }

    public void setPicpath3(String picpath3) {
        this.picpath3 = picpath3;
    }

    public void setPicpath4(String picpath4) {
        this.picpath4 = picpath4;
    }

    public void setPicpath5(String picpath5) {
        this.picpath5 = picpath5;
    }

    public void setPicpath6(String picpath6) {
        this.picpath6 = picpath6;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setTosccid(List<String> tosccid) {
        this.tosccid = tosccid;
    }

    @Override
    public String toString() {
        return "CreateSccNoticeRequest{" +
                "fromsccid='" + fromsccid + '\'' +
                ", text='" + text + '\'' +
                ", subject='" + subject + '\'' +
                ", tosccid=" + tosccid +
                ", filepath1='" + filepath1 + '\'' +
                ", filepath2='" + filepath2 + '\'' +
                ", filepath3='" + filepath3 + '\'' +
                ", picpath1='" + picpath1 + '\'' +
                ", picpath2='" + picpath2 + '\'' +
                ", picpath3='" + picpath3 + '\'' +
                '}';
    }
}
