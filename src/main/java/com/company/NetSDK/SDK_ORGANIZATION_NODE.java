/*
 * Describes one organization node as a type code plus a logic-object part and a directory part.
 * Both parts are allocated with the object.
 */
package com.company.NetSDK;

import java.io.Serializable;

/**
 * 节点
 * @序列化
 */
public class SDK_ORGANIZATION_NODE  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int							nNodeType;                    	// 节点类型，参考 EM_NODE_TYPE
	public SDK_ORGANIZATION_NODE_LOGIC_OBJECT 	stuLogicObject = new SDK_ORGANIZATION_NODE_LOGIC_OBJECT();
	public SDK_ORGANIZATION_NODE_DIRECTORY 		stuDirectory = new SDK_ORGANIZATION_NODE_DIRECTORY();           
}
