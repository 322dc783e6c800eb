/*
 * Reports one split window's tour state: the window index, its display source and a status code.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_SPLIT_TOUR_STATUS_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	public int nWindow;  // [0, nWndCount)
	public SDK_SPLIT_WND_SOURCE stuSource;
	public int	emStatus;			//windows的状态，参考 EM_SPLIT_WND_STATUS
	
	/**
	 * Uses source type 0 by delegating to the one-argument constructor.
	 */
	public NET_SPLIT_TOUR_STATUS_INFO(){
		this(0);
	}
	public NET_SPLIT_TOUR_STATUS_INFO(int nSourceType){
	    this.stuSource = new SDK_SPLIT_WND_SOURCE(nSourceType);
	}
}
