/*
 * Acts as a WebRTC video capturer that reads framed data from camera 0's preview buffers. It
 * passes each frame to the capturer observer and, through findNalus and pkgProc, which treat the
 * payload as H.264, to the registered encode callback. initialize opens the camera, startCapture
 * sets up three rotating preview buffers and a callback that parses a 28-byte header on each
 * frame, and dispose tears the camera down. The encoder-interface methods other than
 * onRegisterEncodeCallback only return fixed values.
 */
package com.valdario.media;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.os.SystemClock;

import com.serenegiant.usb.Log;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.webrtc.MediaCodecVideoEncoder;
import org.webrtc.SurfaceTextureHelper;
import org.webrtc.VideoCapturer;

public class ExternalH264Encoder implements ExternalVideoEncoder.ExternalVideoEncoderInterface, VideoCapturer {
    public final String TAG = "ExternalH264Encoder";
    public ExternalVideoEncoder.EncodeCompleteCallback encodeCallback;
    public CapturerObserver mCapturerObserver;
    public Camera camera;
    public ByteBuffer configData = null;

    public ExternalH264Encoder() {
    }

    @Override
    public boolean initEncode(MediaCodecVideoEncoder.VideoCodecType videoCodecType, int i, int i1, int i2, int i3) {
        Log.d(TAG, "initEncode");
        return false;
    }

    @Override
    public int encode(byte[] yuvFrame, int inputSize, long presentationTimeUs, long outputSize) {
        return 0;
    }

    @Override
    public boolean setRates(int i, int i1) {
        return false;
    }

    @Override
    public void onRegisterEncodeCallback(ExternalVideoEncoder.EncodeCompleteCallback callback) {
        // pkgProc reports frames only through this callback, so until it is set, parsed frames
        // reach the capturer observer alone.
        encodeCallback = callback;
        Log.d(TAG, "onRegisterEncodeCallback");
    }

    @Override
    public boolean release() {
        return false;
    }

    @Override
    public void initialize(SurfaceTextureHelper surfaceTextureHelper,
                           Context applicationContext, CapturerObserver capturerObserver) {
        Log.d(TAG, "initialize");
        mCapturerObserver = capturerObserver;
        camera = Camera.open(0);
        try {
            // On IOException the camera is released and nulled, so startCapture then reports
            // onCapturerStarted(false).
            camera.setPreviewTexture(surfaceTextureHelper.getSurfaceTexture());
        } catch (IOException e) {
            camera.release();
            camera = null;
        }
    }

    @Override
    public void startCapture(int i, int i1, int i2) {
        Log.d(TAG, "startCapture " + i + "X" + i1 + "@" + i2);
        // Without an observer from initialize, nothing is started or reported.
        if (mCapturerObserver == null) return;
        if (camera == null) {
            mCapturerObserver.onCapturerStarted(false);
            return;
        }

        // NV21 uses 12 bits per pixel, so 640x480 gives 640*480*12/8 = 460800 bytes per buffer.
        final int bufSize = i * i1 * ImageFormat.getBitsPerPixel(ImageFormat.NV21) / 8;

        // Three buffers circulate, and each callback hands its buffer back with addCallbackBuffer;
        // any buffer not returned leaves the camera one fewer to fill.
        for (int n = 0; n < 3; n++) {
            byte[] buffer = ByteBuffer.allocateDirect(bufSize).array();
            Arrays.fill(buffer, (byte) 0);
            camera.addCallbackBuffer(buffer);
        }

        Camera.Parameters parameters = camera.getParameters();
        parameters.setPreviewFormat(ImageFormat.NV21);
        parameters.setPreviewSize(i, i1);
        // The preview rate is fixed at 15 whatever frame rate is passed as the third argument.
        parameters.setPreviewFrameRate(15);
        camera.setParameters(parameters);

        camera.setPreviewCallbackWithBuffer(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] bytes, Camera camera) {
                if (bytes == null) return;
                // Buffers too short for the 28-byte header are zeroed and requeued so the pool
                // stays full.
                if (bytes.length < 28) {
                    Arrays.fill(bytes, (byte) 0);
                    camera.addCallbackBuffer(bytes);
                    return;
                }

                // 帧头中的小端整数：数据长度、宽、高
                int lenth = (bytes[8] & 0xFF |
                        (bytes[9] << 8) & 0xFF00 |
                        (bytes[10] << 24) >>> 8 |
                        (bytes[11] << 24));

                // Each header field is a little-endian int, and (b << 24) >>> 8 puts the third
                // byte in bits 16-23 without sign extension; bytes 0x80, 0x02, 0x00, 0x00 give a
                // width of 0x0280 = 640.
                int width = (bytes[12] & 0xFF |
                        (bytes[13] << 8) & 0xFF00 |
                        (bytes[14] << 24) >>> 8 |
                        (bytes[15] << 24));

                int height = (bytes[16] & 0xFF |
                        (bytes[17] << 8) & 0xFF00 |
                        (bytes[18] << 24) >>> 8 |
                        (bytes[19] << 24));

                // The payload must fit after the header and the buffer must also hold a
                // width*height*3/2 NV21 image, which needs 460800 bytes for 640x480; the product
                // is taken in long so large sizes cannot overflow.
                if (lenth >= 0 && lenth <= bytes.length - 28 && width > 0 && height > 0
                        && (long) width * height * 3 / 2 <= bytes.length) {
                    // elapsedRealtime milliseconds are converted to nanoseconds, and both
                    // consumers share this one timestamp.
                    long time = TimeUnit.MILLISECONDS.toNanos(SystemClock.elapsedRealtime());
                    mCapturerObserver.onByteBufferFrameCaptured(bytes, width, height, false, 0, time);

                    // The third argument is an end index, not a length: the payload spans 28 up to
                    // 28 + lenth.
                    pkgProc(bytes, 28, 28 + lenth, width, height, time);
                }

                // Every non-null buffer is zeroed and requeued, whether or not its header was
                // valid.
                Arrays.fill(bytes, (byte) 0);
                camera.addCallbackBuffer(bytes);
            }
        });

        camera.startPreview();

        mCapturerObserver.onCapturerStarted(true);
    }

    @Override
    public void stopCapture() throws InterruptedException {
        Log.d(TAG, "stopCapture");
    }

    @Override
    public void changeCaptureFormat(int i, int i1, int i2) {
        Log.d(TAG, "changeCaptureFormat " + i + "X" + i1 + "@" + i2);
    }

    @Override
    public void dispose() {
        Log.d(TAG, "dispose");
        if (camera != null) {
            // The callback is cleared before stopping and releasing, so no further frames reach
            // it.
            camera.setPreviewCallbackWithBuffer(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public boolean isScreencast() {
        return false;
    }

    /**
     * A start-code position and the NAL unit type taken from the low five bits of the byte after
     * the code.
     */
    public static class Nalu {
        public int pos;
        public int type;

        private Nalu() {}

        public String toString() {
            return "pos=" + pos + " type=" + type;
        }

    }

    /*
	 * 从指定位置开始查找NALU
	 *
	 * data  包含完整帧的数据
	 * pos 开始查找的位置
	 * searchlen 查找的长度
	 */
    private Nalu findNalu(byte[] data, int pos, int searchlen) {
        // The limit is computed in long and capped at data.length - 4, so reading data[pos + 4]
        // stays inside the array.
        int endSlice = (int) Math.min((long) pos + searchlen, (long) data.length - 4);
        while (pos < endSlice) {
            if (data[pos] != 0) {
                pos++;
            } else if (data[pos + 1] != 0) {
                pos += 2;
            } else if (data[pos + 2] != 0) {
                pos += 3;
            } else if (data[pos + 3] != 0x01) {
                pos++;
            } else {
                // Found 00 00 00 01 at pos; if the next byte is 0x67, the type is 0x67 & 0x1f = 7.
                Nalu nalu = new Nalu();
                nalu.pos = pos;
                nalu.type = data[pos + 4] & 0x1f;
                return nalu;
            }
        }

        return null;
    }

    /**
     *  从startPos开始，在searchlen长度内查找所有的NALU
     */
    private List<Nalu> findNalus(byte[] data, int startPos, int searchlen) {
        List<Nalu> nalus = new ArrayList<>();
        Nalu startNalu = new Nalu();
        // Seeding at startPos - 4 makes the first search begin exactly at startPos, and each later
        // search starts 4 bytes past the previous start code with a shorter length, so none passes
        // startPos + searchlen; for startPos 28 and searchlen 100, a hit at 28 leads to a search
        // from 32 of length 96.
        startNalu.pos = startPos - 4;
        while ((startNalu = findNalu(data, startNalu.pos + 4,
                startPos + searchlen - (startNalu.pos + 4))) != null) {
            nalus.add(startNalu);
        }

        return nalus;
    }

    /**
     * H264帧数据处理：查找NALU并上报编码后的帧
     */
    private void pkgProc(byte[] frame, int pos, int lenth, int width, int height,
                           long tsTicks) {
        // Here lenth is an end index, and ranges of four bytes or fewer are dropped.
        if (pos < 0 || lenth > frame.length || pos + 4 >= lenth) return;
        int frameType = frame[pos + 4] & 0x1f;
        Nalu nalu = new Nalu();
        nalu.pos = pos;
        List<Nalu> nalus = findNalus(frame, pos, lenth - pos);
        boolean isKeyFrame = false;

        //ssps
        int start = 0;
        // Exactly three NAL units mark a key frame, reported from the first unit. Two units, or
        // four or more, are reported from the second unit onward, dropping the first. Fewer than
        // two are dropped.
        if (nalus.size() == 3) {
            start = nalus.get(0).pos;
            isKeyFrame = true;
        } else if (nalus.size() >= 2) {
            start = nalus.get(1).pos;
        } else {
            return;
        }

        if (start < 0 || start > lenth) return;

        if (encodeCallback != null) {
            // The reported length runs from start to the end index, so start 28 with end 1028
            // reports 1000 bytes.
            encodeCallback.reportEncodeFrame(frame, start, lenth - start,
                    width, height, isKeyFrame, tsTicks);
        }
    }
}
