/*
 * Callback that receives media as string-keyed maps of string-keyed LocalMedia entries.
 */
package app.callback;

import java.util.HashMap;

import app.entity.LocalMedia;

public interface NestedMediaListener extends ImageLoaderManager, DividerDecoration {
    void onNestedMedia(HashMap<String, HashMap<String, LocalMedia>> labedMedias);
}
