/*
 * Loads the native libraries and manages a reference-counted singleton that owns a native factory
 * handle, from which connections, local streams, audio and video sources, and tracks are created.
 * create returns the shared instance and raises its count; each dispose lowers it, and only the
 * call that reaches zero frees the factory, clears the thread references and the instance, and
 * releases the EGL bases. Native code reports its network, signaling and worker threads through
 * the onXxxThreadReady callbacks, so printStackTraces can dump them. setVideoHwAccelerationOptions
 * must run before createVideoSource, or the source gets a null EGL context.
 */
package com.valdario.media;

import android.content.Context;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.EglBase;
import org.webrtc.Logging;
import org.webrtc.MediaCodecVideoEncoder;
import org.webrtc.MediaConstraints;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.VideoCapturer;
import org.webrtc.VideoSource;

public class SMMediaEngine {

    public final static String TAG = "MediaEngine";

    /**
     * Each is null until native code reports that thread, and is reset by the final dispose;
     * printStackTrace skips null threads.
     */
    public static Thread networkThread = null;
    public static Thread signalingThread = null;
    public static Thread workerThread = null;

    public final long nativeFactory;
    public static SMMediaEngine instance = null;
    public EglBase localEglbase;
    public EglBase remoteEglbase;
    /**
     * Count of create calls not yet matched by a dispose.
     */
    public int refCount;

    static {
        // Runs once when the class is first loaded, so the native methods below are bound before
        // any call.
        System.loadLibrary("c++_shared");
        System.loadLibrary("boringssl.cr");
        System.loadLibrary("ffmpeg.cr");
        System.loadLibrary("MediaEngine");
    }

    /**
     * Locks the class, the same lock dispose takes, so creation and final teardown cannot
     * interleave. For example, two creates followed by one dispose leave refCount at 1 and the
     * factory alive.
     */
    public static synchronized SMMediaEngine create() {
        if (instance == null) {
            instance = new SMMediaEngine();
        }
        instance.refIncrease();
        return instance;
    }

    public static boolean initializeGlobals(Context ctx, boolean initAudio, boolean initVideo, boolean videoHwAcceleration) {
        // Sets up the camera enumerator with the context first, then returns the native
        // initialization result.
        Camera1Enumerator.init(ctx);
        return initializeAndroidGlobals(ctx, initAudio, initVideo, videoHwAcceleration);
    }

    // Called from native code.
    public static void onNetworkThreadReady() {
        networkThread = Thread.currentThread();
    }

    // Called from native code.
    public static void onSignalingThreadReady() {
        signalingThread = Thread.currentThread();
    }

    // Called from native code.
    public static void onWorkerThreadReady() {
        workerThread = Thread.currentThread();
    }

    public static void printStackTrace(Thread thread, String threadName) {
        if (thread != null) {
            StackTraceElement[] stackTraces = thread.getStackTrace();
            // A thread that has ended yields an empty trace, so nothing is logged for it, not even
            // the header.
            if (stackTraces.length > 0) {
                Logging.d(TAG, threadName + " stacks trace:");
                for (StackTraceElement stackTrace : stackTraces) {
                    Logging.d(TAG, stackTrace.toString());
                }
            }
        }
    }

    public static void printStackTraces() {
        printStackTrace(networkThread, "Network thread");
        printStackTrace(workerThread, "Worker thread");
        printStackTrace(signalingThread, "Signaling thread");
    }

    public static native void initializeInternalTracer();
    public static native void shutdownInternalTracer();
    public static native boolean startInternalTracingCapture(String outputFilePath);
    public static native void stopInternalTracingCapture();

    /**
     * Passes null factory options; a zero handle means failure and is thrown, so no instance keeps
     * an invalid factory.
     */
    public SMMediaEngine() {
        nativeFactory = nativeCreateFactory(null);
        if(nativeFactory==0){
            throw new RuntimeException("Failed to initialize PeerConnectionFactory!");
        }
    }

    /**
     * Locks on the instance; create and dispose also hold the class lock around these calls.
     */
    private int refIncrease() {
        synchronized(this) {
            return ++refCount;
        }
    }

    private int refDecrease() {
        synchronized(this) {
            return --refCount;
        }
    }

    public AudioSource createAudioSource(MediaConstraints constraints) {
        return new AudioSource(nativeCreateAudioSource(nativeFactory, constraints));
    }

    /**
     * Returns null if either native object can't be made. The observer handle is passed into the
     * connection, and SMConnection takes both handles and frees them in its dispose.
     */
    public SMConnection createConnection(SMConnection.ConnectionObserver observer) {
        long nativeObserver = nativeCreateObserver(observer);
        if (nativeObserver == 0) {
            return null;
        }

        long nativeConnection = nativeCreateConnection(nativeFactory, nativeObserver);
        if (nativeConnection == 0) {
            return null;
        }
        return new SMConnection(nativeConnection, nativeObserver);
    }

    public AudioTrack createAudioTrack(String id, AudioSource audioSource) {
        return new AudioTrack(nativeCreateAudioTrack(nativeFactory, id, audioSource.nativeSource));
    }

    public SMMediaStream createLocalMediaStream(String label) {
        return new SMMediaStream(nativeCreateLocalMediaStream(nativeFactory, label));
    }

    public SMVideoSource createVideoSource(VideoCapturer capturer, MediaConstraints constraints) {
        // Without a local EGL base, null is passed as the EGL context.
        EglBase.Context eglContext = localEglbase == null ? null : localEglbase.getEglBaseContext();
        long nativeAndroidVideoTrackSource = nativeCreateVideoSource(this.nativeFactory, eglContext, capturer.isScreencast());
        // The single native source handle is wrapped three ways: as the observer that receives
        // capturer frames, as the target of capturer initialization, and as the returned
        // SMVideoSource.
        VideoCapturer.AndroidVideoTrackSourceObserver capturerObserver = new VideoCapturer.AndroidVideoTrackSourceObserver(nativeAndroidVideoTrackSource);

        nativeInitializeVideoCapturer(this.nativeFactory, capturer, nativeAndroidVideoTrackSource, capturerObserver);
        return new SMVideoSource(nativeAndroidVideoTrackSource);
    }

    public SMVideoTrack createVideoTrack(String id, VideoSource source) {
        return new SMVideoTrack(nativeCreateVideoTrack(nativeFactory, id, source.nativeSource));
    }

    public void dispose() {
        synchronized (SMMediaEngine.class) {
        // Every call but the last only decrements and returns.
        if (refDecrease() != 0) {
            return;
        }

        nativeFreeFactory(nativeFactory);
        networkThread = null;
        workerThread = null;
        signalingThread = null;

        instance = null;
        // Dispose eglbase if created.
        if (localEglbase != null) {
            localEglbase.release();
        }
        if (remoteEglbase != null) {
            remoteEglbase.release();
        }
        }
    }

    public void registerExternalVideoEncoder(MediaCodecVideoEncoder.VideoCodecType codec,
                                                          ExternalVideoEncoder.ExternalVideoEncoderInterface external) {
        if (nativeFactory != 0) {
            String name = codec.name();
            // Keeps the text after the last underscore of the enum name, e.g. VIDEO_CODEC_H264
            // gives "H264"; a name with no underscore stays whole, since lastIndexOf returns -1
            // and -1 + 1 = 0.
            name = name.substring(name.lastIndexOf("_") + 1);
            // Only registers when the factory handle is nonzero.
            nativeRegisterExternalVideoEncoder(nativeFactory, name, new ExternalVideoEncoder(external));
        }
    }

    public void setVideoHwAccelerationOptions(EglBase.Context localEglContext, EglBase.Context remoteEglContext) {
        // Any EGL bases already set are released and replaced; new bases share the given contexts
        // and are handed to the native factory.
        if (localEglbase != null) {
            Logging.w(TAG, "Egl context already set.");
            localEglbase.release();
        }
        if (remoteEglbase != null) {
            Logging.w(TAG, "Egl context already set.");
            remoteEglbase.release();
        }
        localEglbase = EglBase.create(localEglContext);
        remoteEglbase = EglBase.create(remoteEglContext);
        nativeSetVideoHwAccelerationOptions(nativeFactory, localEglbase.getEglBaseContext(),
                remoteEglbase.getEglBaseContext());
    }

    public static native void initializeFieldTrials(String fieldTrialsInitString);
    /** Return the global application context. */
    public static native Context nativeGetContext();
    public static native boolean initializeAndroidGlobals(Object context, boolean initializeAudio, boolean initializeVideo, boolean videoHwAcceleration);

    public static native long nativeCreateFactory(PeerConnectionFactory.Options options);
    public static native long nativeCreateObserver(SMConnection.ConnectionObserver observer);
    public static native long nativeCreateConnection(long factory, long nativeObserver);
    public static native long nativeCreateAudioSource(long factory, MediaConstraints constraints);
    public static native long nativeCreateLocalMediaStream(long factory, String label);
    public static native long nativeCreateVideoSource(long factory, EglBase.Context eglContext, boolean is_screencast);
    public static native void nativeInitializeVideoCapturer(long factory, VideoCapturer j_video_capturer, long native_source, VideoCapturer.CapturerObserver j_frame_observer);
    public static native long nativeCreateVideoTrack(long factory, String id, long nativeVideoSource);
    public static native long nativeCreateAudioTrack(long factory, String id, long nativeSource);
    public static native void nativeSetVideoHwAccelerationOptions(long factory, Object localEGLContext, Object remoteEGLContext);
    public static native void nativeRegisterExternalVideoEncoder(long factory, String videoCodecName, ExternalVideoEncoder encoder);
    public static native void nativeFreeFactory(long factory);
}
