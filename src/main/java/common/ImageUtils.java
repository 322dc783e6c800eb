package common;

import android.graphics.BitmapFactory;

/**
 * Reads a picture file's size without decoding its pixels.
 */
public class ImageUtils {

    /**
     * {width, height} of the image at path; {0, 0} when it cannot be read.
     */
    public static int[] getImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return new int[]{Math.max(options.outWidth, 0), Math.max(options.outHeight, 0)};
    }
}
