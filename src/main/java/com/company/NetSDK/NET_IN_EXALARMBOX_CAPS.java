/*
 * Input for the extension alarm-box capability query; it carries only a channel number, which is 0
 * unless assigned.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_IN_EXALARMBOX_CAPS
public class NET_IN_EXALARMBOX_CAPS implements Serializable {
    public static final long serialVersionUID = 1L;
    
    public int nChannel; // 通道号
    
    public NET_IN_EXALARMBOX_CAPS(){}
}
