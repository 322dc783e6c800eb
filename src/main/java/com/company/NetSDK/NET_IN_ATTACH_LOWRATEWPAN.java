/*
 * Input for attaching to low-rate WPAN updates; its one field holds the caller's
 * CB_fAttachLowRateWPANCB object and is null until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

public class NET_IN_ATTACH_LOWRATEWPAN implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public CB_fAttachLowRateWPANCB cbAttachLowRateWPANCB; //状态回调
    
    public NET_IN_ATTACH_LOWRATEWPAN() {
    }
}
