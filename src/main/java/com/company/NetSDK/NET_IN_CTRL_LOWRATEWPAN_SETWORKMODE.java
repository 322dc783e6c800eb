/*
 * Input for switching the low-rate WPAN work mode; nMode holds an int mode code, which the field
 * note ties to EM_LOWRATEWPAN_WORK_MODE, and it defaults to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_CTRL_LOWRATEWPAN_SETWORKMODE implements Serializable{
    public static final long serialVersionUID = 1L;

    public int  nMode;  // 要切换的无线网络模式,EM_LOWRATEWPAN_WORK_MODE;                                                                
    
    public NET_IN_CTRL_LOWRATEWPAN_SETWORKMODE() {
        
    }
}
