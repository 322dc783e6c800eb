package com.valdario.media;

import org.webrtc.VideoSource;

/**
 * Video source of the engine (native handle from SMMediaEngine.createVideoSource); keeps the output
 * format the capturer frames are scaled to.
 */
public class SMVideoSource extends VideoSource {
    public int outputWidth;
    public int outputHeight;
    public int outputFps;

    public SMVideoSource(long nativeSource) {
        super(nativeSource);
    }

    public void adaptOutputFormat(int width, int height, int fps) {
        outputWidth = width;
        outputHeight = height;
        outputFps = fps;
    }
}
