/*
 * Base for screens whose toolbar carries its own title and subtitle text views. initView makes the
 * bound toolbar the action bar, hides the built-in title, adds a back icon that finishes the
 * activity, and finds the two text views that setToolbarTitle and setSubtitle write to. initView
 * and setupImmersionBar both stop early when no toolbar was bound, and the text setters then do
 * nothing.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.zxing.R;

import app.mvp.MvpPresenter;

public abstract class SimpleToolbarActivity<T extends MvpPresenter> extends ToolbarActivity<T> {

    /**
     * Hides ToolbarActivity's field of the same name; each binding class fills its own field from
     * the same view id.
     */
    @BindView(2131297751)
    public Toolbar mToolbar;
    public TextView title;
    public TextView subtitle;

    /**
     * A call made before initView has found the text view is silently dropped.
     */
    public void setToolbarTitle(CharSequence title) {
        if(this.title!=null){
            this.title.setText(title);
        }
    }

    @Override
    public void initView() {
        if (mToolbar == null) {
            return;
        }
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        mToolbar.setNavigationIcon(2131231151);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        title = (TextView) mToolbar.findViewById(2131297855);
        subtitle = (TextView) mToolbar.findViewById(2131297840);
        ImageView addIcon = (ImageView) mToolbar.findViewById(R.id.add);
    }

    /**
     * setSubtitle
     *
     * @param txt
     */
    public void setSubtitle(String txt) {
        if (this.subtitle != null) {
            subtitle.setText(txt);
            // The listener is replaced on every call; subclasses override onSubtitleClicked to
            // react to taps.
            subtitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onSubtitleClicked();
                }
            });
        }
    }

    /**
     * onSubtitleClicked
     */
    public void onSubtitleClicked() {
    }

    @Override
    public void setupImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarColor(2131099886).init();
    }
}
