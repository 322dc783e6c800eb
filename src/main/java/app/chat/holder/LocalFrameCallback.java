/*
 * Runs on the UI thread after LocalFrameLoader extracts a thumbnail. It shows the thumbnail only
 * when the holder's current message still has the loader's video file as its local path, so a
 * recycled holder is not overwritten.
 */
package app.chat.holder;

import log.Logger2;

public class LocalFrameCallback implements Runnable {
    public final LocalFrameLoader loader;
    public final String thumbnailUrl;

    public LocalFrameCallback(LocalFrameLoader loader, String thumbnailUrl) {
        this.loader = loader;
        this.thumbnailUrl = thumbnailUrl;
    }

    @Override
    public void run() {
        VideoMessageHolder holder = loader.holder;
        if (holder.context == null) return;
        if (holder.thumbnail == null) return;
        // 只有在该 holder 仍显示同一个本地视频时才加载
        if (loader.file.getPath().equals(VideoMessageHolder.getMessageInfo(holder).getLocalPath())) {
            Logger2.info("imageOfVideoUrl", "获取视频的缩略图 de url");
            VideoMessageHolder.showThumbnailFor(holder, thumbnailUrl);
        }
    }
}
