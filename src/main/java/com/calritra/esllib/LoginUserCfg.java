/*
 * Holds one account's connection settings (uid, password, device, host, port), values set after
 * login such as the login ack, sccid and display name, and an online flag. equalsAccount compares
 * accounts by their connection settings, and copyUserCfg copies only those settings.
 */
package com.calritra.esllib;

import java.io.Serializable;

import app.group.Scc30;

public class LoginUserCfg implements Serializable {

    public int sccid;

    public Scc30.LoginAck loginAck;
    public String displayname;
    public int departmentid;
    public int usrAttri;
    public int userType;

    public String uid;
    public String password;
    public String device;
    public String host;
    public int port;
    public boolean isOnline;

    public LoginUserCfg() {

    }
    /**
     * Post-login fields get -1 as not-yet-set markers, while departmentid stays 0. The no-argument
     * constructor leaves every field at its Java default.
     */
    public LoginUserCfg(String uid, String password, String device, String host, int port) {
        this.uid = uid;
        this.password = password;
        this.device = device;
        this.host = host;
        this.port = port;
        sccid = -1;
        displayname = null;
        usrAttri = -1;
        userType = -1;
        isOnline = false;
    }
    /**
     * Copies only the five connection fields; sccid, loginAck, the online flag and the other login
     * results keep their current values. A null user throws NullPointerException.
     */
    public void copyUserCfg(LoginUserCfg user){
        uid = user.getUid();
        password = user.getPassword();
        device = user.getDevice();
        host = user.getHost();
        port = user.getPort();
    }

    // 检查账号是否一样
    public boolean equalsAccount(LoginUserCfg user) {

        if(user == null) {
            return false;
        }

        // Appending "" turns a null uid, password or host into the text "null", so a null field
        // never equals another null field but does equal the literal "null". device is not
        // compared, so the same account on two devices counts as equal.
        return (uid + "").equals(user.getUid()) &&
                (password + "").equals(user.getPassword()) &&
                (host + "").equals(user.getHost()) &&
                (port == user.getPort());

    }

    public int getDepartmentid() {
        return departmentid;
    }

    public String getDevice() {
        return device;
    }

    public String getDisplayname() {
        return displayname;
    }

    public String getHost() {
        return host;
    }

    public Scc30.LoginAck getLoginAck() {
        return loginAck;
    }

    public String getPassword() {
        return password;
    }

    public int getPort() {
        return port;
    }

    public int getSccid() {
        return sccid;
    }

    public String getUid() {
        return uid;
    }

    public int getUserType() {
        return userType;
    }

    public int getUsrAttri() {
        return usrAttri;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public void setDepartmentid(int departmentid) {
        this.departmentid = departmentid;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public void setDisplayname(String displayname) {
        this.displayname = displayname;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setLoginAck(Scc30.LoginAck loginAck) {
        this.loginAck = loginAck;
    }

    /**
     * EslService.unregistered clears this flag.
     */
    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setSccid(int sccid) {
        this.sccid = sccid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUsrAttri(int usrAttri) {
        this.usrAttri = usrAttri;
    }
}
