/*
 * Input for receiving pan-tilt status, pairing a channel number with a CB_fPTZStatusProcCallBack
 * object; the callback field is null until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

// NET_IN_PTZ_STATUS_PROC
public class NET_IN_PTZ_STATUS_PROC implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int 		nChannel;			//通道号
	public CB_fPTZStatusProcCallBack cbPTZStatusProc;	//云台状态回调
	
	public NET_IN_PTZ_STATUS_PROC() {
	    
	}
}
