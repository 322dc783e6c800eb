/*
 * Background thread that asks VideoThumbnails for a thumbnail of a local video file. When it gets
 * a non-empty path, it posts a LocalFrameCallback to show the thumbnail on the UI thread.
 */
package app.chat.holder;

import android.text.TextUtils;

import java.io.File;

import log.Logger2;
import app.util.ClickUtils;
import app.util.VideoThumbnails;

/**
 * 加载本地视频的第一帧画面
 */
public class LocalFrameLoader extends Thread {
    public final VideoMessageHolder holder;
    public final File file;

    public LocalFrameLoader(VideoMessageHolder holder, File file) {
        this.holder = holder;
        this.file = file;
    }

    @Override
    public void run() {
        String thumbnailUrl = VideoThumbnails.extractThumbnail(file);
        Logger2.info("imageOfVideoUrl", "获取视频的缩略图 de url:" + thumbnailUrl);
        Logger2.info("imageOfVideoUrl", "获取视频的缩略图 video url:" + file.getPath());
        Logger2.info("imageOfVideoUrl", "获取视频的缩略图 video url:" + VideoMessageHolder.getMessageInfo(holder).getLocalPath());
        // An empty or null result posts nothing, so the holder keeps whatever image it already
        // shows.
        if (!TextUtils.isEmpty(thumbnailUrl)) {
            ClickUtils.runOnUiThread(new LocalFrameCallback(this, thumbnailUrl));
        }

    }
}
