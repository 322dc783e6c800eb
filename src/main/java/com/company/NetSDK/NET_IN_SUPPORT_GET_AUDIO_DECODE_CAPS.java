/*
 * Empty input for asking whether audio decode capabilities can be fetched; it has no fields, so a
 * new instance is passed unchanged.
 */
package com.company.NetSDK;

import java.io.Serializable;

//NET_IN_SUPPORT_GET_AUDIO_DECODE_CAPS
public class NET_IN_SUPPORT_GET_AUDIO_DECODE_CAPS implements Serializable{
    public static final long serialVersionUID = 1L;
    
    public NET_IN_SUPPORT_GET_AUDIO_DECODE_CAPS(){}
}
