/*
 * Input for starting a device search: the CB_fSearchDevicesCBEx object that receives the device
 * list, the local adapter IP in a 64-byte buffer and an int send-type code.
 */
package com.company.NetSDK;

import java.io.Serializable;

// NET_IN_STARTSERACH_DEVICE
public class NET_IN_STARTSERACH_DEVICE implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public CB_fSearchDevicesCBEx cbSearchDevices; // 搜索设备列表回调函数
	public byte[]          szLocalIp   = new byte[64]; // 本地网卡IP, 不填IP时系统会指定网卡搜索
	public int             emSendType; // 发送类型, 见EM_SEARCE_DEVICES_TYPE
	
	public NET_IN_STARTSERACH_DEVICE() {
    }
}
