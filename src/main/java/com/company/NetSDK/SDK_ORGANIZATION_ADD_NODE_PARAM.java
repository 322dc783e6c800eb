/*
 * One node to add: its description, allocated with the object, and an int position.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
[说明] 添加节点
@序列化
*/
public class SDK_ORGANIZATION_ADD_NODE_PARAM  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public  SDK_ORGANIZATION_NODE	stuNode = new SDK_ORGANIZATION_NODE();            
	public  int						nPosition;
}
