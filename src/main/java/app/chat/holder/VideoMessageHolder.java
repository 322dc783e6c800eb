/*
 * Shows a video message as a rounded thumbnail in a bubble and opens the video player on tap.
 * bindContent stores the message and picks a source. Received messages, and type 29 messages with
 * no local path, use a first-frame image cached on external storage; a FirstFrameLoader thread
 * fetches it when missing. Other messages take a thumbnail from the local video file through a
 * LocalFrameLoader thread. Both threads post callbacks that call showThumbnailFor on the UI
 * thread. Those callbacks compare paths with the messageInfo field, so holders rebound to another
 * row are skipped.
 */
package app.chat.holder;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calritra.workspace.UI.activity.ShowVideoActivity3;
import com.calritra.workspace.bean.MessageInfo;
import com.zxing.R;

import java.io.File;
import java.util.List;
import java.util.Map;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import log.Logger2;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.SimpleTarget;
import app.util.BusyChecker;
import app.util.ToastUtils;
import app.util.VideoThumbnails;

public class VideoMessageHolder extends BaseMessageHolder {
    public RoundedImageView thumbnail;
    public RelativeLayout bubbleLayout;
    public MessageInfo messageInfo;
    /**
     * Set by each bind: the cached first-frame path in the remote branch, the message's local
     * video path otherwise, or null when there is no remote URL.
     */
    public String localPath;  /* 本地视频或缩略图的路径 */
    public SimpleTarget<Bitmap> bitmapTarget;

    public VideoMessageHolder(Context context, View itemView) {
        super(context, itemView);
    }

    public static MessageInfo getMessageInfo(VideoMessageHolder holder) {
        return holder.messageInfo;
    }

    public VideoMessageHolder(Context context, View view, Map<String, String> extendedData) {
        super(context, view);
        this.extendedData = extendedData;
    }

    public static void showThumbnailFor(VideoMessageHolder holder, String imageOfVideo) {
        holder.showThumbnail(imageOfVideo);
    }

    @Override
    public void bindContent(List<MessageInfo> dataList, int position) {
        Logger2.trace("VideoHolder", "视频的图片加载了:" + position);
        // Stores the adapter position as a view tag under a fixed key; the log line reads it back
        // as an int.
        thumbnail.setTag(2131296956, position);
        Logger2.info("VideoHolder", "视频的图片加载了 tag:" + ((int) (thumbnail.getTag(2131296956))));

        messageInfo = dataList.get(position);
        extendedData = messageInfo.getExtendedDataMap();
        FrameLayout.LayoutParams bubbleLayoutParams = (FrameLayout.LayoutParams) bubbleLayout.getLayoutParams();
        // Example: a sent message of type 29 with an empty local path has no file to read, so it
        // takes this branch and sits on the left like a received one.
        if (messageInfo.isComeMessage() || ((messageInfo.getMessageContentType() == 29) && TextUtils.isEmpty(messageInfo.getLocalPath()))) {
            String url = messageInfo.getRemotePath();
            // With no remote URL the placeholder is shown on the left and nothing is loaded.
            if (TextUtils.isEmpty(url)) {
                localPath = null;
                Glide.with(context)
                        .load(2131231609)
                        .into(thumbnail);
                bubbleLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
                bubbleLayout.setLayoutParams(bubbleLayoutParams);
                // The return skips the shared setLayoutParams at the end, which is why the gravity
                // is applied just above.
                return;
            }
            String baseName = baseName(url);
            String name = baseName + ".jpg";
            // Example: if baseName gives "abc", the cache file is <external
            // storage>/scc_talk/Bitmap/abc.jpg.
            localPath = Environment.getExternalStorageDirectory() + "/scc_talk/Bitmap/" + name;
            Logger2.info("VideoHolder", "video name:" + name + "  url:" + localPath);
            boolean exists = fileExists(localPath);
            if (!exists) {
                // Only the file name goes to the loader as its target path; the placeholder below
                // shows until the loader's callback replaces it.
                downloadFirstFrame(messageInfo, name);
                // 占位图
                Glide.with(context)
                        .load(2131231609)
                        .into(thumbnail);
            } else {
                Logger2.info("VideoHolder", " 本地有缩略图 " + localPath);
                showThumbnail(localPath);
                setLocalPathIfEmpty(messageInfo, localPath);
            }
            bubbleLayoutParams.gravity = Gravity.LEFT | Gravity.CENTER_VERTICAL;
        } else {
            // Sent messages sit on the right and build the thumbnail from the local video file
            // when it exists; a missing file or an empty path shows a different placeholder.
            localPath = messageInfo.getLocalPath();
            bubbleLayoutParams.gravity = Gravity.RIGHT | Gravity.CENTER_VERTICAL;

            // 本地视频图片的获取
            if (!TextUtils.isEmpty(localPath)) {
                File file = new File(localPath);
                if (file.exists()) {
                    generateThumbnail(file);
                } else {
                    Glide.with(context)
                            .load(2131231608)
                            .into(thumbnail);
                }
            } else {
                // 占位图
                Glide.with(context)
                        .load(2131231608)
                        .into(thumbnail);
            }
        }
        bubbleLayout.setLayoutParams(bubbleLayoutParams);
    }

    public final void generateThumbnail(File videoFile) {
        String thumbnailName = VideoThumbnails.toJpgPath(videoFile.getName());
        String thumbnailPath = VideoThumbnails.getThumbnailDir() + thumbnailName;
        String thumbnailUrl = "file://" + thumbnailPath;
        File thumbnailFile = new File(thumbnailPath);
        if (!thumbnailFile.exists()) {
            Logger2.info("imageOfVideoUrl", "获取视频的缩略图");
            loadFirstFrameFromFile(videoFile);
        } else if (thumbnailFile.exists() && thumbnailFile.length() == 0) {
            thumbnailFile.delete();
            loadFirstFrameFromFile(videoFile);
        } else {
            showThumbnail(thumbnailUrl);

        }
    }

    /**
     * Each call starts a new thread that nothing cancels on rebind, which is why
     * FirstFrameCallback checks the remote path before showing.
     */
    public final void downloadFirstFrame(MessageInfo messageInfo, String name) {
        FirstFrameLoader loader = new FirstFrameLoader(this, messageInfo, name);
        loader.start();
    }

    public final void showThumbnail(String imageOfVideo) {
        // Glide refuses to start a load for a destroyed Activity, so this returns first.
        if (context instanceof Activity && ((Activity) context).isDestroyed()) return;

        Logger2.info("VideoHolder", "加载缩略图....imageOfVideo:" + imageOfVideo);
        int width = 250;
        int height = 250;
        File file = new File(imageOfVideo);
        Logger2.info("VideoHolder", "加载缩略图....exists:" + file.exists() + " size:" + file.length());
        // The image is fit-centred into a 250 by 250 pixel override, with one drawable while
        // loading and another on error; the File lookup above only feeds the log.
        RequestOptions options = new RequestOptions()
                .fitCenter()
                .error(2131231609)
                .placeholder(2131231608)
                .override(width, height)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(context).load(imageOfVideo)
                .apply(options)
                .into(thumbnail);
    }

    public final void loadFirstFrameFromFile(File videoFile) {
        LocalFrameLoader loader = new LocalFrameLoader(this, videoFile);
        loader.start();
    }


    @Override
    public void initViews() {
        //视频的缩略图
        thumbnail = (RoundedImageView) findViewById(R.id.thumbnail);
        //视频的气泡
        bubbleLayout = (RelativeLayout) findViewById(R.id.bubble_layout);
        //缩放压缩保持比例
        thumbnail.setScaleType(ImageView.ScaleType.FIT_CENTER);
        thumbnail.setBorderWidth(2.0F);

        thumbnail.setBorderColor(context.getResources().getColor(2131100134));
        thumbnail.setCornerRadius(10.0F, 10.0F, 10.0F, 10.0F);
    }

    @Override
    public void onItemClick() {
        if (BusyChecker.isBusy(true)) {
            return;
        }
        // Without a bound message, a toast from a string resource is shown and nothing opens.
        if (messageInfo == null) {
            ToastUtils.show(context, context.getString(2131886632));
            return;
        }
        String filePath ;
        if (messageInfo.isComeMessage() || ((messageInfo.getMessageContentType() == 29) && TextUtils.isEmpty(messageInfo.getLocalPath())) || (!TextUtils.isEmpty(messageInfo.getRemotePath())
                && !TextUtils.isEmpty(messageInfo.getLocalPath()) && !messageInfo.getRemotePath().endsWith(messageInfo.getLocalPath()))) {
             filePath = messageInfo.getRemotePath();
        }else {
            filePath = messageInfo.getLocalPath();
        }
        if (TextUtils.isEmpty(filePath)) {
            ToastUtils.show(context, context.getString(2131886632));
            return;
        }

        //filePath 可能是本地，可能是远程
        if (messageInfo.isComeMessage() || ((messageInfo.getMessageContentType() == 29) && TextUtils.isEmpty(messageInfo.getLocalPath())) || (!TextUtils.isEmpty(messageInfo.getRemotePath())
                && !TextUtils.isEmpty(messageInfo.getLocalPath()) && !messageInfo.getRemotePath().endsWith(messageInfo.getLocalPath()))) {
            Intent intent = new Intent(context, ShowVideoActivity3.class);
            intent.putExtra("FILEPATH", filePath);
            intent.putExtra("isCome", true);
            context.startActivity(intent);
            sendReadAck();
        } else {
            File file = new File(filePath);
            if (!file.exists()) {
                ToastUtils.show(context, context.getString(2131886630));
                return;
            }
            Intent intent = new Intent(context, ShowVideoActivity3.class);
            intent.putExtra("FILEPATH", file.getAbsolutePath());
            intent.putExtra("isCome", false);
            context.startActivity(intent);
        }

    }

    @Override
    public int getLayoutId() {
        return 2131493442;
    }

    @Override
    public void onBindExtra() {

    }

    @Override
    public void onRecycle() {
        if (thumbnail != null) {
            // Skips everything for a destroyed Activity, as showThumbnail does. Otherwise it
            // clears pending Glide requests so a late load cannot draw into the reused view, then
            // resets the view to the drawable used for load errors.
            if (context instanceof Activity && ((Activity) context).isDestroyed()) return;
            Logger2.info("VideoHolder", "video onViewRecycled 释放图片");
            if (bitmapTarget != null) {
                Glide.with(context).clear(bitmapTarget);
            }
            Glide.with(context).clear(thumbnail);
            thumbnail.setImageResource(2131231609);
        }
    }

    @Override
    public void updateDownloadState(MessageInfo messageInfo) {
        // The fail icon follows isDownloadFail for every message; the progress bar shows only
        // while a sent message is downloading.
        if (messageInfo.isDownloadFail()) {
            failIcon.setVisibility(View.VISIBLE);

        } else {
            failIcon.setVisibility(View.GONE);
        }
        if (messageInfo.isDownloading() && !messageInfo.isComeMessage()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

}
