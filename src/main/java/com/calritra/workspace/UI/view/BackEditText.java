/*
 * An EditText that reports the back key to an optional listener before the input method handles
 * it, so the owner can react while the soft keyboard is being dismissed.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

public class BackEditText extends AppCompatEditText {

    public OnBackListener backListener;

    public BackEditText(Context context) {
        super(context);
    }

    public BackEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface OnBackListener {
        void onBack(TextView view);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backListener != null) {
            backListener.onBack(this);
        }
        // Returning false leaves the key unconsumed, so the input method still closes the keyboard
        // after the listener has run.
        return false;
    }

    public void setBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }
}
