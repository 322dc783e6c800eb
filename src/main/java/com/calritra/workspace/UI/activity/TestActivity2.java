/*
 * Activity with no layout of its own. On creation it hands its launch intent to PushHelper, with
 * flags chosen by whether SCCAPP reports that initialization is done, and then finishes at once. A
 * new intent is only logged.
 */
package com.calritra.workspace.UI.activity;

import android.content.Intent;
import android.os.Bundle;

import com.calritra.workspace.SCCAPP;

import app.push.PushHelper;

import log.Logger2;

public class TestActivity2 extends UIActivity {
    @Override
    public int getLayoutId() {
        return 0;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger2.log("UIActivity", "onCreate  ");
        if (SCCAPP.initDone) {
            PushHelper.handlePushIntent(getIntent(), this, false, true);
        } else {
            PushHelper.handlePushIntent(getIntent(), this, true, false);
        }
        // finish runs straight after the intent is handed off, so the activity never stays on
        // screen.
        finish();
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Logger2.log("UIActivity", "onNewIntent  ");
    }
}
