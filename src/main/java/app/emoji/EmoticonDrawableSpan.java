package app.emoji;

import android.graphics.drawable.Drawable;
import sj.keyboard.widget.EmoticonSpan;

/**
 * The span that draws an emoticon picture in place of its text in an edit box or a message (an
 * EmoticonSpan, which the filters clear before they rescan a text).
 */
public class EmoticonDrawableSpan extends EmoticonSpan {

    public EmoticonDrawableSpan(Drawable drawable) {
        super(drawable);
    }
}
