/*
 * Hosts five tabs of tasks, each a TaskItemFragment whose type is its tab index, in a ViewPager
 * tied to a title strip. initView2 builds the pages, then the strip, and wires the floating button
 * to open TaskPostFragment. Every tab reports row clicks back here through OnTaskClickListener. A
 * task with a usable id then opens TaskInfoActivity.
 */
package com.calritra.workspace.UI.fragment.task;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.task.TaskInfoActivity;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.response.QueryTaskResponse;

import app.ui.adapter.FragmentListPagerAdapter;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import app.util.NumberUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

public class TaskListFragment extends WhiteToolbarFragmentation implements TaskItemFragment.OnTaskClickListener {


    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;
    @BindView(R.id.fab)
    public FloatingActionButton mFloatingActionButton;


    public FragmentListPagerAdapter pagerAdapter;


    /**
     * Tab titles in order; each index becomes the type of its TaskItemFragment, so the order must
     * match that fragment's type cases 0 to 4.
     */
    public String[] titles = {"待办", "已完成", "抄送我", "我发布", "待审批"};
    /**
     * Filled once by initViewPager, with one page per title.
     */
    public List<Fragment> fragments = new ArrayList<>();


    public static TaskListFragment newInstance() {
        Bundle args = new Bundle();
        TaskListFragment fragment = new TaskListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_task_list;
    }


    @Override
    public void initView2(@Nullable Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        mToolbar.setNavigationIcon(R.drawable.ic_title_back_white);
        setTitle("查询任务");
        // The pager gets its adapter before the title strip is built and bound to it.
        initViewPager();
        initMagicIndicator();
        mFloatingActionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                start(TaskPostFragment.newInstance(0), 2);
            }
        });
    }

    @Override
    public void initImmersionBar() {
        // Skipped while the toolbar is unbound, since it is passed to titleBar.
        if(mToolbar == null)return;
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    public final void initMagicIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(activity2);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // One title per entry in titles, so the strip has as many titles as there are
                // pages.
                return titles == null ? 0 : titles.length;
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // Each title sits inside a badge wrapper, with automatic badge cancelling turned
                // off.
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                ColorTransitionPagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setText(titles[index]);
                simplePagerTitleView.setNormalColor(Color.parseColor("#88ffffff"));
                simplePagerTitleView.setSelectedColor(Color.WHITE);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Tapping a title switches the pager to the same index.
                        mViewPager.setCurrentItem(index);
                    }
                });
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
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
        commonNavigator.setAdjustMode(true);
        mMagicIndicator.setNavigator(commonNavigator);
        // Binding keeps the strip's selection and indicator in step with pager swipes.
        net.lucode.hackware.magicindicator.ViewPagerHelper.bind(mMagicIndicator, mViewPager);

    }

    public final void initViewPager() {

        // Each tab is created with its own index as its type, and this fragment is registered as
        // its click listener.
        for (int i = 0; i < titles.length; i++) {
            TaskItemFragment fragment = TaskItemFragment.newInstance(i);
            fragments.add(fragment);
            fragment.setOnTaskClickListener(this);
        }
        pagerAdapter = new FragmentListPagerAdapter(getChildFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // The limit equals the page count, 5, so the pager keeps every tab's page alive once it
        // has been created.
        mViewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    public void onTaskSelected(QueryTaskResponse.DataBean.TaskBean taskBean) {
        String taskid = taskBean.getTaskid();
        // Only a task id that NumberUtils.isNotEmpty accepts opens the details; any other id shows
        // an error toast instead.
        if(NumberUtils.isNotEmpty(taskid)) {
            TaskInfoActivity.start(activity2, taskid);
        } else {
            ToastUtils.show(activity2, "数据获取异常");
        }
    }
}
