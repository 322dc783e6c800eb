/*
 * Screen for creating a template, titled 创建模板 ("create template"). It inflates share_add_layout,
 * sets its title once the base view setup has run, and gets its add button and that button's click
 * handler wired up by the generated binding.
 */
package com.calritra.workspace.UI.fragment.work;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;

/**
 * 创建模板
 */

public class WorkbenchAddFragment extends WhiteToolbarFragmentation {


    /**
     * Attaches an empty argument bundle so getArguments returns a bundle rather than null.
     */
    public static WorkbenchAddFragment newInstance(){
        Bundle args = new Bundle();
        WorkbenchAddFragment fragment = new WorkbenchAddFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.add)
    public Button mAdd;


    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        setTitle("创建模板");


    }

    @Override
    public int getLayoutId() {
        return R.layout.share_add_layout;
    }

    /**
     * The generated binding calls this through a debouncing listener, so rapid repeated taps are
     * collapsed into one call.
     */
    @OnClick(R.id.add)
    public void onViewClicked() {
    }
}
