package com.company.NetSDK;

import java.io.Serializable;

// 门禁点的状态信息
public class NET_STATUS_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;

	public int		    emOnlineState;          //在线状态，参考 NET_ONLINE_STATE
	/**
	 * Byte buffers of 32, 32 and 16 bytes are allocated with the object.
	 */
	public byte[]		szSN = new byte[32];                 //门磁编号
	public byte[]		szName = new byte[32];               //设备名称
	public float	    fVolt;              	//电压值
	public int			nPercent;              	//电池电量
	public int			nSignal;				//信号强度，0-6（信号强度） 
	public byte[]		szVersion = new byte[16];            //语音提示版本
	/**
	 * Unlike nSignal's 0-6 level, this value is in dBm.
	 */
	public int			nIntensity;             //信号强度，单位 dBm
	public int		    emAlarmState;     		//报警状态，参考 NET_ALARM_STATE 
	public int			emDoorState;			//门锁状态，参考 NET_DOOR_STATE   
	public int		    emAccessoryTamperState;	//外置翻板篡改状态，参考 NET_ACCESSORY_TAMPER_STATE
}
