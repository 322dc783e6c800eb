/*
 * Hosts three report tabs under a toolbar. initView2 sets the back icon and title, then creates
 * one ReportItemFragment per tab title, with the tab index as its report type. It puts those
 * fragments in a ViewPager and binds a MagicIndicator tab strip to that pager. The host registers
 * itself as every tab's item click listener and answers any click with a toast, while the floating
 * button starts ReportPostFragment.
 */
package com.calritra.workspace.UI.fragment.report;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.util.ToastUtils;

import app.ui.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class ReportListFragment extends WhiteToolbarFragmentation implements ReportItemFragment.OnReportClickListener {
    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.fab)
    public FloatingActionButton mFloatingActionButton;
    /**
     * Order sets the report types: index 0, 1 and 2 becomes the type given to
     * ReportItemFragment.newInstance, and the length sets the number of tabs.
     */
    public String[] tabTitles = {"我收到的", "我提交的", "全部"};
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;

    public static ReportListFragment newInstance() {
        Bundle args = new Bundle();
        ReportListFragment fragment = new ReportListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_report_list;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        mToolbar.setNavigationIcon(R.drawable.ic_arrow_back_white_24dp);
        setTitle("汇报");
        initViewPager();
        initMagicIndicator();
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ReportListFragment.this.start(ReportPostFragment.newInstance(),2);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Skipped when no toolbar is bound. Otherwise the toolbar serves as the title bar, and the
        // navigation bar gets dark icons on the light toolbar color.
        if (mToolbar == null) return;
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.light_background_toolbar)
                .init();
    }


    @Override
    public void onClick() {
        // Item clicks from every tab land here with no item details, so the same toast appears for
        // any report.
        ToastUtils.show(activity2, "数据获取异常");
    }

    private class NavigatorAdapter extends CommonNavigatorAdapter {

        @Override
        public int getCount() {
            // A null title array yields no tabs; otherwise there is one tab per title.
            return tabTitles == null ? 0 : tabTitles.length;
        }


        @Override
        public IPagerTitleView getTitleView(Context context, final int index) {
            // Each title is wrapped in a badge view. Clicking the title selects the pager page
            // with the same index, and setAutoCancelBadge(false) keeps a badge when its tab is
            // selected.
            BadgePagerTitleView badgeView = new BadgePagerTitleView(context);
            ColorTransitionPagerTitleView titleView = new ColorTransitionPagerTitleView(context);
            titleView.setText(tabTitles[index]);
            // Unselected titles use a partly transparent white and the selected title uses solid
            // white.
            titleView.setNormalColor(Color.parseColor("#88ffffff"));
            titleView.setSelectedColor(Color.WHITE);
            titleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mViewPager.setCurrentItem(index);
                }
            });
            badgeView.setInnerPagerTitleView(titleView);
            badgeView.setAutoCancelBadge(false);
            return badgeView;
        }

        @Override
        public IPagerIndicator getIndicator(Context context) {
            LinePagerIndicator indicator = new LinePagerIndicator(context);
            indicator.setMode(1);
            indicator.setColors(Color.WHITE);
            return indicator;
        }

    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        commonNavigator.setAdapter(new NavigatorAdapter());
        //宽度自适应
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and selection events to the indicator, so swiping moves the
        // tab highlight.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public final void initViewPager() {
        for (int i = 0; i < tabTitles.length; i++) {
            // The loop index is the report type, so tabs 0, 1 and 2 load types 0, 1 and 2.
            ReportItemFragment fragment = ReportItemFragment.newInstance(i);
            fragments.add(fragment);
            fragment.setItemClickListener(this);
        }
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count of 3, so once created all three tabs stay alive and keep
        // their loaded lists while swiping.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

}
