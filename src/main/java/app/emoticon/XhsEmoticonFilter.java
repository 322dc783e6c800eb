/*
 * Turns bracketed emoticon keys in text into image spans. For example, a key such as "[smile]" is
 * looked up in the DefXhsEmoticons map to get an asset path. filter does this for live EditText
 * edits: it removes old spans in the changed range and rescans from the edit start.
 * replaceEmoticons does the same for any Spannable, and can pass each match to a callback instead.
 * Both call applyEmoticon, which loads the asset drawable, sizes it and attaches it over the
 * matched characters.
 */
package app.emoticon;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.EditText;

import app.emoji.EmoticonDrawableSpan;
import app.emoji.EmoticonSpanCallback;

import com.testemticon.DefXhsEmoticons;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonSpan;

public class XhsEmoticonFilter extends EmoticonFilter {

    /**
     * Matches "[" followed by one or more ASCII letters, digits or CJK unified ideographs, then
     * "]". The + means "[]" never matches.
     */
    public static final Pattern EMOTICON_PATTERN = Pattern.compile("\\[[a-zA-Z0-9\\u4e00-\\u9fa5]+\\]");
    public int fontHeight = -1;

    public static Matcher matcher(CharSequence charSequence) {
        return EMOTICON_PATTERN.matcher(charSequence);
    }

    public final void clearEmoticonSpans(Spannable spannable, int start, int end) {
        if (start == end) {
            return;
        }
        EmoticonSpan emoticonSpans[] = spannable.getSpans(start, end, EmoticonSpan.class);
        for (int j = 0; j < emoticonSpans.length; j++) {
            spannable.removeSpan(emoticonSpans[j]);
        }
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // -1 means the font height is not yet known; it is measured from the EditText once and
        // reused as the emoticon size.
        if (fontHeight == -1) {
            fontHeight = EmoticonsKeyboardUtils.getFontHeight(editText);
        }
        clearEmoticonSpans(editText.getText(), start, text.toString().length());
        // Matching runs on the substring from start, so offsets must be shifted back. For start=5
        // and a match at 0..7, the span covers 5..12.
        CharSequence newText = text.toString().substring(start, text.toString().length());
        Matcher m = matcher(newText.toString());
        if (m != null) {
            while (m.find()) {
                String emMath = m.group();
                String assetPath = DefXhsEmoticons.sXhsEmoticonHashMap.get(emMath);
                // Keys missing from the map, or mapped to an empty path, stay as plain text.
                if (! TextUtils.isEmpty(assetPath)) {
                    applyEmoticon(editText.getContext(), editText.getText(), assetPath, fontHeight, start + m.start(), start + m.end());
                }
            }
        }

    }

    /**
     * 将 sourceText 中的表情替换为 span; callback 不为空时交给 callback 处理
     */
    public static Spannable replaceEmoticons(Context context, Spannable text, CharSequence sourceText, int emoticonSize, EmoticonSpanCallback callback) {
        Matcher matcher = matcher(sourceText);
        if (matcher != null) {
            while (matcher.find()) {
                String key = matcher.group();
                String assetPath = DefXhsEmoticons.sXhsEmoticonHashMap.get(key);
                // With no callback, unknown keys are skipped. With a callback, it is called for
                // every pattern match, even when the asset path is null.
                if (callback == null) {
                    if (! TextUtils.isEmpty(assetPath)) {
                        applyEmoticon(context, text, assetPath, emoticonSize, matcher.start(), matcher.end());
                    }
                } else {
                    callback.applySpan(context, text, assetPath, emoticonSize, matcher.start(), matcher.end());
                }
            }
        }
        // The same Spannable is returned, with spans added in place.
        return text;
    }

    public static void applyEmoticon(Context context, Spannable text, String assetPath, int emoticonSize, int start, int end) {
        // When the drawable cannot be loaded, no span is set and the text is left unchanged.
        Drawable drawable = getDrawableFromAssets(context, assetPath);

        EmoticonDrawableSpan emojiSpan;
        if (drawable != null) {
            int w;
            // A size of -1 keeps the drawable's intrinsic width and height. Any other size makes
            // the image a square of that many pixels.
            if (emoticonSize == - 1) {
                emoticonSize = drawable.getIntrinsicHeight();
                w = drawable.getIntrinsicWidth();
            } else {
                w = emoticonSize;
            }

            drawable.setBounds(0, 0, w, emoticonSize);
            emojiSpan = new EmoticonDrawableSpan(drawable);
            // INCLUSIVE_EXCLUSIVE stretches the span over text typed at its start edge, but not
            // over text typed at its end.
            text.setSpan(emojiSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        }
    }
}
