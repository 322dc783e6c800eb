/*
 * Popup holding a bound text view; the generated binding routes that view's clicks to
 * onViewClicked.
 */
package com.calritra.workspace.UI.pop;

import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;

public class MessageListPopupWindow extends PopupWindow{
    @BindView(R.id.textView)
    public TextView mTextView;

    @OnClick(R.id.textView)
    public void onViewClicked() {
        // Always fails with a NullPointerException
        throw null;
    }
}
