/*
 * Shows a member screen with a collapsing toolbar. initData2 runs the base setup, then makes the
 * toolbar the action bar with a back icon and white titles that are centred when expanded. It also
 * adds a listener that logs each app bar offset.
 */
package com.calritra.workspace.UI.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;

import androidx.appcompat.app.ActionBar;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.R;

import log.Logger2;

public class MemberInfoActivity extends ToolbarActivity {


    /**
     * Assigned by id in initCollapsingToolbar, so it is null until initData2 has run; protected so
     * subclasses can reach it.
     */
    protected CollapsingToolbarLayout collapsingToolbar;

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        initCollapsingToolbar();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_member_info;
    }


    @Override
    public void setupImmersionBar() {
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarColor(R.color.black).init();
    }

    public void initCollapsingToolbar(){
        // The toolbar must be set as the support action bar before getSupportActionBar can return
        // it for the back arrow and title settings.
        setSupportActionBar(mToolbar);
        ActionBar ab = getSupportActionBar();
        if(ab != null){
            ab.setDisplayHomeAsUpEnabled(true);
            ab.setDisplayShowTitleEnabled(false);
         }
        mToolbar.setNavigationIcon(R.mipmap.ic_back);
        collapsingToolbar =  findViewById(R.id.collapseToolbar);
        collapsingToolbar.setExpandedTitleColor(Color.WHITE);
        collapsingToolbar.setCollapsedTitleTextColor(Color.WHITE);
        collapsingToolbar.setExpandedTitleGravity(Gravity.CENTER);
        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {

                // The offset is 0 when the bar is fully expanded and grows more negative as it
                // collapses; here it is only logged.
                Logger2.debug("UIActivity", "verticalOffset :" + verticalOffset);
            }
        });
    }
}
