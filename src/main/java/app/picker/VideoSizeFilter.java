/*
 * Picker filter that refuses videos larger than a byte limit, giving the limit in megabytes in the
 * refusal message.
 */
package app.picker;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import com.zhihu.matisse.filter.Filter;
import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;
import com.zhihu.matisse.internal.utils.PhotoMetadataUtils;

import app.media.MimeType;

public class VideoSizeFilter extends Filter {

    public int maxSizeBytes;

    /**
     * maxWidth and maxHeight are accepted but not stored, so only the byte size takes part in
     * filtering.
     */
    public VideoSizeFilter(int maxWidth, int maxHeight, int maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }

    @Override
    protected Set<MimeType> constraintTypes() {
        return new HashSet<MimeType>() {{
            addAll(MimeType.ofVideo());
        }};
    }

    @Override
    public IncapableCause filter(Context context, Item item) {
        if (!needFiltering(context, item)) return null;
        // Example: with a 20971520 byte limit, a 25 MB video is refused; a video of exactly the
        // limit passes because the test is strictly greater.
        if (item.size > maxSizeBytes) {
            String name = String.valueOf(PhotoMetadataUtils.getSizeInMB(maxSizeBytes));
            return new IncapableCause("视频大小超过" + name + "MB");
        }
        return null;
    }
}
