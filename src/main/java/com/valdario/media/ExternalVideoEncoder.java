/*
 * Links an external encoder implementation to native code. The codec is held from construction,
 * and onCreateNativeCallback wraps a native callback handle in an EncodeCompleteCallback and
 * registers it with the codec. The codec then pushes each encoded frame through reportEncodeFrame,
 * which calls nativeReportEncodeFrame with that same handle.
 */
package com.valdario.media;

import org.webrtc.MediaCodecVideoEncoder;

/**
 * 作用：接收外部编码器的数据，并输出到RTC引擎
 * 原理：该类主要是添加回调，处理流程由ExternalVideoEncoderInterface定义的接口进行
 */
public class ExternalVideoEncoder {
    //编码回调接口
    public static interface ExternalVideoEncoderInterface {
        //初始化视频编码器
        boolean initEncode(MediaCodecVideoEncoder.VideoCodecType codecType, int width,
                           int height, int kbps, int fps);

        /**
         * 编码一帧视频
         *
         * @param yuvFrame             : 视频数据buffer
         * @param inputSize            : 原始视频数据大小
         * @param presentationTimeUs   : 时间戳
         * @param outputSize           : 编码后的数据大小
         */
        int encode(byte[] yuvFrame, int inputSize, long presentationTimeUs, long outputSize);

        //设置编码器的码率和帧率
        boolean setRates(int kbps, int framerateFps);

        /**
         * 添加编码回调，进入该函数的时候，需要将接收的参数添加至回调中
         */
        public void onRegisterEncodeCallback(EncodeCompleteCallback callback);

        //释放编码器
        boolean release();
    }

    public ExternalVideoEncoderInterface mCodec;
    public EncodeCompleteCallback completeCallback;

    /**
     * 添加编码器
     */
    public ExternalVideoEncoder(ExternalVideoEncoderInterface mCodec) {
        this.mCodec = mCodec;
    }

    private void onCreateNativeCallback(long nativeCallback) {
        // With a null codec the callback is still stored but registered nowhere, and a later call
        // replaces the stored callback.
        completeCallback = new EncodeCompleteCallback(nativeCallback);
        if (mCodec != null) mCodec.onRegisterEncodeCallback(completeCallback);
    }

    public static class EncodeCompleteCallback {
        /**
         * Fixed at construction, so every frame reported through this object goes to the same
         * native handle.
         */
        public final long nativeCallback;

        public EncodeCompleteCallback(long nativeCallback) {
            this.nativeCallback = nativeCallback;
        }

        public void reportEncodeFrame(byte[] frameBuf, int offset, int len, int width,
                                      int height, boolean isKeyFrame, long tsTicks) {
            nativeReportEncodeFrame(nativeCallback, frameBuf, offset, len, width, height, isKeyFrame, tsTicks);
        }

        public static native void nativeReportEncodeFrame(long nativeCallback, byte[] frameBuf, int offset, int len, int width, int height, boolean isKeyFrame, long tsTicks);
    }
}
