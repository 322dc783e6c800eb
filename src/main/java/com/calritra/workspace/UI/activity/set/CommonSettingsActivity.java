/*
 * Builds two switch rows at runtime into the shared switch-list layout. Each row reads its current
 * value from PrefUtil and writes it back when toggled. The location row also acts on the app's
 * location service.
 */
package com.calritra.workspace.UI.activity.set;

import android.widget.LinearLayout;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.view.SwitchBarItemView;

import common.PrefUtil;

/**
 * 通用设置: location reporting (started or stopped at once) and the camera used for video calls.
 */
public class CommonSettingsActivity extends SimpleToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_settings;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle(getString(R.string.common_setting));
        // Both rows are added to this container in order: location first, then camera.
        LinearLayout list = findViewById(R.id.switch_list);

        SwitchBarItemView location = new SwitchBarItemView(this);
        location.setItemState("位置上报", PrefUtil.getBoolean(this, "location_server_state"));
        location.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(CommonSettingsActivity.this, "location_server_state", isChecked);
            // The preference is saved even when the application or its location service is not yet
            // available; in that case only the running state is left unchanged.
            if (SCCAPP.instance != null && SCCAPP.instance.locationService != null) {
                if (isChecked) {
                    SCCAPP.instance.locationService.startLocation();
                } else {
                    SCCAPP.instance.locationService.stopClient();
                }
            }
        });
        list.addView(location);

        // camera_selector: 1 front camera (the default), 0 back camera.
        SwitchBarItemView camera = new SwitchBarItemView(this);
        // An absent setting counts as 1, so the switch starts checked (front camera).
        camera.setItemState("视频通话使用前置摄像头", PrefUtil.getInt(this, "camera_selector", 1) == 1);
        // The switch state is stored as 1 when checked and 0 when unchecked, e.g. unchecking
        // writes 0.
        camera.setSeekBarListener((buttonView, isChecked) ->
                PrefUtil.put(CommonSettingsActivity.this, "camera_selector", isChecked ? 1 : 0));
        list.addView(camera);
    }
}
