/*
 * Opened to handle a push message; it finishes at once, whether or not the launching intent
 * carries a data URI.
 */
package com.calritra.workspace.push;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * @description: 处理华为推送消息
 */
public class HuaWeiPushMessageActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getIntent().getData() != null) {
            this.finish();
        } else {
            this.finish();
        }
    }
}
