/*
 * Input for listing a device's Wi-Fi: its IP text in a fixed 64-byte buffer plus a port; the class
 * is not declared Serializable.
 */
package com.company.NetSDK;

// 获取设备支持的wifi信息，输入参数
public class NET_IN_GET_DEV_WIFI_LIST {
    public static final long serialVersionUID = 1L;
    
    public byte[]				szDevIP = new byte[64]; // 设备IP
    public int 					nPort;					// 端口
    
    public NET_IN_GET_DEV_WIFI_LIST() {
        
    }
}
