/*
 * Hosts three declaration tabs, each a DeclarationItemFragment created with a different type, in a
 * ViewPager with a MagicIndicator tab strip above it. It registers itself as the click listener of
 * every tab and opens the detail fragment for the clicked application's appid. The floating button
 * opens the post fragment. The pager is built before the indicator, because the indicator is bound
 * to it at the end of initIndicator.
 */
package com.calritra.workspace.UI.fragment.work;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.response.QueryApplyResult;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

public class DeclarationListFragment extends WhiteToolbarFragmentation
        implements DeclarationItemFragment.OnDeclarationClickListener {

    @BindView(2131297170)
    public MagicIndicator mMagicIndicator;
    @BindView(2131297918)
    public ViewPager mViewPager;
    @BindView(2131296854)
    public FloatingActionButton mFloatingActionButton;

    /**
     * The length of this array sets both the number of pages and the number of tab titles. Its
     * order follows the type mapping in initViewPager.
     */
    public String[] titles = new String[]{"待处理的", "抄送我的", "我处理的"};
    public List<Fragment> fragments = new ArrayList<>();
    public DeclarationPagerAdapter pagerAdapter;

    public static DeclarationListFragment newInstance() {
        Bundle args = new Bundle();

        DeclarationListFragment fragment = new DeclarationListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);

        mToolbar.setNavigationIcon(2131231151);

        setTitle(getString(2131886576));

        // This must run before initIndicator, because ViewPagerHelper.bind at the end of that
        // method attaches the indicator to this pager.
        initViewPager();

        initIndicator();

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(DeclarationPostFragment.newInstance(), 2);
            }
        });
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();

        // The bar setup is applied again each time this fragment becomes visible, for example
        // after returning from a fragment started here.
        initImmersionBar();
    }

    @Override
    public void initImmersionBar() {

        // Does nothing until mToolbar is bound, since onSupportVisible also calls this method.
        if (mToolbar == null)
            return;

        // titleBar(mToolbar) makes ImmersionBar adjust the toolbar for the status bar area.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(2131099886)
                .init();
    }

    public final void initIndicator() {

        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        CommonNavigatorAdapter adapter = new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null titles array gives an empty tab strip.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                ColorTransitionPagerTitleView colorTransitionPagerTitleView
                        = new ColorTransitionPagerTitleView(context);

                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                // The title index equals the pager position, so clicking a title selects the
                // matching page.
                colorTransitionPagerTitleView.setText(titles[index]);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mViewPager.setCurrentItem(index);
                    }
                });

                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);

                indicator.setMode(1);
                indicator.setColors(Color.WHITE);

                return indicator;
            }
        };

        commonNavigator.setAdapter(adapter);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);

        mMagicIndicator.setNavigator(commonNavigator);

        // Forwards the pager's scroll and selection events to the indicator, so the line tracks
        // swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    public final void initViewPager() {

        // Clearing first stops a repeated initView2 from adding a second set of tab fragments.
        fragments.clear();

        for (int i = 0; i < titles.length; i++) {

            // Tab positions map to types as 0 to 1, 1 to 3 and 2 to 5. Any further index would
            // keep the default of 5.
            int type = 5;

            if (i == 0) {
                type = 1;
            } else if (i == 1) {
                type = 3;
            } else if (i == 2) {
                type = 5;
            }

            DeclarationItemFragment f = DeclarationItemFragment.newInstance(type);
            fragments.add(f);
            f.setItemListener(this);
        }

        pagerAdapter = new DeclarationPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, so all three tab fragments stay alive and keep their
        // loaded lists while the user switches tabs.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public int getLayoutId() {
        return 2131493123;
    }

    @Override
    public void onDeclarationClick(QueryApplyResult.DataBean.WorkapplyinfoBean bean) {
        // A click is ignored when the bean is null or has an empty appid.
        if (bean != null && !TextUtils.isEmpty(bean.getAppid())) {
            start(DeclarationInfoFragment.newInstance(bean.getAppid()), 2);
        }
    }

    public class DeclarationPagerAdapter extends FragmentPagerAdapter {

        /**
         * This is the host's own list instance, not a copy.
         */
        public List<Fragment> fragments;

        public DeclarationPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the instance built in initViewPager. FragmentPagerAdapter asks for it only
            // when the fragment for that position is not already in the manager.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }
}
