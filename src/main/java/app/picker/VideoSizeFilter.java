package app.picker;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

public class VideoSizeFilter extends yc.a_2 {

    public int maxSizeBytes;

    public VideoSizeFilter(int maxWidth, int maxHeight, int maxSizeBytes) {
        this.maxSizeBytes = maxSizeBytes;
    }

    @Override
    public Set<vc.b_2> a() {
        // A new set of all video types is built on every call.
        return new HashSet<vc.b_2>() {{
            addAll(vc.b_2.ofVideo());
        }};
    }

    @Override
    public zc.c_2 a(Context context, zc.d_2 item) {
        if (!b(context, item)) return null;
        // A size exactly equal to maxSizeBytes passes. Only larger items return the message.
        if (item.d > maxSizeBytes) {
            String name = String.valueOf(fd.d_2.a(maxSizeBytes));
            return new zc.c_2("视频大小超过" + name + "MB");
        }
        return null;
    }
}
