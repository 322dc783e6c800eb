/*
 * Builds a screen with a toolbar and a two-page swipeable pager of group-list fragments, linked to
 * a two-tab strip. initView first fills the tab titles, then sets up the toolbar, then builds the
 * pager and the tabs, because setupTabLayout reads the titles and needs the pager's adapter
 * already set. The toolbar's back arrow closes the screen and the title-bar icon opens
 * CreateGroupActivity. popItems is filled with three entries at the end of initView.
 */
package com.calritra.workspace.UI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.google.android.material.tabs.TabLayout;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.intercom.AllGroupFragment;
import com.calritra.workspace.UI.fragment.intercom.IntercomGroupListFragment;
import com.calritra.workspace.UI.pop.CommonPop;

import app.ui.adapter.FragmentListPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class MyGroupActivity extends ToolbarActivity
{
    @BindView(R.id.custom_titlebar_other)
    public ImageView mTitleIcon;

    @BindView(R.id.tab_layout)
    public TabLayout mTabLayout;
    @BindView(R.id.view_pager)
    public ViewPager mViewPager;

    /**
     * Its length of 2 matches the two fragments added in setupViewPager, so each title index has a
     * page and a tab.
     */
    public String[] tabTitles = new String[2];
    public List<CommonPop.PopItem> popItems = new ArrayList<>();
    public List<Fragment> fragments = new ArrayList<>();
    public FragmentListPagerAdapter pagerAdapter;

    @Override
    public int getLayoutId()
    {
        return 2131492956;
    }

    @Override
    public void initView()
    {
        // The titles must be set before initTabsAndPager, because setupTabLayout copies them onto
        // the tabs.
        tabTitles[0] = getString(2131886711);
        tabTitles[1] = getString(2131886712);
        setupToolbar();   // 工具栏
        initTabsAndPager();

        // Adds three entries with ids 0, 1 and 2, labelled "hehe:0" to "hehe:2".
        for (int i = 0; i < 3; i++) {
            popItems.add(new CommonPop.PopItem(i, "hehe:"+i));
        }
    }

    public final void initTabsAndPager() {
        // The pager goes first because setupTabLayout calls setupWithViewPager, which reads the
        // adapter set here.
        setupViewPager();
        setupTabLayout();
    }

    public final void setupViewPager() {
        fragments.add(new AllGroupFragment());
        fragments.add(new IntercomGroupListFragment());

        pagerAdapter = new FragmentListPagerAdapter(getSupportFragmentManager(), fragments);
        mViewPager.setAdapter(pagerAdapter);
        // A limit equal to the page count (2) keeps both fragments alive while the user switches
        // between them.
        mViewPager.setOffscreenPageLimit(fragments.size());

        // Swipes update the selected tab, so the strip follows the page.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabLayout));
    }

    public final void setupTabLayout() {
        // 设置Tab是自动填充满屏幕的
        mTabLayout.setTabMode(TabLayout.MODE_FIXED);
        mTabLayout.setTabGravity(TabLayout.GRAVITY_FILL);

        // tab点击事件
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab click moves the pager to the same index, the reverse of the page-change
                // listener above.
                mViewPager.setCurrentItem(tab.getPosition());
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }
        });
        // 添加tab
        for (int i = 0; i<tabTitles.length; i++) {
            TabLayout.Tab e = mTabLayout.newTab();
            mTabLayout.addTab(e);
        }
        // setupWithViewPager rebuilds the tabs from the adapter's pages, replacing the ones just
        // added, so the titles are set by index afterwards.
        mTabLayout.setupWithViewPager(mViewPager);

        // 设置tab上的标题
        for (int i = 0; i< tabTitles.length; i++) {
            TabLayout.Tab e = mTabLayout.getTabAt(i);
            // getTabAt returns null for an index beyond the rebuilt tab count, so tabTitles must
            // not be longer than the adapter's page count.
            e.setText(tabTitles[i]);
        }
    }

    public final void setupToolbar() {

        // Making mToolbar the action bar lets the following calls show the up arrow and hide the
        // default title.
        setSupportActionBar(mToolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationIcon(2131231151);
        // The navigation icon closes this activity instead of using the default up navigation.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mTitleIcon.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                startActivity(new Intent(MyGroupActivity.this, CreateGroupActivity.class));
            }
        });
    }

    @Override
    public void setupImmersionBar() {
        // Spaces the status bar against the view with id top_view and keeps the screen out of
        // full-screen mode.
        ImmersionBar.with(this)
                .statusBarView(R.id.top_view)
                .navigationBarColor(2131099886)
                .fullScreen(false)
                .addTag("MyGroupActivity")
                .init();
    }
}
