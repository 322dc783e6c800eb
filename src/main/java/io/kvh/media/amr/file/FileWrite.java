package io.kvh.media.amr.file;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioRecord;
import android.media.AudioTrack;
import android.os.Environment;
import android.util.Log;

import io.kvh.media.amr.AmrDecoder;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.LinkedBlockingQueue;

public class FileWrite {
    public static final String TAG = "FileWrite";

    /**
     * AMR file magic, 6 bytes long. playAmrRecord skips exactly this many bytes before decoding.
     */
    public final static byte header[] = {'#', '!', 'A', 'M', 'R', '\n'};
    public static long decoderState = 0; // 用于amr解码时 返回的

    public static boolean writeAudio = false;
    /**
     * Step of 159 samples. playPcmRecord steps by audioDataLen, so every slot of each queued
     * 160-slot array gets a sample.
     */
    public static final int dataFlag = 159;
    public final static int audioDataLen = 160;
    public static String file_path="";

    public BufferedOutputStream bos = null;
    public OutputStream os = null;
    public DataOutputStream dos = null;

    public AudioRecord audioRecord = null;
    public AudioTrack audioTrack = null;

    public LinkedBlockingQueue<short[]> mShorts = new LinkedBlockingQueue<short[]>();
    public boolean playAudioFile = false;
    /** The player thread that startAudioFile started last. */
    public Thread decordThread;


    public static void setDecoderState(long decoderState) {
        FileWrite.decoderState = decoderState;
    }

    /**
     * dos is flushed through bos and both are cleared, then os is closed and cleared.
     */
    public void close() {

        try {
            if (dos != null) {
                dos.flush();
                dos = null;
                bos = null;
            }
            if (os != null) {
                os.close();
                os = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 创建 amr 文件 流
     */


    public String createAmrFileStream(String fileName) {
        // Allows one open stream per instance. Returns "" while a stream is open and also on I/O
        // failure, so the result cannot tell the two apart.
        if (os != null) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat(
                "yyyyMMddHHmmss");
        // 创建文件名
        String strDate = format.format(new Date());

        // Name pattern is yyyyMMddHHmmss_<fileName>.amr, so names sort by creation time to the
        // second.
        String filename = strDate + "_" + fileName + ".amr";
        try {
            // mkdir creates only the last directory. With file_path "" this is the storage root
            // itself.
            File scc_talk_file = new File(Environment.getExternalStorageDirectory() + file_path);
            if (!scc_talk_file.exists()) {
                scc_talk_file.mkdir();
            }
            File file = new File(scc_talk_file, filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Opened in append mode. The AMR header is written at once so that later writeAmrFile
            // data follows it.
            os = new FileOutputStream(file, true);
            os.write(header);
            return file.getPath();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return "";
    }

    /**
     * 创建pcm 文件流
     */


    public void createPcmFileStream(String filename) {

        try {

            File scc_talk_file = new File(Environment.getExternalStorageDirectory() + file_path);
            if (!scc_talk_file.exists()) {
                scc_talk_file.mkdir();
            }


            File file = new File(scc_talk_file, filename);
            if (!file.exists()) {
                file.createNewFile();
            }
            // Writes no header and does not check for an open stream; os, bos and dos are all
            // replaced.
            os = new FileOutputStream(file, true);
            bos = new BufferedOutputStream(os);
            dos = new DataOutputStream(bos);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }



    public void playAmrRecord(final String recordPath)  {
        // recordPath is relative to the storage root plus file_path.
        String filepath = Environment.getExternalStorageDirectory() + file_path +"/"+ recordPath;
        File file = new File(filepath);
        Log.e(TAG, "开始播放amr文件");

        RandomAccessFile rf = null;
        try {
            if (audioTrack != null) {
                stopPlay();
            }

            Log.e(TAG, "开始播放amr文件 length:" + (int)file.length());

            // 8000 Hz mono 16-bit, matching the 160-sample frames the decoder fills.
            int bufferSize = AudioTrack.getMinBufferSize(8000,// 指定采样率
                    AudioFormat.CHANNEL_OUT_MONO,// 指定播放声道数
                    AudioFormat.ENCODING_PCM_16BIT);// 指定音频量化位数

            audioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000,
                    AudioFormat.CHANNEL_OUT_MONO,
                    AudioFormat.ENCODING_PCM_16BIT,
                    bufferSize, AudioTrack.MODE_STREAM);

            audioTrack.play();

            rf = new RandomAccessFile(file, "r");

            // Each frame is read as exactly 16 bytes.
            byte[] reader = new byte[16];

            // 跳过6字节的amr文件头
            byte[] data = new byte[6];
            rf.read(data);


            // Must be true before startAudioFile, because the player thread exits as soon as it
            // finds the queue empty with this flag false.
            playAudioFile = true;
            // amr 解码操作，同时把解码出来的数据放入队列并播放

            startAudioFile();

            while (rf.read(reader) != -1) {
                short[] shorts = new short[audioDataLen]; // 长度为160的short数组
                AmrDecoder.decode(decoderState, reader, shorts); // 长度为16 的byte amr 数据解码成160长度的pcm数据
                // The queue is unbounded, so put never blocks and decoding can run far ahead of
                // playback.
                mShorts.put(shorts); // pcm 数据加入队列

            }
            Log.e(TAG, "播放amr文件222222222结束");
            // Cleared only after the last frame is queued, so the player drains the queue and then
            // stops.
            playAudioFile = false;

        } catch (Exception e) {
            e.printStackTrace();
            playAudioFile = false;
        } finally {
            if (rf != null) {
                try {
                    rf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public void playAudio() {
    }

    /**
     * 释放资源
     */
    public void stopPlay() {
        // Calls release() without stop(). The player thread is ended first: with the queue empty
        // and playAudioFile false it exits, and it is waited for, so it neither writes to the
        // released track nor takes the next playback's frames.
        mShorts.clear();
        playAudioFile = false;
        try {
            if (decordThread != null) {
                decordThread.join();
            }
            if (audioTrack != null) {
                audioTrack.release();
                audioTrack = null;
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * 将pcm数据放入audio track播放
     */
    public void playAudioTrack(short[] mShortData, int offset, int mShort) {
        // offset and mShort count shorts, not bytes.
        if (null == mShortData || 0 == mShort) { // 判空或者长度为0 return
            return;
        }
        try {
            audioTrack.write(mShortData, offset, mShort); // 放入audioTrack实时播放
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 读取pcm文件并播放
     */
    public void playPcmRecord(File file)  {

        FileInputStream fis = null;
        try {

            if (audioTrack != null) {
                stopPlay();
            }
            int streamType = AudioManager.STREAM_MUSIC;
            int sampleRateInHz = 8000;
            int channelConfig = AudioFormat.CHANNEL_OUT_MONO;
            int audioFormat = AudioFormat.ENCODING_PCM_16BIT;
            int mode = AudioTrack.MODE_STREAM;

            // Half the file length in bytes, so a 32,000-byte file gives 16,000. This is the
            // recvData length in shorts. That length equals the file's sample count, so
            // recvData[i] stays in range. The track buffer uses the platform minimum.
            int minBufferSize = (int) (file.length() / 2);

            audioTrack = new AudioTrack(streamType, sampleRateInHz, channelConfig, audioFormat,
                    AudioTrack.getMinBufferSize(sampleRateInHz, channelConfig, audioFormat), mode);

            audioTrack.play();

            fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            DataInputStream dis = new DataInputStream(bis);

            int count = minBufferSize;
            short[] recvData = new short[count];  // 临时用

            short[] mShortData = null;
            int i = 0;
            playAudioFile = true;
            startAudioFile();

            //  pcm 数据无帧头，将每次要放入队列的数据，放到mShortData里，最后放入队列时，再执行
            while (dis.available() > 0) {
                // A new chunk starts every audioDataLen samples. The finished chunk is queued only
                // when the next one starts.
                if (i % audioDataLen == 0) { // 要求数据长度是固定的！
                    if (mShortData != null) {
                        Log.w("LinkedBlockingQueue", "添加了队列:" + mShortData);
                        mShorts.put(mShortData); // 放入队列 进行播放
                    }
                    mShortData = new short[audioDataLen]; //160
                }

                // readShort is big-endian, matching writePcmFile and FileUtils.saveAudioData.
                recvData[i] = dis.readShort(); // 读取文件放到buff里

                mShortData[i % audioDataLen] = recvData[i]; // 将buff里的数据放入short数组，copy 一份数据吧~

                i++;
                Log.d("play", "i:" + i);
            }

            // Queues the last chunk, full or partly filled; unused slots stay 0. An empty file
            // queues nothing.
            if (mShortData != null) { // 最后不够160数据长度的，时 判断
                Log.w("LinkedBlockingQueue", "zuihouyige添加了队列:" + mShortData);
                mShorts.put(mShortData);
            }


            playAudioFile = false;
            dis.close();
            bis.close();
            fis.close();

        } catch (Exception e) {
            e.printStackTrace();
            playAudioFile = false;
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Every call starts another player thread, and two running at once would split the queue
     * between them, so the play methods end the last one through stopPlay first. poll() does not
     * block, so the loop spins while waiting. It ends only when the queue is empty and
     * playAudioFile is false.
     */
    public void startAudioFile() {
        decordThread = new Thread() { //播放文件
            @Override
            public void run() {
                while (true) {
                    short[] shorts = mShorts.poll(); // 播放线程，从队列取出数据，执行实时播放
                    Log.d("LinkedBlockingQueue", "获取了队列:" + shorts);
                    if (shorts != null) {
                        playAudioTrack(shorts, 0, shorts.length);
                    } else {
                        if (!playAudioFile) {
                            break;
                        }
                    }
                }
            }
        };
        decordThread.start();
    }


    /**
     * Does nothing until createAmrFileStream has opened os. data is appended raw after the header.
     */
    public void writeAmrFile(byte[] data) {

        try {
            if (os != null) {
                os.write(data);
                os.flush();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Needs createPcmFileStream first, since dos is used without a null check. Stops at the first
     * IOException. mShortRead must not exceed mShortData.length.
     */
    public void writePcmFile(int mShortRead, short[] mShortData) {

        for (int i = 0; i < mShortRead; i++) {
            try {
                dos.writeShort(mShortData[i]);
            } catch (IOException e) {
                e.printStackTrace();
                break;
            }
        }


    }
}
