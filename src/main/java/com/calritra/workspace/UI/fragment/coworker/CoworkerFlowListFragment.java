/*
 * Shows a four-tab pager of coworker flow lists, with a title indicator, a badge on the first tab
 * and a button for posting a new flow. initView2 first builds one CoworkerFlowItemFragment per
 * title in initFragments, then builds the indicator tabs in initIndicator, so tab i and page i
 * always refer to the same entry of titles. The first tab's title view is kept in badgeTitleView,
 * and onEvent passes integer counts to updateBadge, which shows or hides the count on it. Tapping
 * a list item opens CoworkerFlowInfoActivity for its work id, and the floating button opens
 * CoworkerPostActivity.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.coworker.CoworkerFlowInfoActivity;
import com.calritra.workspace.UI.activity.coworker.CoworkerPostActivity;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.response.QueryCoworkflowResponse;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import net.lucode.hackware.magicindicator.buildins.UIUtil;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeAnchor;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgeRule;

import app.ui.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 协同流程列表
 */
public class CoworkerFlowListFragment extends WhiteToolbarFragmentation {
    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.floatingActionButton)
    public FloatingActionButton mFloatingActionButton;
    /**
     * Each entry gives one tab and one page, and its position is also the type handed to its item
     * fragment, so reordering entries changes which list each tab loads.
     */
    public String[] titles = new String[]{"待审批", "我处理的", "抄送我", "已发起"};

    /**
     * Filled by initFragments and handed to the pager adapter; calling initFragments a second time
     * would append a second set of pages.
     */
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentListPagerAdapter adapter;
    /**
     * Title view of the first tab, the only tab given a badge; it stays null until the navigator
     * builds that tab, and updateBadge does nothing while it is null.
     */
    public BadgePagerTitleView badgeTitleView;

    /**
     * The arguments bundle is empty, so the fragment takes no parameters.
     */
    public static CoworkerFlowListFragment newInstance() {
        Bundle args = new Bundle();
        CoworkerFlowListFragment fragment = new CoworkerFlowListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // Skips status bar styling when the toolbar is not available yet.
        if (mToolbar == null) {return;}
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarDarkIcon(true)
                .navigationBarColor(R.color.top_bar_color).init();
    }

    public final void initIndicator() {
        CommonNavigator navigator = new CommonNavigator(activity2);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Tab count follows titles, which matches the number of pages initFragments
                // creates.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(titles[index]);
                // Unselected titles use a translucent white, and the selected title uses solid
                // white.
                colorTransitionPagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                colorTransitionPagerTitleView.setSelectedColor(Color.WHITE);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab position, and pages were added in the same order, so
                        // this selects the matching list.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(colorTransitionPagerTitleView);
                // Only the first tab gets a badge view, created empty and invisible so nothing
                // shows until updateBadge receives a positive count.
                if (index == 0) {
                    TextView badgeTextView = (TextView)LayoutInflater.from(context).inflate(R.layout.layout_dot_point_msg_count, null);
                    badgeTextView.setText("");
                    badgePagerTitleView.setBadgeView(badgeTextView);
                    badgeTextView.setVisibility(View.INVISIBLE);
                }
                if (index == 0) {
                    // Anchors the badge to the right edge of the title text with no horizontal
                    // shift, and lifts it 4 dp above the top of the text because the offset is
                    // negative.
                    badgePagerTitleView.setXBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_RIGHT, UIUtil.dip2px(context, 0)));
                    badgePagerTitleView.setYBadgeRule(new BadgeRule(BadgeAnchor.CONTENT_TOP, -UIUtil.dip2px(context, 4)));
                    badgeTitleView = badgePagerTitleView;
                }
                // Keeps the badge view attached when the tab is selected, so the count set by
                // updateBadge survives tab switches.
                badgePagerTitleView.setAutoCancelBadge(false);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(Color.WHITE);
                return indicator;
            }
        });
        //标题平分宽度
        navigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(navigator);
        // Links the indicator and the pager both ways, so swiping moves the indicator and tab
        // clicks move the pager.
        ViewPagerHelper.bind(mMagicIndicator, mViewPager);
    }

    public final void initFragments() {
        // type equals the loop index for the four titles, e.g. i = 2 gives type 2; any index past
        // 3 falls back to 0.
        int type = 0;
        for (int i = 0; i < titles.length; i++) {
            if (i == 0) {
                type = 0;
            } else if (i == 1) {
                type = 1;
            } else if (i == 2) {
                type = 2;
            } else if (i == 3) {
                type = 3;
            } else {
                type = 0;
            }

            CoworkerFlowItemFragment coworkerFlowItemFragment = CoworkerFlowItemFragment.newInstance(type);
            fragments.add(coworkerFlowItemFragment);
            coworkerFlowItemFragment.setItemClickListener(new CoworkerFlowItemFragment.ItemClickListener() {
                @Override
                public void onFlowItemClick(QueryCoworkflowResponse.DataBean.CoworkBean coworkBean) {
                    // A null item or a blank work id shows an error toast instead of opening the
                    // detail screen.
                    if (coworkBean == null || TextUtils.isEmpty(coworkBean.getWorkid())) {
                        ToastUtils.show(activity2, "获取的数据异常");
                        return;
                    }
                    CoworkerFlowInfoActivity.start(activity2, coworkBean.getWorkid() + "");
                }
            });
        }
        // Using the child fragment manager ties the pages to this fragment's lifecycle.
        adapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(adapter);
        // Keeps every page alive once it has been created, e.g. a limit of 4 for four pages, so
        // switching tabs does not rebuild their lists.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);
        mToolbar.setNavigationIcon(R.drawable.back);
        setTitle(getString(R.string.coworker_flow));

        // Pages are created before the indicator, so the pager already has its adapter when the
        // indicator binds to it.
        initFragments();
        initIndicator();

        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the post screen with a 0 and three null arguments.
                CoworkerPostActivity.start(activity2, 0, null, null, null);
            }
        });
    }

    /**
     * Writes num to the first tab's badge: zero or a negative value clears and hides it, 1 to 99
     * shows the number, and anything larger shows 99+, e.g. 5 gives "5" and 150 gives "99+".
     */
    public final void updateBadge(int num) {
        if (badgeTitleView == null) {return;}
        if (num <= 0 ) {
            TextView badgeTextView = (TextView) badgeTitleView.getBadgeView();
            if (badgeTextView != null) {
                badgeTextView.setText("");
                badgeTextView.setVisibility(View.INVISIBLE);
            }
        } else {
            TextView badgeTextView = (TextView) badgeTitleView.getBadgeView();
            // If the badge view has been removed, a new one is inflated and attached before the
            // count is written.
            if (badgeTextView == null) {
                badgeTextView = (TextView) LayoutInflater.from(activity2).inflate(R.layout.layout_dot_point_msg_count, null);
                badgeTitleView.setBadgeView(badgeTextView);
            }
            if (num < 100) {
                badgeTextView.setText(num + "");
            } else {
                badgeTextView.setText("99+");
            }
            badgeTextView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onEvent(int eventType, Object eventObject) {
        // Superclass handling runs first for every event.
        super.onEvent(eventType, eventObject);

        switch (eventType) {
            // Only event 65 is handled here, and only with an Integer payload; any other payload
            // is ignored.
            case 65:
                if (eventObject instanceof Integer) {
                    updateBadge((Integer) eventObject);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_coworker_flow_list;
    }
}
