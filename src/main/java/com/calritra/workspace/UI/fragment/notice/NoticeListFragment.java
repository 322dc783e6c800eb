/*
 * Hosts the notice screen: a toolbar, three tab pages of notices and a floating button that opens
 * the posting page. initView2 builds the pager first and then the tab indicator, which is bound to
 * that pager. Each page is a NoticeItemFragment created with its tab index and with this fragment
 * as its click listener. A tapped notice opens in NoticeInfoActivity only when its id passes
 * NumberUtils.isValid.
 */
package com.calritra.workspace.UI.fragment.notice;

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
import com.calritra.workspace.UI.activity.notice.NoticeInfoActivity;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.response.QueryNoticeResult;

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

import app.ui.adapter.FragmentListPagerAdapter;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import app.util.NumberUtils;
import app.util.ToastUtils;

/**
 * 通知列表页面
 */
public class NoticeListFragment extends WhiteToolbarFragmentation implements NoticeItemFragment.OnNoticeClickListener{

    @BindView(R.id.indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.viewPager)
    public ViewPager mViewPager;
    @BindView(R.id.fab)
    public FloatingActionButton mFloatingActionButton;

    //标题文本
    public String[] tabTitles = new String[]{"待确认","已发出","已确认"};

    public static NoticeListFragment newInstance() {
        Bundle bundle = new Bundle();
        NoticeListFragment fragment = new NoticeListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        //设置导航返回icon
        mToolbar.setNavigationIcon(R.drawable.ic_return);
        //设置标题
        setTitle(getString(R.string.notice_title));
        //初始化导航栏
        initViewPager();
        // Runs after initViewPager, so the pager already has its adapter when ViewPagerHelper
        // binds the indicator to it.
        initMagicIndicator();
        //发布按钮点击
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                start(NoticePostFragment.newInstance(), 2);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // The immersion bar is anchored to the toolbar, so nothing is done until the toolbar is
        // bound.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                //自定义导航栏颜色
                .navigationBarColor(R.color.color_white)
                .init();
    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // A null array yields zero tabs instead of a crash.
                return tabTitles == null?0:tabTitles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(tabTitles[index]);
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title moves the pager to that index, and ViewPagerHelper then
                        // keeps the indicator in sync.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                // Turning auto-cancel off keeps any badge on a tab after that tab is selected.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
                linePagerIndicator.setMode(1);
                linePagerIndicator.setColors(Color.WHITE);
                return linePagerIndicator;
            }
        });
        //设置自适应
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mMagicIndicator,mViewPager);
    }

    public FragmentListPagerAdapter pagerAdapter;
    public List<Fragment> pages = new ArrayList<>();

    /**
     * 初始化pager
     */
    public final void initViewPager() {
        // Creates one page per title in index order, so the tab at position i and page i always
        // share the same type.
        for (int i = 0;i < tabTitles.length;i++){
            NoticeItemFragment fragment = NoticeItemFragment.newInstance(i);
            pages.add(fragment);
            fragment.setOnNoticeClickListener(this);
        }
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(),pages);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count keeps all three pages alive, so each one loads once and
        // keeps its list while the user switches tabs.
        mViewPager.setOffscreenPageLimit(pages.size());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_list;
    }

    @Override
    public void onNoticeClick(QueryNoticeResult.DataBean.NoticeinfoBean noticeinfo) {
        String noticeid = noticeinfo.getNoticeid();
        // If the id fails validation, a toast is shown instead of launching the detail screen.
        if (NumberUtils.isValid(noticeid)){
            NoticeInfoActivity.launch(activity2,noticeid, noticeinfo);
        }else{
            ToastUtils.show(activity2,"数据获取异常");
        }
    }

}
