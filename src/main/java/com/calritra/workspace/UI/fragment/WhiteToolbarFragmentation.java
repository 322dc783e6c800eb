/*
 * Base fragment for screens with a toolbar. initView2 installs the bound toolbar as the activity's
 * action bar with a back arrow. It also caches the custom title and subtitle views that setTitle
 * and setSubtitle write to. If the layout has no toolbar, every step is skipped, titleView and
 * subtitleView stay null, and both setters do nothing.
 */
package com.calritra.workspace.UI.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;

import androidx.appcompat.app.ActionBar;

import app.base.BaseFragment2;
import app.mvp.MvpPresenter;

public abstract class WhiteToolbarFragmentation <T extends MvpPresenter> extends BaseFragment2<T> {


    @BindView(R.id.toolbar)
    public Toolbar mToolbar;


    public TextView titleView;
    public TextView subtitleView;

    @CallSuper
    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);

        if(mToolbar == null) return;
        activity2.setSupportActionBar(mToolbar);
        // The default action bar title is hidden, so only the toolbar's own tv_title view shows
        // text.
        activity2.getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = activity2.getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(R.drawable.btn_nav_back_orange);

        // Tapping the navigation icon acts like the system back key.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity2.onBackPressed();
            }
        });

        titleView = mToolbar.findViewById(R.id.tv_title);

        subtitleView = mToolbar.findViewById(R.id.tv_subtitle);

        ImageView addImg = mToolbar.findViewById(com.zxing.R.id.add);
    }


    @Override
    public void initImmersionBar() {
        if(mToolbar == null) return;
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.colorAccent)
                .init();
    }

    public void setSubtitle(String s){
        if(subtitleView != null){
            subtitleView.setText(s);
            subtitleView.setVisibility(View.VISIBLE);
            // Showing a subtitle also makes it clickable; a tap goes to onSubtitleClick.
            subtitleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubtitleClick();
                }
            });
        }
    }

    public void setTitle(CharSequence title) {
        if(titleView != null){
            titleView.setText(title);
        }
    }

    /**
     * This is an empty hook; subclasses override it to react to taps on a subtitle shown with
     * setSubtitle.
     */
    public void onSubtitleClick(){

    }

}
