/*
 * Builds WAV header bytes through WavHeader. It then either overwrites the start of an existing
 * file with them, or writes them into a new file followed by a byte-for-byte copy of a PCM file.
 */
package io.kvh.media.amr.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 音频过渡数据转音频格式
 */


public class WavUtils {


    public static final String TAG = "WavUtils";

    public static byte[] generateWavFileHeader(int pcmAudioByteCount, int longSampleRate, int channels, int bitNum) {


        // The channel count and bit depth are narrowed to short, so values above 32767 wrap.
        WavHeader header = new WavHeader(pcmAudioByteCount, longSampleRate, (short) channels, (short) bitNum);

        return header.getHeader();
    }


    public static void writeHeader(File pcmFile, byte[] wavHeader) {
        RandomAccessFile wavRaf = null;
        try {
            // Mode "rw" creates the file if it is missing.
            wavRaf = new RandomAccessFile(pcmFile, "rw");
            // The header overwrites the first wavHeader.length bytes in place, and the rest of the
            // file is unchanged. The file grows only if it was shorter than the header.
            wavRaf.seek(0);
            wavRaf.write(wavHeader);
            // The close in finally runs again on the same file, which has no further effect.
            wavRaf.close();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (wavRaf != null) {
                try {
                    wavRaf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 将Wav头部和pcm数据写入新文件
     */
    public static void writeHeader(File pcmFile, byte[] wavHeader, String outFilePath) {

        try {
            File outFile = new File(outFilePath);

            if (!outFile.exists()) outFile.createNewFile();

            // Opened without append, so an existing output file is emptied first.
            FileOutputStream fos = new FileOutputStream(outFile);
            try {
                // pcmFile is opened before the header is written. If pcmFile is missing, the
                // IOException is caught below and outFile is left empty.
                FileInputStream fis = new FileInputStream(pcmFile);
                try {

                    fos.write(wavHeader);

                    // The PCM bytes are copied unchanged after the header, 16 bytes at a time.
                    byte[] buffer = new byte[16];
                    int len;
                    while ((len = fis.read(buffer)) != -1) {
                        fos.write(buffer, 0, len);
                    }

                } finally {
                    fis.close();
                }
            } finally {
                fos.close();
            }


        } catch (IOException e) {
            e.printStackTrace();
        }
    }


}
