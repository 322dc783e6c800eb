/*
 * Input for listing SCADA points of one device type, given as text in a fixed 64-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_SCADA_POINT_LIST_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public byte[] szDevType = new byte[64];				//设备类型

	public NET_IN_SCADA_POINT_LIST_INFO() {

	}
}
