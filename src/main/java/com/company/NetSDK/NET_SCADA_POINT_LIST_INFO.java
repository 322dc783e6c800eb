/*
 * Pairs an input and an output parameter object for a point-list query, creating both in the
 * constructor so neither field starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SCADA_POINT_LIST_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;

	public NET_IN_SCADA_POINT_LIST_INFO  	stuIn;
	public NET_OUT_SCADA_POINT_LIST_INFO 	stuOut;
	
	public NET_SCADA_POINT_LIST_INFO() {
	    this.stuIn = new NET_IN_SCADA_POINT_LIST_INFO();
	    this.stuOut = new NET_OUT_SCADA_POINT_LIST_INFO();		
	}
}
