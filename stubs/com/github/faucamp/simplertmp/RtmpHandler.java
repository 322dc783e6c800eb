/* Plain stand-in for the yasea RTMP publisher (net.ossrs.yasea, native encoders, not served): no camera, encoder or network; state goes to the app's listeners. */
package com.github.faucamp.simplertmp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.net.SocketException;

/** Delivers RTMP publishing state to its listener on the main thread. */
public class RtmpHandler extends Handler {
    public interface RtmpListener {
        void onRtmpConnecting(String msg);
        void onRtmpConnected(String msg);
        void onRtmpVideoStreaming();
        void onRtmpAudioStreaming();
        void onRtmpStopped();
        void onRtmpDisconnected();
        void onRtmpVideoFpsChanged(double fps);
        void onRtmpVideoBitrateChanged(double bitrate);
        void onRtmpAudioBitrateChanged(double bitrate);
        void onRtmpSocketException(SocketException e);
        void onRtmpIOException(IOException e);
        void onRtmpIllegalArgumentException(IllegalArgumentException e);
        void onRtmpIllegalStateException(IllegalStateException e);
    }

    private final WeakReference<RtmpListener> listener;

    public RtmpHandler(RtmpListener listener) {
        super(Looper.getMainLooper());
        this.listener = new WeakReference<>(listener);
    }

    /**
     * Only six of the listener's thirteen callbacks have a notify method here, so fps, bitrate and
     * exception callbacks are never invoked by this class. The yasea handler also posts those.
     */
    public void notifyRtmpConnecting(final String msg) { post(new Runnable() { public void run() { RtmpListener l = listener.get(); if (l != null) l.onRtmpConnecting(msg); } }); }
    public void notifyRtmpConnected(final String msg) { post(new Runnable() { public void run() { RtmpListener l = listener.get(); if (l != null) l.onRtmpConnected(msg); } }); }
    public void notifyRtmpVideoStreaming() { post(new Runnable() { public void run() { RtmpListener l = listener.get(); if (l != null) l.onRtmpVideoStreaming(); } }); }
    public void notifyRtmpAudioStreaming() { post(new Runnable() { public void run() { RtmpListener l = listener.get(); if (l != null) l.onRtmpAudioStreaming(); } }); }
    public void notifyRtmpStopped() { post(new Runnable() { public void run() { RtmpListener l = listener.get(); if (l != null) l.onRtmpStopped(); } }); }
    public void notifyRtmpDisconnected() { post(new Runnable() { public void run() { RtmpListener l = listener.get(); if (l != null) l.onRtmpDisconnected(); } }); }
}
