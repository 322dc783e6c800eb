/*
 * Input for a face-library group operation: an int operation code plus an untyped Object holding
 * the matching operation details, which is null until the caller supplies one.
 */
package com.company.NetSDK;

import java.io.Serializable;

// 人脸识别对名单或陌生人库对象
public class NET_IN_OPERATE_FACERECONGNITION_GROUP implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int emOperateType;			// 操作类型，详见EM_FACERECOGNITION_GROUP_OPERATE
	public Object 			                pOPerateInfo;  			//操作参数缓存指针
     
    public NET_IN_OPERATE_FACERECONGNITION_GROUP() {
        
    }
}
