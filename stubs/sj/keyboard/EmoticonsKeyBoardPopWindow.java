/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * The emoticon keyboard in a pop-up window.
 */
package sj.keyboard;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.PopupWindow;

public class EmoticonsKeyBoardPopWindow extends PopupWindow {

    public EmoticonsKeyBoardPopWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setOutsideTouchable(true);
    }
}
