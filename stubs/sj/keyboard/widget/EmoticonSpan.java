/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * An emoticon image in text.
 */
package sj.keyboard.widget;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class EmoticonSpan extends ImageSpan {

    public EmoticonSpan(Drawable drawable) {
        super(drawable);
    }
}
