package com.evlatix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.evlatix.R;

import adapter.AppsAdapter;

import bean.AppBean;

import java.util.ArrayList;

import sj.keyboard.interfaces.EmoticonClickListener;

public class SimpleAppsGridView extends RelativeLayout {

    public EmoticonClickListener clickListener;
    public View rootView;

    /**
     * This constructor inflates nothing and builds no grid, so rootView stays null.
     */
    public SimpleAppsGridView(Context context) {
        super(context, null);
    }

    public SimpleAppsGridView(Context context, AttributeSet attrs, EmoticonClickListener clickListener) {
        super(context, attrs);
        this.clickListener = clickListener;
        //传入根View
        rootView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apps, this);
        // Must run after inflation, because it looks up gv_apps inside rootView.
        setupAppsGrid();
    }

    /**
     * With no listener argument, clickListener is still null when it is handed to AppsAdapter.
     */
    public SimpleAppsGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        //传入根View
        rootView = ((LayoutInflater) context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_apps, this);

        setupAppsGrid();
    }

    public void setupAppsGrid() {
        GridView gvApps = (GridView) rootView.findViewById(R.id.gv_apps);
        //设置adapter
        ArrayList<AppBean> appList = new ArrayList<>();
        // A fixed list of seven entries, with ids 0 to 6 in display order.
        appList.add(new AppBean(0, R.mipmap.icon_photo, "图片"));
        appList.add(new AppBean(1, R.mipmap.icon_camera, "拍照"));
        appList.add(new AppBean(2, R.mipmap.icon_audio, "视频"));
        appList.add(new AppBean(3, R.mipmap.icon_qzone, "空间"));
        appList.add(new AppBean(4, R.mipmap.icon_contact, "直播"));
        appList.add(new AppBean(5, R.mipmap.icon_file, "文件"));
        appList.add(new AppBean(6, R.mipmap.icon_loaction, "位置"));

        gvApps.setAdapter(new AppsAdapter(getContext(), appList, clickListener));
    }
}
