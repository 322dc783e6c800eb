package app.picker;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;

import java.util.EnumSet;
import java.util.Set;

import app.R;
import log.Logger2;

/**
 * 媒体选择器配置工具类
 */
public class PictureSelectorUtils {

    /**
     * 仅选择图片
     */
    public static void openImageSelector(Activity activity, int requestCode) {
        // This overload passes isCompress as false.
        openImageSelector(activity, requestCode, false);
    }

    public static void openAllMediaSelector(Activity activity, int requestCode) {
        vc.c_2 selectionModel = vc.a_2.a(activity)
                .a(vc.b_2.ofAll(), false);
        selectionModel.e(true);
        selectionModel.c(true);
        selectionModel.b(true);
        selectionModel.a(new zc.b_2(true, activity.getPackageName() + ".fileprovider"));
        selectionModel.d(requestCode);
        // 20 * 1024 * 1024 is 20,971,520 bytes. VideoSizeFilter keeps only this third argument.
        selectionModel.a(new VideoSizeFilter(0, 0, 20 * 1024 * 1024));
        selectionModel.b(activity.getResources().getDimensionPixelSize(R.dimen.px10));
        selectionModel.e(1);
        selectionModel.a(0.85f);
        selectionModel.a(new GlideImageEngine());
        selectionModel.a((list, pathList) -> Logger2.log("onSelected", "onSelected: pathList=" + pathList));
        selectionModel.d(true);
        selectionModel.c(10);
        selectionModel.a(true);
        selectionModel.a(isChecked -> Logger2.log("isChecked", "onCheck: isChecked=" + isChecked));
        // Each opener ends with its own value: 23 for images, 24 for video and 25 for all media.
        selectionModel.a(25);
    }

    public static void openImageSelector(Activity activity, int requestCode, boolean isCompress) {
        vc.c_2 selectionModel = vc.a_2.a(activity)
                .a(EnumSet.of(vc.b_2.JPEG, vc.b_2.PNG, vc.b_2.GIF, vc.b_2.BMP));
        selectionModel.e(true);
        selectionModel.c(true);
        selectionModel.b(isCompress);
        selectionModel.a(new zc.b_2(true, activity.getPackageName() + ".fileprovider", "my_images"));
        selectionModel.d(requestCode);
        // Images must pass the 320 by 320 check and stay at or under 5,242,880 bytes.
        selectionModel.a(new ImageSizeFilter(320, 320, 5 * 1024 * 1024));
        selectionModel.b(activity.getResources().getDimensionPixelSize(R.dimen.px10));
        selectionModel.e(1);
        selectionModel.a(0.85f);
        selectionModel.a(new GlideImageEngine());
        selectionModel.a((list, pathList) -> Logger2.log("onSelected", "onSelected: pathList=" + pathList));
        selectionModel.d(true);
        selectionModel.c(10);
        selectionModel.a(true);
        selectionModel.a(isChecked -> Logger2.log("isChecked", "onCheck: isChecked=" + isChecked));
        selectionModel.a(23);
    }

    public static void openVideoSelector(Activity activity) {
        vc.c_2 selectionModel = vc.a_2.a(activity).a(vc.b_2.ofVideo());
        selectionModel.e(true);
        selectionModel.c(true);
        // This opener takes no requestCode and always passes 1 here, where the other openers pass
        // their requestCode.
        selectionModel.d(1);
        selectionModel.a(new ImageSizeFilter(320, 320, 5 * 1024 * 1024));
        selectionModel.b(activity.getResources().getDimensionPixelSize(R.dimen.px10));
        selectionModel.e(1);
        selectionModel.a(0.85f);
        selectionModel.a(new GlideImageEngine());
        selectionModel.a((list, pathList) -> Logger2.log("onSelected", "onSelected: pathList=" + pathList));
        selectionModel.d(true);
        selectionModel.c(10);
        selectionModel.a(true);
        selectionModel.a(isChecked -> Logger2.log("isChecked", "onCheck: isChecked=" + isChecked));
        selectionModel.a(24);
    }

    /**
     * 获取Uri类型：1=图片，2=视频，0=其他
     */
    public static int getMediaType(ContentResolver cr, Uri uri) {
        int mimeType = 0;
        Set<vc.b_2> imageSet = vc.b_2.ofImage();
        Set<vc.b_2> videoSet = vc.b_2.ofVideo();
        for (vc.b_2 mime : imageSet) {
            if (mime.checkType(cr, uri)) {
                mimeType = 1;
                break;
            }
        }
        // Image types are checked first, so a uri matching both sets reports 1. It returns 0 when
        // neither set matches.
        if (mimeType == 0) {
            for (vc.b_2 mime : videoSet) {
                if (mime.checkType(cr, uri)) {
                    mimeType = 2;
                    break;
                }
            }
        }
        return mimeType;
    }
}
