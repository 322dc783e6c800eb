/*
 * Input for reading lens information, holding only a channel number that defaults to 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_IN_GETLENSINFO
public class NET_IN_GETLENSINFO implements Serializable{
	public static final long serialVersionUID = 1L;
    
    public int nChannel; // 通道号
    
    public NET_IN_GETLENSINFO() {

    }
}
