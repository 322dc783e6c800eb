/*
 * Two-string result of a create call, appid and result, with plain accessors; toString quotes both
 * values, so a null appid prints as appid='null'.
 */
package com.calritra.workspace.bean.response;

public class CreateApplyResponse {
    public String appid;//数据库返回的报批应用id
    public String result;

    public String getAppid() {
        return appid;
    }

    public String getResult() {
        return result;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "CreateApplyResponse{" +
                "appid='" + appid + '\'' +
                ", result='" + result + '\'' +
                '}';
    }
}
