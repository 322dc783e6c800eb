/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * A vertical layout that keeps the height left to it by its parent (updateMaxParentHeight).
 */
package sj.keyboard.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoHeightLayout extends LinearLayout {

    protected int maxParentHeight;

    public AutoHeightLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void updateMaxParentHeight(int maxParentHeight) {
        this.maxParentHeight = maxParentHeight;
    }
}
