/*
 * Input for deploying face recognition on channels of one library: a library ID, a channel count
 * and a 1024-slot array of channel descriptors.
 */
package com.company.NetSDK;

import java.io.Serializable;

// CLIENT_OperateFaceRecognitionGroup 布控通道信息
public class NET_IN_FACE_RECOGNITION_PUT_DISPOSITION_INFO implements Serializable{
	public static final long serialVersionUID = 1L;
    
	public int 												nDispositionChnNum;						// 需要布控的通道个数
	public byte[]											szGroupId	= new byte[64];				// 库ID
	public NET_DISPOSITION_CHANNEL_INFO[]					stuDispositionChnInfo = new NET_DISPOSITION_CHANNEL_INFO[1024]; // 需要布控的通道
	
	public NET_IN_FACE_RECOGNITION_PUT_DISPOSITION_INFO() {
	    // Every one of the 1024 slots gets a new descriptor, so callers can set fields on any
	    // entry without a null check; with nDispositionChnNum at 3, entries 0 to 2 carry the
	    // request.
	    for (int i = 0; i < stuDispositionChnInfo.length; i++) {
	        stuDispositionChnInfo[i] = new NET_DISPOSITION_CHANNEL_INFO();
        }
	}
}
