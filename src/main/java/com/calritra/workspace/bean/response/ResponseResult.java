package com.calritra.workspace.bean.response;

/**
 * Envelope of every HTTP JSON reply: {"result":"success", ...}. Subclasses add their own data field.
 */
public class ResponseResult {

    public String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    @Override
    public String toString() {
        return "ResponseResult{" +
                "result='" + result + '\'' +
                '}';
    }
}
