/*
 * Plain stand-in for the native media engine libMediaEngine.so (WebRTC-based RTP engine of
 * SMMediaEngine, SMConnection, SMIntercom, SMVideoTrack, SMCodec, ExternalVideoEncoder): every
 * native method exists, object creation hands out distinct non-zero handles, binds and adds
 * succeed, and no media or network work is done.
 */
#include <jni.h>

static jlong next_handle = 0;
static jobject app_context = NULL;

static jlong new_handle(void) { return __sync_add_and_fetch(&next_handle, 1); }

#define ENGINE(ret, name) JNIEXPORT ret JNICALL Java_com_valdario_media_SMMediaEngine_##name
#define CONN(ret, name) JNIEXPORT ret JNICALL Java_com_valdario_media_SMConnection_##name
#define ICOM(ret, name) JNIEXPORT ret JNICALL Java_com_valdario_intercom_SMIntercom_##name

/* SMMediaEngine */
ENGINE(void, initializeInternalTracer)(JNIEnv *env, jclass c) {}
ENGINE(void, shutdownInternalTracer)(JNIEnv *env, jclass c) {}
ENGINE(jboolean, startInternalTracingCapture)(JNIEnv *env, jclass c, jstring path) { return JNI_TRUE; }
ENGINE(void, stopInternalTracingCapture)(JNIEnv *env, jclass c) {}
ENGINE(void, initializeFieldTrials)(JNIEnv *env, jclass c, jstring trials) {}
ENGINE(jobject, nativeGetContext)(JNIEnv *env, jclass c) { return app_context; }
ENGINE(jboolean, initializeAndroidGlobals)(JNIEnv *env, jclass c, jobject context, jboolean audio, jboolean video, jboolean hw) {
    if (app_context == NULL && context != NULL) app_context = (*env)->NewGlobalRef(env, context);
    return JNI_TRUE;
}
ENGINE(jlong, nativeCreateFactory)(JNIEnv *env, jclass c, jobject options) { return new_handle(); }
ENGINE(jlong, nativeCreateObserver)(JNIEnv *env, jclass c, jobject observer) { return new_handle(); }
ENGINE(jlong, nativeCreateConnection)(JNIEnv *env, jclass c, jlong factory, jlong observer) { return new_handle(); }
ENGINE(jlong, nativeCreateAudioSource)(JNIEnv *env, jclass c, jlong factory, jobject constraints) { return new_handle(); }
ENGINE(jlong, nativeCreateLocalMediaStream)(JNIEnv *env, jclass c, jlong factory, jstring label) { return new_handle(); }
ENGINE(jlong, nativeCreateVideoSource)(JNIEnv *env, jclass c, jlong factory, jobject egl, jboolean screencast) { return new_handle(); }
ENGINE(void, nativeInitializeVideoCapturer)(JNIEnv *env, jclass c, jlong factory, jobject capturer, jlong source, jobject observer) {}
ENGINE(jlong, nativeCreateVideoTrack)(JNIEnv *env, jclass c, jlong factory, jstring id, jlong source) { return new_handle(); }
ENGINE(jlong, nativeCreateAudioTrack)(JNIEnv *env, jclass c, jlong factory, jstring id, jlong source) { return new_handle(); }
ENGINE(void, nativeSetVideoHwAccelerationOptions)(JNIEnv *env, jclass c, jlong factory, jobject local, jobject remote) {}
ENGINE(void, nativeRegisterExternalVideoEncoder)(JNIEnv *env, jclass c, jlong factory, jstring name, jobject encoder) {}
ENGINE(void, nativeFreeFactory)(JNIEnv *env, jclass c, jlong factory) {}

/* SMConnection */
CONN(void, close)(JNIEnv *env, jobject o) {}
CONN(jboolean, nativeAddSendStream)(JNIEnv *env, jobject o, jlong stream, jlong codec) { return JNI_TRUE; }
CONN(void, nativeRemoveSendStream)(JNIEnv *env, jobject o, jlong stream) {}
CONN(jboolean, nativeUpdateSendStream)(JNIEnv *env, jobject o, jlong stream, jlong codec) { return JNI_TRUE; }
CONN(jboolean, nativeSetVideoCodec)(JNIEnv *env, jobject o, jlong codec) { return JNI_TRUE; }
CONN(jboolean, nativeBindLocalAddr)(JNIEnv *env, jobject o, jstring addr, jint port1, jint port2) { return JNI_TRUE; }
CONN(jlong, nativeCreateIntercomEnv)(JNIEnv *env, jobject o, jstring addr, jint num, jint level) { return new_handle(); }
CONN(void, nativeAddRemoteAddr)(JNIEnv *env, jobject o, jstring addr, jint port1, jint port2) {}
CONN(void, nativeSetOutputVolume)(JNIEnv *env, jobject o, jdouble vol) {}
CONN(void, nativeEnableVideoRecord)(JNIEnv *env, jobject o, jboolean enable, jboolean video, jstring path) {}
CONN(void, freeConnection)(JNIEnv *env, jclass c, jlong connection) {}
CONN(void, freeObserver)(JNIEnv *env, jclass c, jlong observer) {}

/* SMCodec, SMVideoTrack, ExternalVideoEncoder.EncodeCompleteCallback */
JNIEXPORT jlong JNICALL Java_com_valdario_media_SMCodec_getNativeCodec(JNIEnv *env, jobject o) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_valdario_media_SMVideoTrack_nativeRegistFrameObserver(JNIEnv *env, jclass c, jlong track, jlong observer) {}
JNIEXPORT jlong JNICALL Java_com_valdario_media_SMVideoTrack_nativeCreateFrameObserver(JNIEnv *env, jclass c, jobject observer) { return new_handle(); }
JNIEXPORT void JNICALL Java_com_valdario_media_SMVideoTrack_nativeFreeFrameObserver(JNIEnv *env, jclass c, jlong track, jlong observer) {}
JNIEXPORT void JNICALL Java_com_valdario_media_ExternalVideoEncoder_00024EncodeCompleteCallback_nativeReportEncodeFrame(
        JNIEnv *env, jclass c, jlong cb, jbyteArray buf, jint offset, jint len, jint width, jint height, jboolean key, jlong ts) {}

/* SMIntercom: a session with nobody holding the floor. */
ICOM(jlong, nativeCreateObserver)(JNIEnv *env, jobject o, jobject observer) { return new_handle(); }
ICOM(void, nativeRegObserver)(JNIEnv *env, jobject o, jlong observer) {}
ICOM(void, nativeFreeObserver)(JNIEnv *env, jobject o, jlong observer) {}
ICOM(void, nativeSetUser)(JNIEnv *env, jobject o, jlong user) {}
ICOM(void, nativeSetGatewayMode)(JNIEnv *env, jobject o, jboolean gateway) {}
ICOM(jint, nativeUpdateSession)(JNIEnv *env, jobject o) { return 0; }
ICOM(void, nativeStopSession)(JNIEnv *env, jobject o) {}
ICOM(jlong, nativeGetSpeaker)(JNIEnv *env, jobject o) { return 0; }
ICOM(void, nativeSetIntercomGroup)(JNIEnv *env, jobject o, jlong group) {}
ICOM(jlong, nativeGetSpeakerGroup)(JNIEnv *env, jobject o) { return 0; }
ICOM(jboolean, nativeEnableVoiceRecord)(JNIEnv *env, jobject o, jstring file) { return JNI_TRUE; }
ICOM(jboolean, nativeDisableVoiceRecord)(JNIEnv *env, jobject o) { return JNI_TRUE; }
