/*
 * Compresses one image with the Luban library into a target directory under a name chosen by the
 * caller. It returns the resulting file, or null when nothing usable was produced.
 */
package app.util;

import android.content.Context;

import top.zibin.luban.Luban;
import top.zibin.luban.OnRenameListener;
import java.io.File;
import java.io.IOException;
import java.util.List;

public class ImageCompressor {

    public static File compress(Context context, String localFilepath, String compressedPath, final String compressedName) {
        List<File> compressedFiles = null;
        File compressedFile = null;
        try {
            Luban.Builder builder = Luban.with(context);
            // Sets Luban's size threshold, in kilobytes, below which it skips compression.
            builder.ignoreBy(100);
            builder.load(localFilepath);
            builder.setTargetDir(compressedPath);
            // Every output is renamed to compressedName regardless of its original name.
            builder.setRenameListener(new OnRenameListener() {
                @Override
                public String rename(String oldName) {
                    return compressedName;
                }
            });
            compressedFiles = builder.get();
            // An empty result, a null first entry, a missing file or an IOException all lead to
            // null, which callers treat as failed compression.
            if (compressedFiles != null && compressedFiles.size() > 0) {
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
