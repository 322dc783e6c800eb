/*
 * Input for the high-security login: device address, port, user name, password and an int
 * login-mode code. The three text fields are fixed 64-byte buffers, so each value written into
 * them must fit within 64 bytes. The port and mode stay 0 until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

// CLIENT_LoginWithHighLevelSecurity接口输入参数
public class NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public byte[]             szIP            = new byte[64];  // 设备IP
    public int                nPort;              // 设备端口
    public byte[]             szUserName      = new byte[64];     // 用户名
    public byte[]             szPassword      = new byte[64];     // 密码
    public int                emSpecCap;      // 登入设备方式,见EM_LOGIN_SPAC_CAP_TYPE
    
    public NET_IN_LOGIN_WITH_HIGHLEVEL_SECURITY() {
        
    }
}
