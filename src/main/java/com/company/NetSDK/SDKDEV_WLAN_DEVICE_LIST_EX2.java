/*
 * Holds found WLAN devices: a fixed 128-entry array that the constructor fills with empty entries,
 * and a count of the valid ones.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 搜索到的device扩展
public class SDKDEV_WLAN_DEVICE_LIST_EX2  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int							bWlanDevCount;				// lstWlanDev中有效设备个数
	public SDKDEV_WLAN_DEVICE_EX[] 		lstWlanDev;					// 设备信息
	
	public SDKDEV_WLAN_DEVICE_LIST_EX2(){
		this.lstWlanDev = new SDKDEV_WLAN_DEVICE_EX[128];
		for(int i=0; i < 128; ++i){
			this.lstWlanDev[i] = new SDKDEV_WLAN_DEVICE_EX();
		}
	}

}
