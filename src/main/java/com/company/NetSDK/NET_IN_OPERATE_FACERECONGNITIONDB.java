/*
 * Input for operating on one person in a face library: an operation code, a flag choosing the
 * plain or extended person record, a text buffer and a UID array. Both person records are always
 * allocated, so whichever one the flag selects is non-null.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 对关注名单/黑名单/陌生人库中的具体人进行操作
public class NET_IN_OPERATE_FACERECONGNITIONDB implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public boolean bUsePersonInfoEx;                         // 是否使用扩展结构体, 若为TRUE,使用stuPersonInfoEx,否则使用stuPersonInfo
    public int emOperateType;                          // 操作类型,详见EM_FACERECONGNITION_OPERATE_TYPE定义,若设置EM_FACERECONGNITION_OPERATE_ADD或EM_FACERECONGNITION_OPERATE_MODIFY,使用sPicPath,若设置EM_FACERECONGNITION_BATCH_ADD或EM_FACERECONGNITION_BATCH_REMOVE,使用pBuf
    public FACERECOGNITION_PERSON_INFO stPersonInfo = new FACERECOGNITION_PERSON_INFO();           // 用于一人一图，人员信息
    public FACERECOGNITION_PERSON_INFOEX stPersonInfoEx = new FACERECOGNITION_PERSON_INFOEX();
    public String 			                              pBuffer;  // 操作参数缓存指针
    public NET_UID_CHAR[] 				            	stuUIDs;									// 对应人员UID数组
    
    /**
     * Sizes the UID array to the count and fills each slot, so 2 gives two new NET_UID_CHAR
     * objects. A count of 0 gives an empty array, and a negative count throws
     * NegativeArraySizeException.
     */
    public NET_IN_OPERATE_FACERECONGNITIONDB(int nDeviceNamNum) {
    	stuUIDs = new NET_UID_CHAR[nDeviceNamNum];
    	for(int i = 0; i < stuUIDs.length; i++) {
    		stuUIDs[i] = new NET_UID_CHAR();
    	}
    }
    /**
     * Leaves stuUIDs null; only the int constructor allocates it.
     */
    public NET_IN_OPERATE_FACERECONGNITIONDB() {}
}
