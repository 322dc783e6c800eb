/*
 * Hosts TestFragment2 in the fl_content container and forwards one kind of activity result to a
 * fragment held in a public field. That field is the only link to the receiving fragment; when it
 * is null, results are logged and dropped.
 */
package com.calritra.workspace.UI.activity.test;

import android.content.Intent;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.TestFragment2;
import com.calritra.workspace.UI.fragment.TestFragment4;

import log.Logger2;

public class TestActivity7 extends FragmentationActivity {
    /**
     * Public so another object can register itself as the receiver for forwarded results.
     */
    public TestFragment4 resultFragment;

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Attaching only on first creation avoids stacking a second TestFragment2 over the one the
        // system restores after recreation.
        if (savedInstanceState == null) {
            attachFragment(R.id.fl_content, TestFragment2.newInstance());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger2.log("UIActivity", "onActivityResult  ");
        TestFragment4 resultFragment = this.resultFragment;
        // Only request code 24 with RESULT_OK is forwarded; cancelled results and other codes stop
        // here.
        if (resultFragment != null && requestCode == 24 && resultCode == RESULT_OK) {
            resultFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_test_7;
    }
}
