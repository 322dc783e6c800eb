/*
 * Marks emoticons in edited text, for an EditText, using the EmoticonMatcher pattern. The font
 * height is measured once and cached. Each edit removes the EmoticonDrawableSpan spans in the
 * changed range and then scans the new text from the edit start. For each match, it converts the
 * first code point to a hex string.
 */
package app.emoticon;

import android.text.Spannable;
import android.widget.EditText;

import app.emoji.EmoticonDrawableSpan;
import app.emoji.EmoticonMatcher;

import java.util.regex.Matcher;

import sj.keyboard.interfaces.EmoticonFilter;
import sj.keyboard.utils.EmoticonsKeyboardUtils;

public class HexEmoticonFilter extends EmoticonFilter {

    public int fontHeight = -1;


    /**
     * An empty range returns at once, so no span lookup is done for a zero-length change.
     */
    public final void clearEmoticonSpans(Spannable spannable, int start, int end) {
        if (start == end) {
            return;
        }
        EmoticonDrawableSpan emoticonSpans[] = spannable.getSpans(start, end, EmoticonDrawableSpan.class);
        for (int j = 0; j < emoticonSpans.length; j++) {
            spannable.removeSpan(emoticonSpans[j]);
        }
    }

    @Override
    public void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter) {
        // -1 marks "not yet measured", so the EditText is measured on the first filter call only.
        if (fontHeight == -1) {
            fontHeight = EmoticonsKeyboardUtils.getFontHeight(editText);
        }
        clearEmoticonSpans(editText.getText(), start, text.toString().length());
        // The scan starts at the edit start, so match offsets are relative to start rather than to
        // the whole text.
        CharSequence newText = text.toString().substring(start, text.toString().length());
        Matcher m = EmoticonMatcher.match(newText.toString());
        if (m != null) {
            while (m.find()) {
                String emMath = m.group();
                int mark = Character.codePointAt(emMath, 0);
                String hex = Integer.toHexString(mark);
            }
        }

    }
}
