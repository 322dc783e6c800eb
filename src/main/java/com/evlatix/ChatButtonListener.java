package com.evlatix;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.evlatix.activity.SimpleCommentActivity;

/**
 * The sample's chat button: opens the comment screen with the emoticon keyboard.
 */
public class ChatButtonListener implements View.OnClickListener {
    public final Activity activity;

    public ChatButtonListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, SimpleCommentActivity.class));
    }
}
