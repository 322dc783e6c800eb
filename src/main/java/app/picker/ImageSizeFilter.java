/*
 * Picker filter that refuses items whose pixel dimensions or byte size fall outside the configured
 * bounds, returning a dialog cause that the picker can show. GIF is the only type it declares as
 * constrained.
 */
package app.picker;

import android.content.Context;
import android.graphics.Point;

import java.util.HashSet;
import java.util.Set;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import app.R;
import app.media.MimeType;

/**
 * 自定义 图片尺寸与大小过滤器
 */
public class ImageSizeFilter extends Filter {

    /**
     * Going by filter, maxWidth and maxHeight act as lower bounds on the image's sides, while
     * maxSize is an upper bound in bytes.
     */
    public int maxWidth;
    public int maxHeight;
    public int maxSize;

    public ImageSizeFilter(int maxWidth, int maxHeight, int maxSizeInBytes) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        maxSize = maxSizeInBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {
            {
                add(MimeType.GIF);
            }
        };
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        // Only items passing needFiltering reach the dimension lookup.
        if (!needFiltering(context, item)) return null;
        Point size = PhotoMetadataUtils.getBitmapBound(context.getContentResolver(),
                item.getContentUri());
        // Example with 320, 320 and 5 MB: a 300x400 image fails on width, a 400x400 image of 6 MB
        // fails on size, and a 400x400 image of 1 MB passes.
        if (size.x < maxWidth || size.y < maxHeight || item.size > maxSize) {
            return new IncapableCause(IncapableCause.DIALOG,
                    context.getString(R.string.dialog_error_image_size, maxWidth,
                            String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSize))));
        }
        return null;
    }
}
