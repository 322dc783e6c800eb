/*
 * Input for the audio-detection capability query with one channel number; unlike most of these
 * holders it is not declared Serializable.
 */
package com.company.NetSDK;

public class NET_IN_GET_AUDIO_DETECT_CAPS {
    public static final long serialVersionUID = 1L;
    
    public int nChannel;	// 通道
    
    public NET_IN_GET_AUDIO_DETECT_CAPS(){}
}
