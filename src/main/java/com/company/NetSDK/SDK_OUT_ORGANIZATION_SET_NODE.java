/*
 * Empty output type for setting a node, with only a no-argument constructor.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_ORGANIZATION_SET_NODE  implements Serializable{
	public static final long serialVersionUID = 1L;
	
	public SDK_OUT_ORGANIZATION_SET_NODE()
	{}
}
