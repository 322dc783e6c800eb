/*
 * Callback that receives media grouped into string-keyed lists of LocalMedia, plus inherited
 * loader and divider methods.
 */
package app.callback;

import java.util.ArrayList;
import java.util.HashMap;

import app.entity.LocalMedia;

public interface GroupedMediaListener extends ImageLoaderManager, DividerDecoration {
     void onGroupedMedia(HashMap<String, ArrayList<LocalMedia>> allMedias);
}
