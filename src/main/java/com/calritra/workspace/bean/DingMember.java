/*
 * Holds one member: a username, a numeric sccid, an alias and a time string, with accessors and a
 * toString that prints all four fields.
 */
package com.calritra.workspace.bean;

public class DingMember {
    public String username;
    /**
     * sccid is an int here, while DingInfoDecorator keeps toSccid as a String, so comparing the
     * two needs a conversion.
     */
    public int sccid;
    public String alias;
    public String dingTime;

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getDingTime() {
        return dingTime;
    }

    public void setDingTime(String dingTime) {
        this.dingTime = dingTime;
    }

    public int getSccid() {
        return sccid;
    }

    public void setSccid(int sccid) {
        this.sccid = sccid;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public String toString() {
        // The string fields are printed inside quotes, so a null one shows as 'null'.
        return "DingMember{" +
                "username='" + username + '\'' +
                ", sccid=" + sccid +
                ", alias='" + alias + '\'' +
                ", dingTime='" + dingTime + '\'' +
                '}';
    }
}
