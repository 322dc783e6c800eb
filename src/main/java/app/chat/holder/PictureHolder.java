/*
 * Shows an image message as a sized, rounded thumbnail aligned by direction, fetches missing
 * incoming files and opens a preview on click. bindContent sizes the image from the message's
 * width and height, then resolves localPath. Incoming images are looked up by the last remote path
 * segment under the external storage download folder, and a download starts when the file is
 * absent. Outgoing images use the local path, falling back to the remote path. loadImage and
 * onItemClick read the shared localPath field; onRecycle cancels pending loads and restores the
 * placeholder.
 */
package app.chat.holder;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import log.Logger2;
import app.util.DensityUtils;

import com.makeramen.roundedimageview.RoundedImageView;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.work.ShowPreviewActivity;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.declaration.Attachment;

import java.io.File;
import java.util.List;
import java.util.Map;

import app.util.ToastUtils;

public class PictureHolder extends BaseMessageHolder {
    //界面
    public RoundedImageView image;
    public Activity activity;
    public RelativeLayout container;
    //数据
    public MessageInfo message;
    public com.bumptech.glide.request.target.SimpleTarget<Bitmap> bitmapTarget;
    /**
     * Reassigned on every bind and read by loadImage and onItemClick. For outgoing messages it may
     * hold a remote path, which fails the file check in onItemClick and shows the not-exist toast.
     */
    public String localPath = "";


    public PictureHolder(Activity activity, View itemView) {
        super(activity, itemView);
        this.activity = activity;
    }

    @Override
    public int getLayoutId() {
        return R.layout.image_send_receive;
    }

    @Override
    public void initViews() {
        image = findViewById(2131297014);
        container = findViewById(R.id.container);

        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        image.setBorderWidth(2.0F);
        image.setBorderColor(context.getResources().getColor(R.color.white));
    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        Logger2.debug("PictureHolder", "图片加载了:" + post);
        // The bound position is stored as a tag on the image view so it can be read back later.
        // The next line reads it with an int cast for logging.
        image.setTag(2131296956, post);
        Logger2.verbose("PictureHolder", "图片加载了 tag:" + (int) image.getTag(2131296956));

        message = infos.get(post);



        message.getContent();
        extendedData = message.getExtendedDataMap();


        int height = message.getHeight();
        int width = message.getWidth();

        Logger2.verbose("PictureHolder", width+ "   " + height );

        // A zero width or height means the dimensions are unknown, so a square 1:1 box with
        // FIT_CENTER is used. Otherwise the exact ratio sizes the view and FIT_XY fills it; for
        // example, 400 by 300 gives a ratio of about 1.333.
        if (height ==0 || width == 0){
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            setImageSize(image,1);
        }else {
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            setImageSize(image,(float) width/ ((float) height*1.0f));
        }



        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) container.getLayoutParams();
        if (message.isComeMessage()) {
            String picturePath = lastSegment(message.getRemotePath());
            // The assignment inside the call sets the localPath field before the existence check,
            // so it is filled even when the file is missing and a download starts.
            boolean isFileExist = fileExists(localPath = Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + picturePath);

            //设置布局
            updateAlignment(true);

            Logger2.verbose("PictureHolder","文件是否存在 :"+isFileExist);

            //如果文件存在，直接去拿
            if (!isFileExist) {
                //显示默认图片
                com.bumptech.glide.Glide.with(context).load(Integer.valueOf(R.drawable.ic_cab_info)).into(image);
                // While the file is absent, a placeholder is shown and download is asked to fetch
                // it by file name. loadImage is not called here, so the real picture appears only
                // when a later bind finds the file.
                download(message, picturePath);
            } else {
                // An existing file on a message still flagged as downloading means the download
                // has finished. The flag is cleared and the status icons refreshed before the path
                // is recorded on the message.
                if (message.isDownloading()) {
                    message.setDownloading(false);
                    updateDownloadState(message);
                }
                setLocalPathIfEmpty(message, localPath);

               if (!TextUtils.isEmpty(localPath)){
                        loadImage();
               }

            }
        } else {
            // Outgoing images prefer the stored local path and fall back to the remote path, which
            // Glide can also load from a URL string.
            localPath = message.getLocalPath();
            if (TextUtils.isEmpty(localPath)){
                localPath = message.getRemotePath();
            }

            //设置布局
            updateAlignment(false);

            if (!TextUtils.isEmpty(localPath)){
                    loadImage();

            }
        }
        Logger2.debug("PictureHolder", "imageLoaderUrl:" + localPath +"   "+ message.getMessageId());

    }

    /**
     * The extendedData given here is replaced by the message's map on the next bind.
     */
    public PictureHolder(Activity activity, View itemView, Map<String, String> extendedData) {
        super(activity, itemView);
        this.activity = activity;
        this.extendedData = extendedData;
    }

    @Override
    public void onItemClick() {
        // Nothing happens until a path is known. A missing file shows a toast, and an existing
        // file that is still downloading shows a different toast. Otherwise the preview opens with
        // the path, file type 1, and the message's session type, session id and message id.
        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        File file = new File(localPath);
        if (!file.exists()) {
            ToastUtils.show(context, context.getString(R.string.tip_file_not_exist));

        }else {
            if (message.isDownloading()){
                ToastUtils.show(context, context.getString(R.string.tip_file_not_download));
                return;
            }

            Attachment attachment = new Attachment();
            attachment.setLocalPath(localPath);
            attachment.setFileType(1);
            ShowPreviewActivity.startPreview
                    (activity, attachment, true ,
                            message.getMessageSessionType(),
                            message.getMessageSessionId(),
                            message.getMessageId());
        }
    }



    /**
     * 释放image的图片内存
     */
    @Override
    public void onRecycle() {
        // Glide clearing is skipped when the hosting activity is already destroyed. Whenever the
        // image view exists, the placeholder drawable is restored so a recycled row does not keep
        // the previous picture.
        if (image != null) {
            Logger2.verbose("PictureHolder","picture onViewRecycled 释放图片");
            if (context != null){
                if (context instanceof Activity){
                    if (!((Activity)context).isDestroyed()){
                        Logger2.verbose("PictureHolder","picture onViewRecycled Activity is not destroy");
                        com.bumptech.glide.Glide.with(context).clear(bitmapTarget);
                        com.bumptech.glide.Glide.with(context).clear(image);
                    }else {
                        Logger2.info("PictureHolder","picture onViewRecycled Activity is destroy");
                    }
                }else {
                    Logger2.verbose("PictureHolder", "picture onViewRecycled mContext not instanceof Activity");
                    com.bumptech.glide.Glide.with(context).clear(bitmapTarget);
                    com.bumptech.glide.Glide.with(context).clear(image);
                }
            }
            // 复位图片
            image.setImageResource(R.drawable.ic_cab_info);
        }
    }

    /**
     * Squares the corner nearest the sender side: top-left for incoming, top-right for outgoing.
     * It moves the container to the left or right, vertically centred. Layout params are reapplied
     * only when the gravity actually changes, and the return value reports whether it changed.
     */
    public final boolean updateAlignment(boolean isLeft) {
        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) container.getLayoutParams();
        boolean change = false;
        if (isLeft) {
            image.setCornerRadius(0,10,10,10);
            if (param.gravity == (Gravity.CENTER_VERTICAL | Gravity.LEFT)) {
                change = false;
            } else {
                Logger2.verbose("PictureHolder", "更新了布局 向左 0000");
                param.gravity = Gravity.CENTER_VERTICAL | Gravity.LEFT;
                change = true;
            }
        } else {
            image.setCornerRadius(10,0,10,10);
            if (param.gravity == (Gravity.CENTER_VERTICAL | Gravity.RIGHT)) {
                change = false;
            } else {
                Logger2.verbose("PictureHolder", "更新了布局 向右 1111");
                param.gravity = Gravity.CENTER_VERTICAL | Gravity.RIGHT;
                change = true;
            }
        }
        if (change) {
            Logger2.debug("PictureHolder", "重置了跟布局");
            container.setLayoutParams(param);

        }

        return change;
    }

    public void loadImage() {
        // Shows a placeholder while loading and a separate drawable on failure. The original data
        // is cached on disk, and the request is decoded at an override size of 200 by 200.
        com.bumptech.glide.request.RequestOptions options = new com.bumptech.glide.request.RequestOptions()
                .centerCrop()
                .placeholder(R.drawable.ic_cab_info)
                .error(R.drawable.ic_pic_download)
                .dontAnimate()
                .skipMemoryCache(false)
                .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
                .override(200, 200)
                .fitCenter();
        com.bumptech.glide.Glide.with(context).load(localPath).apply(options).into(image);
    }

    /**
     * 根据图片宽高比设置图片宽高
     */
    public final void setImageSize(ImageView imageView, double wToh) {
        int minWidth = DensityUtils.dpToPx(context, 150);
        int maxWidth = DensityUtils.dpToPx(context, 180);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        if (wToh < 1.0) {
            params.width = minWidth;
            params.height = (int) (minWidth / wToh);
            if (maxWidth < params.height) {
                params.height = maxWidth;
                params.width = (int) (params.height * wToh);
            }
        } else if (wToh > 1.0) {
            params.width = (int) (minWidth * wToh);
            params.height = minWidth;
            if (maxWidth < params.width) {
                params.width = maxWidth;
                params.height = (int) (params.width / wToh);
            }
        } else {
            params.width = minWidth;
            params.height = minWidth;
        }

        image.setLayoutParams(params);
    }
}
