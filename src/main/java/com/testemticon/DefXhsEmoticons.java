package com.testemticon;

import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The emoticon set of the keyboard: "[name]" as typed in the text, mapped to the path of its image
 * under the app's assets (src/main/assets/emoticon, plain one-colour placeholders), in keyboard order.
 */
public class DefXhsEmoticons {
    public static final HashMap<String, String> sXhsEmoticonHashMap = new LinkedHashMap<>();

    static {
        for (String name : new String[]{"smile", "laugh", "wink", "cool", "love", "cry", "sad", "angry", "sleep",
                "shock", "ok", "heart"}) {
            sXhsEmoticonHashMap.put("[" + name + "]", "emoticon/" + name + ".png");
        }
    }
}
