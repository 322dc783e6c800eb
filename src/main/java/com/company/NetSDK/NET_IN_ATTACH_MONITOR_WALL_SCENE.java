/*
 * Input for subscribing to a monitor-wall scene, pairing a wall ID with the CB_fMonitorWallScene
 * object to notify; the callback field starts null.
 */
package com.company.NetSDK;

import java.io.Serializable;

//订阅监视墙场景
public class NET_IN_ATTACH_MONITOR_WALL_SCENE implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public int nMonitorWallID; //监视墙ID
    public CB_fMonitorWallScene cbMonitorWallScene; //回调
    
    public NET_IN_ATTACH_MONITOR_WALL_SCENE(){}
}
