/*
 * Reuses the agreement layout, the same one as the privacy policy screen, to show the service
 * agreement string resource under its own toolbar title.
 */
package com.calritra.workspace.UI.activity.set;

import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;

/**
 * 服务协议: shows the service agreement text under the toolbar.
 */
public class ServiceAgreementActivity extends SimpleToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_agreement;
    }

    @Override
    public void initView() {
        // The superclass sets up the toolbar before its title is set.
        super.initView();
        setToolbarTitle(getString(R.string.service_agreement));
        ((TextView) findViewById(R.id.agreement_text)).setText(R.string.service_agreement_text);
    }
}
