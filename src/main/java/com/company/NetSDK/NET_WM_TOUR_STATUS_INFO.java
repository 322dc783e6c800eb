/*
 * Reports a video wall tour state: the wall scene plus a status code.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_WM_TOUR_STATUS_INFO  implements Serializable{
	public static final long serialVersionUID = 1L;
	public  SDK_MONITORWALL_SCENE 	stuScene;       // 电视墙场景
	public  int						emStatus;       // 状态，参考 EM_WM_TOUR_STATUS
	
	/**
	 * Passes the channel count, grid rows and columns, wall ID and scene ID straight to the scene
	 * constructor. There is no default constructor.
	 */
	public NET_WM_TOUR_STATUS_INFO(int nChannelCount, int nRow,
			int nColumn, int nWallID, int nSceneID) {  
	   this.stuScene = new SDK_MONITORWALL_SCENE(nChannelCount, nRow, nColumn,nWallID, nSceneID);
	}
}
