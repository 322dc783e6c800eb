package app.emoji;

import android.content.Context;
import android.text.Spannable;

/**
 * Lets the caller of XhsEmoticonFilter.replaceEmoticons set the span of each emoticon found
 * (assetPath may be null or empty for an unknown key).
 */
public interface EmoticonSpanCallback {
    void applySpan(Context context, Spannable text, String assetPath, int emoticonSize, int start, int end);
}
