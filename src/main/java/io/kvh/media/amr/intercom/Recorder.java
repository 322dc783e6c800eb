/*
 * Captures mono 16-bit PCM at 8000 Hz from the microphone on a background thread and pushes each
 * read to pcmConsumer, which must be set before start. When the loop ends, the thread sends an
 * empty frame (false, null, 0) and calls onPcmStop. It then stops and releases the AudioRecord and
 * sets the field to null. start retires any earlier thread and joins it first. stop only clears
 * the flags and leaves the join to the next start.
 */
package io.kvh.media.amr.intercom;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

/**
 * recorder(pcm)
 */
 
 public class Recorder implements Supporter.OnOffSwitcher {

    public static String TAG = "AudioRecorder";
    public AudioRecord audioRecord;
    public Supporter.PcmConsumer pcmConsumer;
    public AudioRecordThread runningThread;
    private AudioRecordThread lastThread;
    public short[] audioBuffer;
    public void setPcmConsumer(Supporter.PcmConsumer pcmConsumer) {
        this.pcmConsumer = pcmConsumer;
    }
    public volatile boolean isStop = false;
    @Override
    public  void start() {
        int audioBufSize = AudioRecord.getMinBufferSize(8000,
                AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT);
        if (audioBufSize == AudioRecord.ERROR_BAD_VALUE) {
            Log.e(TAG, "audioBufSize error");
            return;
        }
        // This clears the old thread's flag so it leaves its loop, and waits for it to end.
        if (runningThread != null) {
            runningThread.isRecording = false;
            lastThread = runningThread;
            runningThread = null;
        }
        // The join is needed because the old thread sets audioRecord to null as it exits; without
        // it, that could wipe out the new recorder created below. If the join is interrupted, the
        // interrupt flag is restored and no new recording starts.
        if (lastThread != null) {
            try {
                lastThread.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            lastThread = null;
        }
        isStop = false;
        if (audioRecord == null) {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC,
                    8000, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT, audioBufSize);
        }
        // getMinBufferSize counts bytes, and each 16-bit sample takes two, hence the division.
        audioBuffer = new short[audioBufSize / 2];
        runningThread = new AudioRecordThread();
        runningThread.start();
    }

    @Override
    public  void stop() {
        // The thread is not joined here. It is kept in lastThread so the next start can join it.
        isStop = true;
        if (runningThread != null) {
            runningThread.isRecording = false;
            lastThread = runningThread;
            runningThread = null;
        }
    }

    public class AudioRecordThread extends Thread {
        public volatile boolean isRecording = true;
        @Override
        public void run() {
            audioRecord.startRecording();
            while (isRecording&&!isStop) {
                // 160 samples at 8000 Hz is 20 ms of audio per read. Error codes are logged and
                // the loop keeps going.
                int buferread = audioRecord.read(audioBuffer, 0,160);
                if (buferread == AudioRecord.ERROR_INVALID_OPERATION || buferread == AudioRecord.ERROR_BAD_VALUE) {
                    Log.i(TAG, "error:" + buferread);
                } else {
                    pcmConsumer.onPcmFeed(true, audioBuffer, buferread);
                }
            }
            // 发送空的结束帧
            Log.e(TAG, "onPcmStop   ");
            pcmConsumer.onPcmFeed(false, null, 0);
            pcmConsumer.onPcmStop();
            audioRecord.stop();
            audioRecord.release();
            audioRecord = null;
        }
    }

}
