/*
 * Base for screens with a white toolbar. initView installs the bound toolbar as the action bar
 * with its own navigation icon, hides the default title and finds the title, right-text and add
 * views inside it; the setters do nothing before that or when a view is absent. The navigation
 * button finishes with the exit transition, and the right text forwards clicks to
 * onRightTextClick. When the layout has no toolbar, both initView and setupImmersionBar do
 * nothing.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import app.mvp.MvpPresenter;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zxing.R;

public abstract class WhiteToolbarActivity<T extends MvpPresenter> extends ToolbarActivity<T> {

    @BindView(R.id.toolbar)
    public Toolbar mToolbar;

    public TextView titleView;
    public TextView rightText;
    public ImageView addButton;

    /**
     * Makes the add button visible only when initView found it; each call replaces the previous
     * listener.
     */
    public void setAddButtonListener(View.OnClickListener onClickListener) {
        if (addButton != null) {
            addButton.setVisibility(View.VISIBLE);
            addButton.setOnClickListener(onClickListener);
        }
    }

    @Override
    public void initView() {
        // Screens whose layout lacks R.id.toolbar keep all three child views null, so every setter
        // below becomes a no-op.
        if (mToolbar == null) {
            return;
        }
        //对标题的设置
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        androidx.appcompat.app.ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null) {
            supportActionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(2131231152);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) { //支持5.0转场动画
                // finishAfterTransition reverses the entry transition when one is set and
                // otherwise just finishes.
                finishAfterTransition();
            }
        });
        titleView = mToolbar.findViewById(R.id.title);
        rightText = mToolbar.findViewById(R.id.right_tx);
        addButton = mToolbar.findViewById(R.id.add);
    }

    public TextView getTitleView() {
        return titleView;
    }

    public void setTitleText(CharSequence charSequence) {
        if (titleView != null) {
            titleView.setText(charSequence);
        }
    }

    public void setRightText(String text) {
        if (rightText != null) {
            rightText.setText(text);
            rightText.setVisibility(View.VISIBLE);
            rightText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onRightTextClick();
                }
            });
        }
    }

    /**
     * Empty hook run on right-text taps; subclasses override it to act.
     */
    public void onRightTextClick() {

    }


    @Override
    public void setupImmersionBar() {
        if(mToolbar == null){
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true,0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(2131099886)
                .init();
    }
}
