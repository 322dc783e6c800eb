/*
 * Extends the library media stream with a video codec and a reference to the SMConnection it was
 * added to, so that bitrate changes can reach the native send stream.
 */
package com.valdario.media;

import org.webrtc.MediaStream;

public class SMMediaStream extends MediaStream {
    public SMCodec codec;
    public SMConnection connection;

    public SMMediaStream(long nativeStream) {
        super(nativeStream);
    }

    public long getNativeStream(){
        return nativeStream;
    }

    public SMCodec getVideoCodec() {
        return codec;
    }

    public void setConnection(SMConnection connection) {
        this.connection = connection;
    }

    public void setVideoCodec(SMCodec codec) {
        this.codec = codec;
    }

    /**
     * Needs a codec to be set. Until a connection is attached, the new values reach native code
     * only when addSendStream passes the codec.
     */
    public void updateVideoCodecParam(int minBitrate, int maxBitrate, int startBitrate) {
        codec.setMaxBitrate(maxBitrate);
        codec.setMinBitrate(minBitrate);
        codec.setStartBitrate(startBitrate);
        if(connection!=null){
            connection.updateSendStream(this);
        }

    }
}
