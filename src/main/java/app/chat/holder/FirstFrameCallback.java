/*
 * Runs on the UI thread once FirstFrameLoader has saved a video's first frame. It shows that image
 * only if the holder still displays a message with the same remote path, because a recycled holder
 * may now show another row.
 */
package app.chat.holder;

public class FirstFrameCallback implements Runnable {
    public final FirstFrameLoader loader;
    public final String savedPath;

    public FirstFrameCallback(FirstFrameLoader loader, String savedPath) {
        this.loader = loader;
        this.savedPath = savedPath;
    }

    @Override
    public void run() {
        VideoMessageHolder holder = loader.holder;
        if (holder.context == null) return;
        if (holder.thumbnail == null) return;
        // 只有在该 holder 仍显示同一条消息时才加载
        if (loader.messageInfo.getRemotePath().equals(VideoMessageHolder.getMessageInfo(holder).getRemotePath())) {
            VideoMessageHolder.showThumbnailFor(holder, savedPath);
        }
    }
}
