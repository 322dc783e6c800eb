/*
 * Wraps one shared AMR encoder and decoder, plus the current AudioThread, and passes listener
 * setup, start and stop through to that thread. register must be called first: until it has built
 * an AudioThread, intercomListener, startIntercom and stopIntercom() do nothing. The decoder
 * handle from AmrDecoder.init is kept in mDecoderState and given both to each new AudioThread and
 * to FileWrite. finalize is where the encoder and decoder are released.
 */
package io.kvh.media.amr.intercom;

import android.util.SparseArray;

import io.kvh.media.amr.AmrDecoder;
import io.kvh.media.amr.AmrEncoder;
import io.kvh.media.amr.file.FileWrite;
import io.kvh.media.amr.file.FileWriteDecorator;

public class IntercomEngine {
    public static IntercomEngine instance;
    public static int bufferTime=400;
    public AudioThread mAudioThread;
    public SparseArray<String> mSparseArray = null;
    public long mDecoderState;

    /**
     * The instance is created lazily on the first call. The constructor runs the native encoder
     * and decoder setup, so the first call pays that cost.
     */
    public static IntercomEngine getInstance() {
        if (instance == null) instance = new IntercomEngine();
        return instance;
    }

    public IntercomEngine() {
        // encoder
        AmrEncoder.init(0);

        // decoder
        mDecoderState = AmrDecoder.init();
    }

    /**
     * Writes a static field of FileWrite, so the path applies across the whole process rather than
     * to this instance.
     */
    public static void setIntercomFilePath(String file_path) {
        FileWrite.file_path = file_path;
    }
    public static void setIntercomRecorder(boolean writeAudio) {
        FileWrite.writeAudio = writeAudio;
    }
    /**
     * 编码文件保存监听
     */
    public void fileWriteListener(FileWriteDecorator.FileWriteListener fileWriteListener) {
        FileWriteDecorator.setFileWriteListener(fileWriteListener);
    }

    /**
     * 监测波形图等监听
     *
     * @param callback
     */
    public void intercomListener(AudioThread.Callback callback) {
        if (mAudioThread != null) {
            mAudioThread.setCallback(callback);
        }
    }


    /**
     * 设置IP地址
     */
    public void register(int cmd, String ip) {
        // release is called on the old AudioThread before the new one replaces it, so
        // re-registering with another ip does not simply drop the old thread.
        unregister();
        mAudioThread = new AudioThread(cmd, ip, mDecoderState);
        FileWrite.setDecoderState(mDecoderState);
    }

    public void sendPing() {
        if (mAudioThread != null) {
            new Thread() {
                @Override
                public void run() {
                }
            }.start();
        }
    }


    public void startIntercom(int flag, int id, short pos, int port) {
        if (mAudioThread != null) {
            mAudioThread.start(flag, id, pos, port);
        }
    }

    /**
     * 停止对讲
     */
    public void stopIntercom() {
        if (mAudioThread != null) {
            mAudioThread.stop();
        }
    }
    /**
     * 停止对讲
     */
    public void stopIntercom(AudioThread.AudioRecordStopListener mAudioRecordStopListener) {
        // When no thread is registered, the listener is called at once, so a caller waiting for
        // onStopRecord still gets it.
        if (mAudioThread != null) {
            mAudioThread.stop(mAudioRecordStopListener);
        } else {
            if (mAudioRecordStopListener != null) {
                mAudioRecordStopListener.onStopRecord();
            }
        }
    }

    /**
     * 解除userdata
     * 遗留 encoder、decoder 保持
     */
    public void unregister() {
        if (mAudioThread != null) {
            mAudioThread.release();
        }
    }

    /**
     * The encoder and decoder are freed only here, not in unregister, so they survive any number
     * of register and unregister cycles.
     */
    @Override
    public void finalize() throws Throwable {
        super.finalize();

        // full release
        AmrEncoder.exit();
        AmrDecoder.exit(mDecoderState);
    }

    public SparseArray<String> getTag() {
        return mSparseArray;
    }

    public void setTag(SparseArray<String> array) {
        mSparseArray = array;
    }

}
