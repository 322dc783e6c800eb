/*
 * Toolbar screen whose initView sets a fixed title after super.initView has found the title view.
 */
package com.calritra.workspace.UI.activity;

public class StatisticsActivity extends SimpleToolbarActivity {
    @Override
    public int getLayoutId() {
        return 2131493001;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("工作台看版");
    }
}
