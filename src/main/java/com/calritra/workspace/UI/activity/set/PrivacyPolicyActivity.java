/*
 * Reuses the agreement layout to show the privacy policy string resource under a toolbar titled
 * with the privacy policy string.
 */
package com.calritra.workspace.UI.activity.set;

import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;

/**
 * 隐私政策: shows the privacy policy text under the toolbar.
 */
public class PrivacyPolicyActivity extends SimpleToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        // The superclass sets up the toolbar before its title is set.
        super.initView();
        setToolbarTitle(getString(R.string.privacy_policy));
        ((TextView) findViewById(R.id.agreement_text)).setText(R.string.privacy_policy_text);
    }
}
