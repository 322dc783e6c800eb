/*
 * Input for the lighting-control capability query, carrying a single channel number that starts at
 * 0.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_IN_LIGHTINGCONTROL_CAPS
public class NET_IN_LIGHTINGCONTROL_CAPS implements Serializable {
    public static final long serialVersionUID = 1L;

    public int nChannel; 	// 通道号

    public NET_IN_LIGHTINGCONTROL_CAPS() {
    }
}
