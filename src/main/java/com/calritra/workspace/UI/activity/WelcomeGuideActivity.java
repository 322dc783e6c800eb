/*
 * Guide shown after a version change: three images in a ViewPager, with a row of dot indicators
 * and a Start button that appears only on the last page. Dot taps and page swipes both pass
 * through updateIndicator, which keeps currentIndex and the disabled, highlighted dot in step.
 * Start stores the installed version name as "app_version", so WelcomeActivity's comparison finds
 * them equal and skips the guide until the version changes again. It then opens MainActivity and
 * resets SCCAPP.initDone. Back presses are swallowed, so Start is the only way out.
 */
package com.calritra.workspace.UI.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import app.common.AppUtils;
import log.Logger2;
import common.PrefUtil;
import app.ui.adapter.ViewListPagerAdapter;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.SCCAPP;
import com.zxing.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导页
 */
public class WelcomeGuideActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * 引导图片资源
     */
    public static final int[] guideImageIds = new int[]{2131231103,
            2131231104,
            2131231105
    };
    /**
     * 底部小点图片
     */
    public ImageView[] indicators;
    /**
     * ViewPager，左右滑动
     */
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    /**
     * 启动按钮
     */
    @BindView(R.id.start)
    public Button mStart;
    /**
     * One inflated page per guide image, in guideImageIds order, handed to the adapter in
     * initView.
     */
    public List<View> pageViews;
    /**
     * 当前选中的page
     */
    public int currentIndex;
    /**
     * 适配器
     */
    public ViewListPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId() {
        return 2131493016;
    }

    @Override
    public void initView() {
        pageViews = new ArrayList<>();
        // Each page comes from the same layout and differs only by its image, which is centered
        // without cropping and given full width.
        for (int i = 0; i < guideImageIds.length; i++) {
            View view = LayoutInflater.from(this).inflate(2131493454, null);
            ImageView imageView = view.findViewById(R.id.image);
            imageView.setImageResource(guideImageIds[i]);
            // 把imageView宽度设为match_parent,高度设为wrap_content
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            imageView.setLayoutParams(layoutParams);
            pageViews.add(view);
        }

        pagerAdapter = new ViewListPagerAdapter(pageViews);
        mViewPager.setAdapter(pagerAdapter);
        mViewPager.addOnPageChangeListener(new PageChangeListener());
        mViewPager.setPageTransformer(true, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {

            }
        });

        // The "enter" tag lets onClick tell this button apart from the dots, which carry Integer
        // index tags.
        mStart.setTag("enter");
        mStart.setOnClickListener(this);

        initIndicators();
    }

    @Override
    public void onClick(View v) {
        // A dot's Integer tag never equals "enter", so it falls through to the cast; for example,
        // tapping the second dot (tag 1) moves to page 1 and highlights that dot.
        if (v.getTag().equals("enter")) {
            onViewClicked();
        } else {
            int position = (int) v.getTag();
            Logger2.info("sdfsdfsdccc", "position:" + position);
            // setCurrentItem fires onPageSelected, which already updates the dots, so the
            // following updateIndicator call usually finds currentIndex equal and returns.
            goToPage(position);
            updateIndicator(position);
        }

    }

    public void onViewClicked() {

        // Saving the version here is what makes WelcomeActivity's compareTo see equal strings on
        // the next launch.
        String currentApp = AppUtils.getVersionName(WelcomeGuideActivity.this);
        PrefUtil.put(WelcomeGuideActivity.this, "app_version", currentApp);

        String accountInfo = PrefUtil.getString(this, "config_key_account");
        boolean noAccount = TextUtils.isEmpty(accountInfo);

        //进入主界面
        Intent intent;
        // Both branches build the same MainActivity intent, so the account check does not change
        // the destination.
        if (noAccount) {
            intent = new Intent(WelcomeGuideActivity.this, MainActivity.class);
        } else {
            intent = new Intent(WelcomeGuideActivity.this, MainActivity.class);
        }
        startActivity(intent);
        finish();
        // Same reset as WelcomeActivity.enterMain, sending later WelcomeActivity launches straight
        // to MainActivity.
        SCCAPP.initDone = false;
    }

    @Override
    public void setupImmersionBar() {
        // Draws full screen and gives top_view to ImmersionBar as the status bar view.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(2131099886)
                .fullScreen(true)
                .addTag("WelcomeGuideActivity")
                .init();
    }

    /**
     * 初始化小点
     */
    public final void initIndicators() {
        // The container must hold at least three ImageView children, one per guide image; a
        // missing child or a different view type fails here.
        LinearLayout ll = findViewById(R.id.indicatorContainer);
        indicators = new ImageView[guideImageIds.length];
        for (int i = 0; i < guideImageIds.length; i++) {
            indicators[i] = (ImageView) ll.getChildAt(i);
            indicators[i].setEnabled(true);
            indicators[i].setImageResource(2131231020);
            indicators[i].setOnClickListener(this);
            indicators[i].setTag(i);
        }
        // Page 0 starts selected; a disabled dot with the second image marks the current page.
        currentIndex = 0;
        indicators[currentIndex].setEnabled(false);
        indicators[currentIndex].setImageResource(2131231021);
    }

    /**
     * 更新小点
     */
    public final void updateIndicator(int position) {
        // Returns early for a negative position or the already selected one; otherwise swaps
        // states, so moving from 0 to 2 disables and highlights dot 2 and re-enables dot 0.
        if (position < 0 || position > guideImageIds.length || currentIndex == position) {
            return;
        }
        indicators[position].setEnabled(false);
        indicators[position].setImageResource(2131231021);

        indicators[currentIndex].setEnabled(true);
        indicators[currentIndex].setImageResource(2131231020);

        currentIndex = position;
    }

    /**
     * 滑动到指定页
     */
    public final void goToPage(int position) {
        if (position < 0 || position > guideImageIds.length) {
            return;
        }
        mViewPager.setCurrentItem(position);
    }

    /**
     * ViewPager切换监听
     */
    public class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }

        @Override
        public void onPageSelected(int i) {
            updateIndicator(i);

            // With three images, Start is visible only at index 2; INVISIBLE hides it on other
            // pages while keeping its space.
            if (i == getGuideImageIds().length - 1) {
                mStart.setVisibility(View.VISIBLE);
            } else {
                mStart.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }

    /**
     * Not calling super keeps the guide open when back is pressed.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Returns the shared array itself, so a caller that changes it changes the page count seen
     * everywhere.
     */
    public static int[] getGuideImageIds() {
        return guideImageIds;
    }
}
