package com.evlatix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.ViewPager;

import com.evlatix.R;

import adapter.AppsAdapter;

import bean.AppBean;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.List;

import sj.keyboard.interfaces.EmoticonClickListener;

/**
 * Paged grid of app entries, 8 per page in 4 columns, with a row of dots that marks the current
 * page.
 */
public class SimpleAppsViewPager extends RelativeLayout {

    public int curDot;
    public PageAdapter pagerAdapter;
    public ImageView[] dots;
    public int pageCount = 0;
    public Context context;
    public View rootView;
    public List<AppBean> appList;
    public EmoticonClickListener clickListener;

    public SimpleAppsViewPager(Context context, List<AppBean> appList, EmoticonClickListener clickListener) {
        this(context, null, appList, clickListener);
    }

    public SimpleAppsViewPager(Context context, AttributeSet attrs, List<AppBean> appList, EmoticonClickListener clickListener) {
        super(context, attrs);
        this.clickListener = clickListener;
        this.context = context;
        this.appList = appList;


        //一页8个item
        if (this.appList.size() % 8 == 0) {
            // An exact multiple of 8 divides evenly (16 -> 2). Otherwise the count rounds up (13
            // -> 2), and 1 to 7 items give one page. An empty list takes the first branch and
            // gives 0.
            pageCount = this.appList.size() / 8;
        } else if (this.appList.size() > 8) {
            pageCount = this.appList.size() / 8 + 1;
        } else {
            pageCount = 1;
        }
        //传入根View
        rootView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.viewpage_apps, this);
        // Both init calls need rootView inflated and pageCount already set.
        initPager();
        initDots();
    }

    public final void initDots() {
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll);
        // One dot per page. dot2 with enabled false marks the current page, and dot1 marks the
        // others.
        dots = new ImageView[pageCount];

        for (int i = 0; i < pageCount; i++) {
            dots[i] = new ImageView(context);
            dots[i].setEnabled(true);
            dots[i].setImageResource(R.drawable.dot1);
            dots[i].setTag(i);

            // Sizes are raw pixels: 20x20 dots with 10 px on each side.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(20, 20);
            params.setMargins(10, 0, 10, 0);
            params.gravity = Gravity.CENTER_VERTICAL;
            dots[i].setLayoutParams(params);
            ll.addView(dots[i]);
        }
        curDot = 0;
        if (pageCount > 0) {
            dots[curDot].setEnabled(false);
            dots[curDot].setImageResource(R.drawable.dot2);
        }
    }

    /**
     * Selecting the current dot again does nothing. Otherwise the selected look moves from curDot
     * to positon.
     */
    private void setCurDot(int positon) {
        if (positon < 0 || positon >= pageCount || curDot == positon) {
            return;
        } else {
            dots[positon].setEnabled(false);
            dots[positon].setImageResource(R.drawable.dot2);

            dots[curDot].setEnabled(true);
            dots[curDot].setImageResource(R.drawable.dot1);

            curDot = positon;
        }
    }

    public final void initPager() {
        ViewPager pager = (ViewPager) rootView.findViewById(R.id.vp_apps);
        pagerAdapter = new PageAdapter();
        pager.setAdapter(pagerAdapter);
        // An offscreen limit equal to pageCount keeps every built page alive instead of recreating
        // it.
        pager.setOffscreenPageLimit(pageCount);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                setCurDot(position);
            }
        });
    }

    /**
     * Recomputes pageCount with the same 8-per-page rule as the constructor, then refreshes the
     * pages.
     */
    public void setData(List<AppBean> list) {
        this.appList = list;
        //一页8个item
        if (this.appList.size() % 8 == 0) {
            pageCount = this.appList.size() / 8;
        } else if (this.appList.size() > 8) {
            pageCount = this.appList.size() / 8 + 1;
        } else {
            pageCount = 1;
        }
        LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll);
        for (ImageView dot : dots) {
            ll.removeView(dot);
        }
        initDots();
        pagerAdapter.notifyDataSetChanged();
        setCurDot(((ViewPager) rootView.findViewById(R.id.vp_apps)).getCurrentItem());
    }

    public class PageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Each page is a new RelativeLayout added to the container. destroyItem removes that
            // same view, so isViewFromObject compares by identity.
            RelativeLayout layout = addPageLayout(container);
            layout.setClickable(true);
            layout.setFocusable(true);
            createPageGrid(layout, position);
            return layout;
        }
    }

    public final RelativeLayout addPageLayout(ViewGroup parent) {
        RelativeLayout layout = new RelativeLayout(context);
        parent.addView(layout, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return layout;
    }

    /**
     * Page pos shows items pos*8 to pos*8+7, cut at the end of the list. With 13 items, page 1
     * holds items 8 to 12; page 0 takes the first min(8, size).
     */
    public GridView createPageGrid(RelativeLayout container, int pos) {
        GridView gridView = new GridView(context);
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        gridView.setNumColumns(4);
        gridView.setHorizontalSpacing(10);
        // Spacing is in raw pixels. The large vertical gap separates the two 4-column rows.
        gridView.setVerticalSpacing(100);
        gridView.setGravity(13);
        gridView.setClickable(true);
        ArrayList<AppBean> addImageList = new ArrayList<>();

        if (pos != 0) {
            for (int i = 0; i < 8 && i < appList.size(); i++) {
                int myPos = pos * 8 + i;
                if (myPos >= appList.size()) {
                    break;
                }else{
                    addImageList.add(appList.get(myPos));
                }
            }
        } else {
            for (int i = 0; i < 8 && i < appList.size(); i++) {
                addImageList.add(appList.get(i));
            }
        }
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        lp.bottomMargin = 80;
        lp.topMargin = 100;

        container.addView(gridView, lp);
        gridView.setAdapter(new AppsAdapter(getContext(), addImageList, clickListener));
        return gridView;
    }
}
