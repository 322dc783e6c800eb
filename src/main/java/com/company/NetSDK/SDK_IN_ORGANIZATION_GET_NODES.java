/*
 * Input for a node query: a root node path and a query level, which start as null and 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_IN_ORGANIZATION_GET_NODES  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public String	pszPath;				// 根节点路径
	public int		nLevel;			// 查询级别
	public SDK_IN_ORGANIZATION_GET_NODES()
	{
		nLevel = 0;
		pszPath = null;
	}

}
