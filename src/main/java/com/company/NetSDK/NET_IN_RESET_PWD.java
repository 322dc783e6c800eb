/*
 * Input for resetting a device password: MAC, user name, password, security code and contact text
 * in fixed byte buffers of 40, 128, 128, 16 and 16 bytes, plus a flag and two single-byte
 * settings.
 */
package com.company.NetSDK;

import java.io.Serializable;

/// CLIENT_ResetPwd接口输入参数
public class NET_IN_RESET_PWD implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public byte[]         szMac   = new byte[40];
    public byte[]    szUserName   = new byte[128];
    public byte[]         szPwd   = new byte[128];
    public byte[]    szSecurity   = new byte[16];
    public boolean    bSetContact;//设置预留水印输入buf是否有效    
    public byte[]     szContact   = new byte[16];  
    public byte      byInitStaus;//预留字段 
    /**
     * Only values 0 and 1 are described; the byte defaults to 0, the default way.
     */
    public byte      byPwdResetWay;//设备重置密码方式: 0-默认方式, 1-重置密码保留密码
    
    public NET_IN_RESET_PWD(){}
}
