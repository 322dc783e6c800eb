/*
 * Fills the about layout with the application label from the PackageManager and the version name
 * from AppUtils.
 */
package com.calritra.workspace.UI.activity.set;

import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;

import app.common.AppUtils;

/**
 * 关于: the app's name and version.
 */
public class SetAboutActivity extends SimpleToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    public void initView() {
        // The superclass sets up the toolbar before its title is set.
        super.initView();
        setToolbarTitle(getString(R.string.about));
        ((TextView) findViewById(R.id.about_name)).setText(getApplicationInfo().loadLabel(getPackageManager()));
        ((TextView) findViewById(R.id.about_version)).setText("" + AppUtils.getVersionName(this));
    }
}
