/*
 * Logic-object node fields: a channel number and fixed byte buffers for the name (64), type (32),
 * device ID (128) and control ID (128).
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ORGANIZATION_NODE_LOGIC_OBJECT  implements Serializable{
	public static final long serialVersionUID = 1L;
	public int		nChannel;   
	public byte[]	szName = new byte[64];         	
	public byte[]	szType = new byte[32];         	               	// 类型,"EDoorAccessTime","Vectors"...
	public byte[]	szDevID = new byte[128];        	// 设备ID
	public byte[]	szControlID = new byte[128];
}
