/*
 * Describes where a point sits: node indexes in a fixed eight-slot array and a 256-byte path
 * buffer, both allocated by the constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SCADA_POINT_LIST  implements Serializable{
	public static final long serialVersionUID = 1L;

	public int[]	nIndex;						// 点位所在节点
	public int		nIndexValidNum;				// nIndex中的有效个数
	public byte[]	szPath;						// 点位所在路径
	 
 	public NET_SCADA_POINT_LIST()
	{
	    nIndex = new int[8];
	    szPath = new byte[256];
	}
}
