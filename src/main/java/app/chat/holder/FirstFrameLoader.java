/*
 * Background thread that reads the first frame of a remote video and writes it to a file through
 * VideoThumbnails. It then posts a FirstFrameCallback to the UI thread, carrying the path returned
 * from the save. VideoMessageHolder.downloadFirstFrame creates and starts one loader per bind when
 * no cached thumbnail exists. The holder, message and target path are fixed at construction.
 */
package app.chat.holder;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;

import com.calritra.workspace.bean.MessageInfo;

import java.util.HashMap;

import log.Logger2;
import app.util.ClickUtils;
import app.util.VideoThumbnails;

public class FirstFrameLoader extends Thread {
    public final VideoMessageHolder holder;
    public final MessageInfo messageInfo;
    public final String targetPath;

    public FirstFrameLoader(VideoMessageHolder holder, MessageInfo messageInfo, String targetPath) {
        this.holder = holder;
        this.messageInfo = messageInfo;
        this.targetPath = targetPath;
    }

    @Override
    public void run() {
        Logger2.debug("VideoHolder", "netLoadViewFirstFrame start :" + holder.getAdapterPosition() + " " + messageInfo.getRemotePath());
        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        Bitmap bitmap = null;
        try {
            // Any failure here is only printed and leaves bitmap null, which is still passed to
            // saveBitmapToPath below; the retriever is released in the finally block either way.
            metadataRetriever.setDataSource(messageInfo.getRemotePath(), new HashMap<String, String>());
            // 获得第一帧图片
            bitmap = metadataRetriever.getFrameAtTime();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                metadataRetriever.release();
            } catch (java.io.IOException e) {
                e.printStackTrace();
            }
        }
        Logger2.debug("VideoHolder", "netLoadViewFirstFrame end :" + holder.getAdapterPosition());
        Logger2.debug("VideoHolder", "复制文件到本地 :" + targetPath);
        String savedUrl = VideoThumbnails.saveBitmapToPath(bitmap, targetPath);
        Logger2.debug("VideoHolder", "文件保存到本地的位置 :" + savedUrl);


        ClickUtils.runOnUiThread(new FirstFrameCallback(this, savedUrl));

    }
}
