/*
 * Empty output for the monitor-wall scene subscription; a new instance has nothing to fill.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_OUT_ATTACH_MONITOR_WALL_SCENE implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public NET_OUT_ATTACH_MONITOR_WALL_SCENE(){}
}
