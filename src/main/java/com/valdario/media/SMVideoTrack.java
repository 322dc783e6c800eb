/*
 * Video track that can attach one native frame observer for first-frame notices, freeing any
 * earlier observer when a new one is registered, and freeing it on dispose before the base track.
 */
package com.valdario.media;

import org.webrtc.VideoTrack;

/** Java version of {@code VideoTrackInterface}. */
public class SMVideoTrack extends VideoTrack{
    public interface FrameObserver {
        void onFirstFrameReady();
    }

    /**
     * Zero means no native observer is registered.
     */
    public long nativeObserver = 0;
    public SMVideoTrack(long nativeTrack) {
        super(nativeTrack);
    }

    @Override
    public void dispose() {
        // The observer is freed before the base dispose releases the track.
        if(nativeObserver!=0) {
            nativeFreeFrameObserver(nativeTrack, nativeObserver);
        }
        super.dispose();
    }

    public void registFrameObserver(FrameObserver observer) {
        // An earlier observer is freed before the new one is created, so each track holds at most
        // one.
        if(nativeObserver!=0) {
            nativeFreeFrameObserver(nativeTrack, nativeObserver);
        }
        nativeObserver = nativeCreateFrameObserver(observer);

        nativeRegistFrameObserver(nativeTrack, nativeObserver);
    }

    public static native void nativeRegistFrameObserver(long localTrackPointer, long nativeObserver);
    public static native long nativeCreateFrameObserver(FrameObserver observer);
    public static native void nativeFreeFrameObserver(long localTrackPointer, long nativeObserver);
}
