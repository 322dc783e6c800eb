/*
 * Result of adding one node: the new node's path in a 260-byte buffer and a success flag.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ORGANIZATION_ADD_NODE_RESULT  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public byte[] 		szPath = new byte[260];    // 添加成功的节点路径
	public boolean 		bResult;                    // 是否成功
}
