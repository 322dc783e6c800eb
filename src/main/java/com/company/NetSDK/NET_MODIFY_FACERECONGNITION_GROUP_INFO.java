/*
 * Input for changing a face-library group's details. It wraps one NET_FACERECONGNITION_GROUP_INFO
 * that is allocated up front, so callers fill its fields directly.
 */
package com.company.NetSDK;

import java.io.Serializable;

//修改组信息
public class NET_MODIFY_FACERECONGNITION_GROUP_INFO  implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public NET_FACERECONGNITION_GROUP_INFO stuGroupInfo = new NET_FACERECONGNITION_GROUP_INFO();           // 信息
	
	public NET_MODIFY_FACERECONGNITION_GROUP_INFO() {
	    
	}
}
