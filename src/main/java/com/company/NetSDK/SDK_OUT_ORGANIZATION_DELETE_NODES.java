/*
 * Empty output type for deleting nodes; it has no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class SDK_OUT_ORGANIZATION_DELETE_NODES  implements Serializable{
	public static final long serialVersionUID = 1L;
}
