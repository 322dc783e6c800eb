/*
 * Wraps a single UID string as a 32-byte buffer allocated with the object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 字符串UID类型
 * 
 *
 */
public class NET_UID_CHAR implements Serializable{
    public static final long serialVersionUID = 1L;
    /// UID字符串
    public 	byte[]			szUID = new byte[32];                     
    
    public NET_UID_CHAR(){      
    }


}
