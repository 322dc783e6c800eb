/*
 * Input for cancelling face-recognition deployment on channels of one library: a library ID in a
 * 64-byte buffer, a channel count and a fixed channel array.
 */
package com.company.NetSDK;

import java.io.Serializable;

// CLIENT_OperateFaceRecognitionGroup 取消布控通道信息
public class NET_IN_FACE_RECOGNITION_DEL_DISPOSITION_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
    
	public int 												nDispositionChnNum;						// 需要布控的通道个数
	public byte[]											szGroupId	= new byte[64];				// 库ID
	/**
	 * The array always has 1024 ints and starts as all zeros, so the count, not the length, says
	 * how many leading entries matter; a count above 1024 has no slots behind it.
	 */
	public int[] 											nDispositionChn = new int[1024];		// 需要取消布控的通道,数组的大小由nDispositionChnNum决定
	
	public NET_IN_FACE_RECOGNITION_DEL_DISPOSITION_INFO() {
	    
	}
}
