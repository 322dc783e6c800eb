package app.picker;

import android.content.Context;
import android.graphics.Point;

import java.util.HashSet;
import java.util.Set;

import app.R;

/**
 * 自定义 图片尺寸与大小过滤器
 */
public class ImageSizeFilter extends yc.a_2 {

    public int maxWidth;
    public int maxHeight;
    public int maxSize;

    public ImageSizeFilter(int maxWidth, int maxHeight, int maxSizeInBytes) {
        this.maxWidth = maxWidth;
        this.maxHeight = maxHeight;
        // For example, 5 * 1024 * 1024 gives a limit of 5,242,880 bytes.
        maxSize = maxSizeInBytes;
    }

    @Override
    public Set<vc.b_2> a() {
        return new HashSet<vc.b_2>() {
            {
                add(vc.b_2.GIF);
            }
        };
    }

    @Override
    public zc.c_2 a(Context context, zc.d_2 item) {
        // Only items passing b reach the dimension lookup.
        if (!b(context, item)) return null;
        Point size = fd.d_2.a(context.getContentResolver(),
                item.a());
        // The item is rejected if its width or height is below the configured values, or if its
        // byte count exceeds maxSize. Otherwise null is returned.
        if (size.x < maxWidth || size.y < maxHeight || item.d > maxSize) {
            return new zc.c_2(1,
                    context.getString(R.string.dialog_error_image_size, maxWidth,
                            String.valueOf(fd.d_2.a(maxSize))));
        }
        return null;
    }
}
