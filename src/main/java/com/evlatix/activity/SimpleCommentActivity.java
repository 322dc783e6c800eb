/*
 * Hosts an emoticon-capable comment input under a toolbar and gives it focus as soon as the
 * activity is created. An optional emoticon popup window is closed on destroy, and a back press
 * while it is showing only closes the popup.
 */
package com.evlatix.activity;

import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.KeyEvent;

import com.calritra.workspace.R;
import com.evlatix.utils.KeyboardHelper;

import sj.keyboard.EmoticonsKeyBoardPopWindow;
import sj.keyboard.widget.EmoticonsEditText;

public class SimpleCommentActivity extends AppCompatActivity {

    EmoticonsEditText mCommentInput;
    Toolbar mToolbar;

    private EmoticonsKeyBoardPopWindow mPopWindow;

    private void focusCommentInput() {
        // This must run after the view lookup in onCreate, because it uses mCommentInput.
        KeyboardHelper.initEditText(mCommentInput);
        mCommentInput.setFocusable(true);
        mCommentInput.setFocusableInTouchMode(true);
        mCommentInput.requestFocus();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_simple);
        mToolbar = findViewById(R.id.toolbar);
        mCommentInput = findViewById(R.id.et_chat);
        mToolbar.setTitle("Simple Comment Keyboard");
        this.setSupportActionBar(mToolbar);

        focusCommentInput();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is closed here so it is not left showing after the activity is gone; when it
        // is null or hidden, nothing happens.
        if (mPopWindow != null && mPopWindow.isShowing()) {
            mPopWindow.dismiss();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mPopWindow != null && mPopWindow.isShowing()) {
                mPopWindow.dismiss();
                // Returning without calling super means this back press closes only the popup and
                // does not start the activity's own back handling.
                return false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }


}
