package com.testemticon;

import java.util.HashMap;

/**
 * The emoticon set of the keyboard: "[name]" as typed in the text, mapped to the path of its image
 * under the app's assets. The tree ships no emoticon images, so the set is empty and such text
 * stays plain.
 */
public class DefXhsEmoticons {
    public static final HashMap<String, String> sXhsEmoticonHashMap = new HashMap<>();
}
