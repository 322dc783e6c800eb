/*
 * Empty output for the low-rate WPAN attach call; it carries no fields.
 */
package com.company.NetSDK;

import java.io.Serializable;

//CLIENT_AttachLowRateWPAN输出参数
public class NET_OUT_ATTACH_LOWRATEWPAN implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public NET_OUT_ATTACH_LOWRATEWPAN() {

    }
}
