/*
 * Output of adding nodes: a result array sized by the caller, plus the requested and returned
 * counts.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_ORGANIZATION_ADD_NODES  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public int								nMaxResultCount;    	// 申请输出结果的个数
	public int								nRetResultCount;    	// 返回输出结果的个数, 最大不超过nMaxResultCount
	public SDK_ORGANIZATION_ADD_NODE_RESULT[]	pstuResults;           	// 输出参数,由用户申请空间并设置pstuResults成员         
	
	/**
	 * Sets nMaxResultCount to nCount and fills every slot with an empty result. For example,
	 * nCount 0 gives an empty array, and a negative nCount throws NegativeArraySizeException.
	 */
	public SDK_OUT_ORGANIZATION_ADD_NODES(int nCount)
	{
		nMaxResultCount = nCount;    
		pstuResults = new SDK_ORGANIZATION_ADD_NODE_RESULT[nCount];
		
		for(int i = 0; i < nCount; i++)
		{
			pstuResults[i] = new SDK_ORGANIZATION_ADD_NODE_RESULT();
		}		
	}
}
