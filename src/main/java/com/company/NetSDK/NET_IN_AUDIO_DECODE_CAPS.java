/*
 * Input for the audio decode capability query: an intercom port number and an int audio-source
 * code, both 0 until set.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_IN_AUDIO_DECODE_CAPS
public class NET_IN_AUDIO_DECODE_CAPS implements Serializable {
    public static final long serialVersionUID = 1L;
    
    public int nChannel;	// 对讲端口号
	public int emSourceType;// 音频来源

    public NET_IN_AUDIO_DECODE_CAPS(){}
}
