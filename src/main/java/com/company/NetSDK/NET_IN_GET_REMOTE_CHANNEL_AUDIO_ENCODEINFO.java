/*
 * Input for reading a remote channel's audio encoding: the channel and the stream index, 0 for
 * main and 1 for sub. Both fields default to 0, so an untouched instance asks for channel 0's main
 * stream.
 */
package com.company.NetSDK;

import java.io.Serializable;

// CLIENT_GetRemoteChannelAudioEncodeInfo输入参数
public class NET_IN_GET_REMOTE_CHANNEL_AUDIO_ENCODEINFO implements Serializable{
    public static final long serialVersionUID = 1L;

    public int    nChannel;         // 通道号
    public int    nStreamType;      // 码流索引, 0 主码流; 1辅码流
    public NET_IN_GET_REMOTE_CHANNEL_AUDIO_ENCODEINFO() {
        
    }
}
