/*
 * Holds video codec settings as public fields with accessors: payload type, a codec kind from the
 * CODEC_ constants, bitrate bounds, frame rate and a screencast flag. Every argument-taking
 * constructor delegates to the full one, and getNativeCodec is implemented natively and returns a
 * long.
 */
package com.valdario.media;

public class SMCodec {
    public int payload;
    public int codecType;
    public int minBitrate;
    public int maxBitrate;
    public int startBitrate;
    public int framerate;
    public boolean screencast;

    public final static int CODEC_H264 = 1;
    public final static int CODEC_VP8 = 2;
    public final static int CODEC_VP9 = 3;


    public int getCodecType() {
        return codecType;
    }

    public void setCodecType(int codecType) {
        this.codecType = codecType;
    }

    public int getMinBitrate() {
        return minBitrate;
    }

    public void setMinBitrate(int minBitrate) {
        this.minBitrate = minBitrate;
    }

    public int getMaxBitrate() {
        return maxBitrate;
    }

    public void setMaxBitrate(int maxBitrate) {
        this.maxBitrate = maxBitrate;
    }

    public int getStartBitrate() {
        return startBitrate;
    }

    public void setStartBitrate(int startBitrate) {
        this.startBitrate = startBitrate;
    }

    public int getFramerate() {
        return framerate;
    }

    public void setFramerate(int framerate) {
        this.framerate = framerate;
    }

    public boolean isScreencast() {
        return screencast;
    }

    public void setScreencast(boolean screencast) {
        this.screencast = screencast;
    }


    public SMCodec() {}

    public SMCodec(int payload, int codecType) {
        // Frame rate and all three bitrates become 0 and screencast false.
        this(payload, codecType, 0, 0, 0, 0, false);
    }
    public SMCodec(int codecType, int framerate, int minBitrate, int maxBitrate, int startBitrate,
            boolean screencast) {
        // Payload is fixed at 102 when the caller gives only the codec settings.
        this(102, codecType, framerate, minBitrate, maxBitrate, startBitrate, screencast);
    }
    /**
     * Frame rate comes before the three bitrates in this argument list, so callers must follow
     * this order rather than the order of the fields.
     */
    public SMCodec(int payload, int codecType, int framerate, int minBitrate, int maxBitrate, int startBitrate,
            boolean screencast) {
        this.payload = payload;
        this.codecType = codecType;
        this.minBitrate = minBitrate;
        this.maxBitrate = maxBitrate;
        this.startBitrate = startBitrate;
        this.framerate = framerate;
        this.screencast = screencast;
    }

    public native long getNativeCodec();
}
