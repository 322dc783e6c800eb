/*
 * Directory node fields: a 64-byte name buffer and a 128-byte control ID buffer, both allocated
 * with the object.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ORGANIZATION_NODE_DIRECTORY  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public byte[] szName = new byte[64];          // 名称         
	public byte[] szControlID = new byte[128];    // 内部使用固定分组ID,长度一致，下同    
}
