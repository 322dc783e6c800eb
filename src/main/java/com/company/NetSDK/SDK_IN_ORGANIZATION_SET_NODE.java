/*
 * Input for setting one node: the node path, which stays null until the caller sets it, and a node
 * description allocated with the object.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_ORGANIZATION_SET_NODE  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public String					pszPath;                       // 节点路径
	public SDK_ORGANIZATION_NODE	stuNode = new SDK_ORGANIZATION_NODE();
	public SDK_IN_ORGANIZATION_SET_NODE() 
	{
		pszPath = null;
	}


}
