/*
 * One member's contact record: name, phone, email and organization held in fixed byte buffers of
 * 32, 16, 32 and 64 bytes. Each text must fit its buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

//成员信息
public class NET_MEMBERS_INFO implements Serializable{
    public static final long serialVersionUID = 1L;

    public byte[] szName = new byte[32];		// 名称
    public byte[] szMobile = new byte[16];		// 电话号码
    public byte[] szEmail = new byte[32];		// Email地址
    public byte[] szOrganization = new byte[64];// 所属机构
    
    public NET_MEMBERS_INFO() {
        
    }
}
