/*
 * Lets the user choose where a message session is forwarded: their own department, a group, or the
 * whole organization tree. newInstance stores the session in the arguments under "messageSession",
 * initView2 reads it back under the same key, and onViewClicked opens the matching selector
 * fragment with that session, so the next screen can carry out the forward.
 */
package com.calritra.workspace.UI.fragment.selector;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.lorreno.demo.R;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.MessageSession;

import app.base.BaseFragment2;

import log.Logger2;

public class ForwardSelectorFragment extends BaseFragment2 {
    /**
     * Filled in initView2 from the fragment arguments; it may be null, which the click log allows
     * for.
     */
    public MessageSession messageSession;

    @Override
    public int getLayoutId() {
        return R.layout.forward_selector;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        // Relies on the fragment having been created through newInstance, which stores the session
        // under this same key.
        messageSession = (MessageSession) getArguments().getSerializable("messageSession");
    }

    @Override
    public void initImmersionBar() {
        // White navigation bar with dark icons, and no keyboard adjustment by the immersion bar.
        ImmersionBar.with(this)
                .navigationBarColor(R.color.white)
                .keyboardEnable(false)
                .navigationBarDarkIcon(true)
                .init();
    }

    public static ForwardSelectorFragment newInstance(MessageSession messageSession) {
        Bundle args = new Bundle();
        args.putSerializable("messageSession", messageSession);
        ForwardSelectorFragment fragment = new ForwardSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @OnClick({R.id.mine, R.id.group, R.id.department})
    public void onViewClicked(View view) {
        // The ternary keeps toString from being called on a null session; string concatenation
        // then prints "null".
        Logger2.debug(TAG, "mMessageSession:" + (messageSession != null ? messageSession.toString() : messageSession));
        switch (view.getId()) {
            case R.id.mine:
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                // My-department branch: starts the department selector at the logged-in user's
                // department id, where the organization branch below passes 0; all three branches
                // use request code 2.
                start(DepartmentSelectorFragment.newInstance("转发到我的部门", loginUserCfg.getDepartmentid(), true,
                        "转发", 0, messageSession), 2);
                break;
            case R.id.group:
                // Hands the same session to the group picker, which excludes the session's own
                // group when it is a group session.
                start(GroupSelectorFragment.newInstance(messageSession), 2);
                break;
            case R.id.department:
                // Same selector and arguments as the my-department branch, except the department
                // id is 0 and the title differs.
                start(DepartmentSelectorFragment.newInstance("转发到组织架构", 0, true, "转发", 0, messageSession), 2);
                break;
        }
    }
}
