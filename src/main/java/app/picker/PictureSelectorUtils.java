/*
 * Builds and launches preconfigured media pickers: one for all media, one for still images and
 * GIFs, and one for a single video. Each opener chains settings onto a SelectionModel obtained
 * from MediaPicker, attaching a size filter, the Glide engine and logging listeners. Each then
 * ends with forResult, which starts the picker under a fixed request code. getMediaType classifies
 * a content Uri by testing it first against the image types, then against the video types.
 */
package app.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import java.util.EnumSet;
import java.util.Set;

import com.zhihu.matisse.internal.entity.CaptureStrategy;

import app.R;
import app.media.MediaPicker;
import app.media.MimeType;
import app.media.SelectionModel;
import log.Logger2;

/**
 * 媒体选择器配置工具类
 */
public class PictureSelectorUtils {

    /**
     * 仅选择图片
     */
    public static void openImageSelector(Activity activity, int requestCode) {
        // Delegates with isCompress false, so the original-image option stays off.
        openImageSelector(activity, requestCode, false);
    }

    public static void openAllMediaSelector(Activity activity, int requestCode) {
        SelectionModel selectionModel = MediaPicker.from(activity)
                .chooseMimeTypes(MimeType.ofAll(), false);
        selectionModel.countable(true);
        selectionModel.capture(true);
        selectionModel.originalEnable(true);
        // Captured files are exposed through the authority formed from the package name plus
        // ".fileprovider".
        selectionModel.captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider"));
        // The requestCode argument sets the selection limit here; the picker result arrives under
        // the fixed code 25 that is passed to forResult.
        selectionModel.maxSelectable(requestCode);
        // VideoSizeFilter ignores its width and height, so only the 20 * 1024 * 1024 = 20971520
        // byte limit applies to videos.
        selectionModel.addFilter(new VideoSizeFilter(0, 0, 20 * 1024 * 1024));
        selectionModel.gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.px10));
        selectionModel.restrictOrientation(1);
        selectionModel.thumbnailScale(0.85f);
        selectionModel.imageEngine(new GlideImageEngine());
        selectionModel.setOnSelectedListener((list, pathList) -> Logger2.log("onSelected", "onSelected: pathList=" + pathList));
        selectionModel.showSingleMediaType(true);
        selectionModel.maxOriginalSize(10);
        selectionModel.autoHideToolbarOnSingleTap(true);
        selectionModel.setOnCheckedListener(isChecked -> Logger2.log("isChecked", "onCheck: isChecked=" + isChecked));
        selectionModel.forResult(25);
    }

    public static void openImageSelector(Activity activity, int requestCode, boolean isCompress) {
        SelectionModel selectionModel = MediaPicker.from(activity)
                .chooseMimeTypesAll(EnumSet.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF, MimeType.BMP));
        selectionModel.countable(true);
        selectionModel.capture(true);
        // isCompress decides whether the original-image toggle is offered.
        selectionModel.originalEnable(isCompress);
        selectionModel.captureStrategy(new CaptureStrategy(true, activity.getPackageName() + ".fileprovider", "my_images"));
        selectionModel.maxSelectable(requestCode);
        // Refuses constrained images smaller than 320x320 or larger than 5 * 1024 * 1024 = 5242880
        // bytes.
        selectionModel.addFilter(new ImageSizeFilter(320, 320, 5 * 1024 * 1024));
        selectionModel.gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.px10));
        selectionModel.restrictOrientation(1);
        selectionModel.thumbnailScale(0.85f);
        selectionModel.imageEngine(new GlideImageEngine());
        selectionModel.setOnSelectedListener((list, pathList) -> Logger2.log("onSelected", "onSelected: pathList=" + pathList));
        selectionModel.showSingleMediaType(true);
        selectionModel.maxOriginalSize(10);
        selectionModel.autoHideToolbarOnSingleTap(true);
        selectionModel.setOnCheckedListener(isChecked -> Logger2.log("isChecked", "onCheck: isChecked=" + isChecked));
        // As in the other openers, the requestCode argument only caps the selection count; results
        // come back under code 23.
        selectionModel.forResult(23);
    }

    public static void openVideoSelector(Activity activity) {
        SelectionModel selectionModel = MediaPicker.from(activity).chooseMimeTypesAll(MimeType.ofVideo());
        selectionModel.countable(true);
        selectionModel.capture(true);
        // Only one video can be picked, and callers receive the result under the fixed code 24.
        selectionModel.maxSelectable(1);
        selectionModel.addFilter(new VideoSizeFilter(0, 0, 20 * 1024 * 1024));
        selectionModel.gridExpectedSize(activity.getResources().getDimensionPixelSize(R.dimen.px10));
        selectionModel.restrictOrientation(1);
        selectionModel.thumbnailScale(0.85f);
        selectionModel.imageEngine(new GlideImageEngine());
        selectionModel.setOnSelectedListener((list, pathList) -> Logger2.log("onSelected", "onSelected: pathList=" + pathList));
        selectionModel.showSingleMediaType(true);
        selectionModel.maxOriginalSize(10);
        selectionModel.autoHideToolbarOnSingleTap(true);
        selectionModel.setOnCheckedListener(isChecked -> Logger2.log("isChecked", "onCheck: isChecked=" + isChecked));
        selectionModel.forResult(24);
    }

    /**
     * 获取Uri类型：1=图片，2=视频，0=其他
     */
    public static int getMediaType(ContentResolver cr, Uri uri) {
        int mimeType = 0;
        Set<MimeType> imageSet = MimeType.ofImage();
        Set<MimeType> videoSet = MimeType.ofVideo();
        for (MimeType mime : imageSet) {
            if (mime.checkType(cr, uri)) {
                mimeType = 1;
                break;
            }
        }
        // The video scan runs only when no image type matched, so a Uri matching both kinds
        // reports 1.
        if (mimeType == 0) {
            for (MimeType mime : videoSet) {
                if (mime.checkType(cr, uri)) {
                    mimeType = 2;
                    break;
                }
            }
        }
        // A Uri that matches neither set keeps the starting value and returns 0.
        return mimeType;
    }
}
