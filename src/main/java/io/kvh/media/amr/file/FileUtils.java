/*
 * Writes audio data to fixed files in the scc_talk folder on external storage. saveAudioData
 * appends PCM samples to test2.pcm, and writeFile appends raw bytes to test.amr. Both run on the
 * single writeExecutor thread, so their writes follow call order. makeFile copies test2.pcm into
 * test2222.wav with mergePcmFiles, then has WavUtils write a header for 8000 Hz, mono, 16-bit
 * audio at the start of that file.
 */
package io.kvh.media.amr.file;

import android.os.Environment;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class FileUtils {

    /** saveAudioData and writeFile append on this one thread, so appends land in call order. */
    public static final ExecutorService writeExecutor = Executors.newSingleThreadExecutor();

    public static void makeFile() {
        File wavFile = new File(Environment.getExternalStorageDirectory() + "/scc_talk/" + "test2222.wav");
        File pcmFile = new File(Environment.getExternalStorageDirectory() + "/scc_talk/" + "test2.pcm");
        List<File> files = new ArrayList<File>();
        files.add(pcmFile);
        // This runs on the caller's thread, not writeExecutor, so appends still queued there are
        // not in the copy.
        FileUtils.mergePcmFiles(wavFile, files);
        // The byte count passed in is the whole merged file length, taken before the header
        // exists.
        byte[] headers = WavUtils.generateWavFileHeader((int) wavFile.length(), 8000, 1, 16);
        Log.e("测试数据", "文件长度:" + wavFile.length());
        for (int i = 0; i < headers.length; i++) {
            Log.e("测试数据", String.format("头部 i %d:  ,  %d ", i, headers[i]));
        }
        // writeHeader seeks to 0 and overwrites the file's first bytes in place, so the header
        // takes the place of that many leading PCM bytes rather than being inserted before them.
        WavUtils.writeHeader(wavFile, headers); // 将头部写到wavfile中

    }

    /**
     * 合并多个pcm文件成一个pcm文件
     */
    public static boolean mergePcmFiles(File targetFile, List<File> files) {
        boolean result = false;
        // A null target, a null list or an empty list writes nothing and returns false.
        if (targetFile == null || files == null || files.size() <= 0) {
            result = false;
        } else {
            byte[] buffer = new byte[1024];
            FileOutputStream fos = null;
            BufferedOutputStream bos = null;
            try {
                // Opened without append, so an existing target is truncated. Sources are then
                // copied one after another, in list order.
                fos = new FileOutputStream(targetFile);
                bos = new BufferedOutputStream(fos);
                int len = -1;
                File sourceFile = null;
                BufferedInputStream bis = null;

                for (int i = 0; i < files.size(); i++) {
                    sourceFile = files.get(i);
                    // A missing or unreadable source throws. The catch below then returns false,
                    // and the target keeps whatever bytes were already copied.
                    bis = new BufferedInputStream(new FileInputStream(sourceFile));
                    try {
                        while ((len = bis.read(buffer)) > 0) {
                            bos.write(buffer, 0, len);
                        }
                    } finally {
                        // Each source is closed before the next one opens, even if copying it
                        // fails.
                        if (bis != null) {
                            bis.close();
                        }
                    }
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            } finally {
                try {
                    // Closing bos flushes its buffer into fos and closes fos, so the second close
                    // of fos finds it already closed.
                    if (bos != null) {
                        bos.close();
                    }
                    if (fos != null) {
                        fos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    /**
     * Each call appends on writeExecutor, after the earlier calls' appends. Samples
     * are written big-endian by DataOutputStream, not in ByteUtils' little-endian order. shorts is
     * read later on that thread, so changing it after the call can change what is written. size
     * must not exceed shorts.length.
     */
    public static void saveAudioData(final short[] shorts, final int size) {
        writeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // Append mode opens or creates test2.pcm on each call. The scc_talk folder
                    // must already exist; otherwise the IOException is only printed, and that
                    // call's samples are lost.
                    OutputStream os = new FileOutputStream(Environment.getExternalStorageDirectory() + "/scc_talk/" + "test2.pcm", true);
                    try {
                        BufferedOutputStream bos = new BufferedOutputStream(os);
                        DataOutputStream dos = new DataOutputStream(bos);

                        for (int i = 0; i < size; i++) {
                            dos.writeShort(shorts[i]);
                        }

                        // The flush goes through bos into os before os is closed in the finally.
                        // bos and dos are never closed themselves.
                        dos.flush();
                        bos.flush();
                        os.flush();
                    } finally {
                        os.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Appends arg to test.amr on writeExecutor, so as with saveAudioData, writes land in call
     * order.
     */
    public static void writeFile(final String startTime, final byte[] arg) {
        Runnable thread = new Runnable() {
            @Override
            public void run() {
                // Each task opens, appends and closes the file, so no stream stays open between
                // calls. startTime is not used.
                String strPath = Environment.getExternalStorageDirectory() + "/scc_talk/" + "test.amr";
                try {
                    FileOutputStream fos = new FileOutputStream(strPath, true);
                    BufferedOutputStream bos = new BufferedOutputStream(fos);
                    bos.write(arg);
                    bos.close();
                    fos.close();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        writeExecutor.execute(thread);
    }

}
