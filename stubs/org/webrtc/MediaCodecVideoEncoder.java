/* Plain stand-in for WebRTC (org.webrtc, a native library no registry serves) as the media engine uses it: no capture, rendering or codec work. */
package org.webrtc;

public class MediaCodecVideoEncoder {
    public enum VideoCodecType { VIDEO_CODEC_VP8, VIDEO_CODEC_VP9, VIDEO_CODEC_H264 }
}
