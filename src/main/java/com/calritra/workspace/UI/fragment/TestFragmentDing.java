/*
 * Manual test screen whose four buttons send fixed queries through the shared EslEngine request
 * object. The base fragment supplies the layout, toolbar and title setup, and this class styles
 * the system bars once a toolbar exists. Buttons 2 and 4 fire fixed-argument queries.
 */
package com.calritra.workspace.UI.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.workspace.R;

/**
 * Description:测试DingFragment
 */
public class TestFragmentDing extends WhiteToolbarFragmentation {


    @Override
    public int getLayoutId() {
        // Literal layout id; the inflated layout must contain button1 to button4, because the view
        // bindings and click bindings below look those ids up in it.
        return 2131493144;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        setTitle("测试必达接口");
    }

    @Override
    public void initImmersionBar() {
        // With no toolbar, all bar styling is skipped and the system bars keep their current look.
        if (mToolbar == null) {
            return;
        }
        // Builder chain: the settings only take effect when init() runs at the end.
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(2131099886)
                .keyboardEnable(true)
                .init();
    }

    /**
     * Only buttons 1 to 3 are bound to fields; button4 is reached only through the click handler.
     */
    @BindView(R.id.button1)
    public Button mButton1;
    @BindView(R.id.button2)
    public Button mButton2;
    @BindView(R.id.button3)
    public Button mButton3;

    @OnClick({R.id.button1, R.id.button2, R.id.button3, R.id.button4})
    public void onViewClicked(View view) {
        // Routes each click by view id; an id not listed falls to default and is ignored.
        switch (view.getId()) {
            case R.id.button1:
                onButton1Click();
                break;
            case R.id.button2:
                requestDingBySccid();
                break;
            case R.id.button3:
                onButton3Click();
                break;
            case R.id.button4:
                //这里测试根据消息id查询必达消息
                EslEngine.getInstance().getEslRequest()
                        .queryDingByMessageId(5333, 0);
                break;
            default:
                break;
        }
    }

    /**
     * 测试1.
     */
    public final void onButton1Click() {

    }

    /**
     * 测试2：根据用户的sccid查询必达消息
     */
    public final void requestDingBySccid() {
        // Sends a fixed query with arguments 29, 1 and 0; any return value is discarded here.
        EslEngine.getInstance().getEslRequest()
                .queryDingBySccid(29, 1, 0);
    }

    /**
     * 测试3.
     */
    public final void onButton3Click() {

    }
}
