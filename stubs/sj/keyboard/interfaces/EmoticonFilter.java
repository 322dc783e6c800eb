/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * A filter that turns emoticon text in an input into images as the text changes;
 * getDrawableFromAssets reads an emoticon image from the app's assets (null when missing).
 */
package sj.keyboard.interfaces;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import java.io.IOException;
import java.io.InputStream;

public abstract class EmoticonFilter {

    public abstract void filter(EditText editText, CharSequence text, int start, int lengthBefore, int lengthAfter);

    public static Drawable getDrawableFromAssets(Context context, String assetPath) {
        try {
            InputStream in = context.getAssets().open(assetPath);
            try {
                return Drawable.createFromStream(in, assetPath);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            return null;
        }
    }
}
