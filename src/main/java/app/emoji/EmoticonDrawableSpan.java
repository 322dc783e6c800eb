package app.emoji;

import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * The span that draws an emoticon picture in place of its text in an edit box or a message.
 */
public class EmoticonDrawableSpan extends ImageSpan {

    public EmoticonDrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
