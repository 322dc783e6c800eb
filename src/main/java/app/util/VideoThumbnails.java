package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class VideoThumbnails
{  // 获取视频缩略图
    public static String extractThumbnail(File videoFile) {
        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Any runtime failure while reading is logged and leaves bitmap null; saving still
            // goes ahead.
            mmr.setDataSource(videoFile.getAbsolutePath());
            bitmap = mmr.getFrameAtTime();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            try {
                // release runs in finally, so the retriever is freed whether or not a frame was
                // read.
                mmr.release();
            } catch (RuntimeException | java.io.IOException e) {
                e.printStackTrace();
            }
        }
        return saveBitmap(bitmap, videoFile);
    }

    /**
     * 保存缩略图
     */
    public static String saveBitmap(Bitmap bitmap, File videoFile) {
        String path = getThumbnailDir() + toJpgPath(videoFile.getName());
        File f = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            // A null bitmap still produces an empty file. If an IOException occurs, it is logged,
            // the partial file is removed and null is returned.
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
            f.delete();
            return null;
        }
        // 加上 "file://" 前缀
        return "file://" + path;
    }

    public static String saveBitmapToPath(Bitmap bitmap,String thumb) {
        String path = getThumbnailDir() + toJpgPath(thumb);
        File f = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
            if (bitmap != null)
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);

            bos.flush();
            bos.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 加上 "file://" 前缀
        return "file://" + path;
    }


    /**
     * 缩略图目录
     */
    public static String getThumbnailDir() {
        // mkdir creates only the last folder, so Bitmap is not made when scc_talk is missing.
        String path = Environment.getExternalStorageDirectory() + "/scc_talk/Bitmap/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdir();
        }
        return path;
    }
    /**
     * 缩略图
     */
    public static String toJpgPath(String textName) {
        // Replaces the last extension, e.g. clip.mp4 gives clip.jpg and a.b.mp4 gives a.b.jpg. A
        // name with no dot makes lastIndexOf return -1, and substring then throws.
        return textName.substring(0,textName.lastIndexOf(".")) + ".jpg";
    }
    public static void refreshMediaScan(Context mContext) {
        // API 19 and later scan the external storage root with a media-scanner broadcast; older
        // versions send a media-mounted broadcast for it.
        if (Build.VERSION.SDK_INT >= 19) {
            Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
            intent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            mContext.sendBroadcast(intent);
        } else {
            mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" + Environment.getExternalStorageDirectory())));
        }
    }
}
