package app.util;

import android.content.Context;

import fg.f_2;
import fg.h_2;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageCompressor {

    /**
     * Returns the compressed file, or null on an IOException, an empty result or a missing output.
     * Callers then fall back to the original.
     */
    public static File compress(Context context, String localFilepath, String compressedPath, final String compressedName) {
        List<File> compressedFiles = null;
        File compressedFile = null;
        try {
            f_2.a_2 builder = f_2.c(context);
            builder.a(100);
            builder.a(localFilepath);
            builder.b(compressedPath);
            // Every output is named compressedName, whatever the source name.
            builder.a(new h_2() {
                @Override
                public String a(String oldName) {
                    return compressedName;
                }
            });
            compressedFiles = builder.b();
            if (compressedFiles != null && compressedFiles.size() > 0) {
                // Only the first result is used, since one input path is given.
                compressedFile = compressedFiles.get(0);
                if (compressedFile == null || !compressedFile.exists()) {
                    return null;
                }
                return compressedFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
}
