/*
 * Holds one node path in a fixed 260-byte buffer.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_ORGANIZATION_NODE_PATH  implements Serializable{
	public static final long serialVersionUID = 1L;
	public byte[] szPath = new byte[260];
}
