/*
 * Base activity whose initData2 first sets up ImmersionBar and then calls the initView hook, so
 * subclass initView overrides run after the system bars are styled. The matching binding class
 * fills the toolbar field.
 */
package com.calritra.workspace.UI.activity;

import android.os.Bundle;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;

import app.mvp.MvpPresenter;

public abstract class ToolbarActivity<T extends MvpPresenter> extends UIActivity<T> {

    @BindView(2131297751)
    public Toolbar mToolbar;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        setupImmersionBar();
        initView();
    }


    public void setupImmersionBar() {
        ImmersionBar.with(this).navigationBarColor(2131099886).init();
    }

    public void initView() {
    }
}
