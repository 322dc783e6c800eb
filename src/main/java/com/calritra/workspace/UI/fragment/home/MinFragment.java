/*
 * Fills the "me" tab with the logged-in user's display name and department, and sends its two
 * entries to the user's own profile and to the settings screen. initView2 finds the two text views
 * and routes both entry clicks to onViewClicked. lazyLoad, and later any login-state event passed
 * to onEvent, call showUser. showUser reads the login from EslEngine on every call and resolves
 * the department through SipDatabaseHelper, so the fragment caches neither.
 */
package com.calritra.workspace.UI.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.set.SetActivity;
import com.calritra.workspace.bean.Department;

import app.database.SipDatabaseHelper;
import app.fragment.BaseLazyFragment;
import log.Logger2;

/**
 * 我的: the logged-in user's card (name and department) and the entries to the user's own
 * profile and to the settings.
 */
public class MinFragment extends BaseLazyFragment {

    public TextView mName;
    public TextView mDepartment;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_min;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        mName = rootView.findViewById(R.id.min_name);
        mDepartment = rootView.findViewById(R.id.min_department);
        // Both entries share one handler, which tells them apart by view id.
        rootView.findViewById(R.id.min_info).setOnClickListener(this::onViewClicked);
        rootView.findViewById(R.id.min_setting).setOnClickListener(this::onViewClicked);
    }

    @Override
    public void lazyLoad() {
        Logger2.log("MainActivityFragment", "我的界面:");
        showUser();
    }

    /**
     * Name from the login; the department is looked up in the local department table.
     */
    public final void showUser() {
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        if (userCfg == null) {
            // Both fields are reset, so text left from an earlier login does not stay on screen.
            mName.setText(getString(R.string.login_first));
            mDepartment.setText("");
            return;
        }
        mName.setText("" + userCfg.getDisplayname());
        // The login only carries a department id; the name comes from the local department table.
        Department department = SipDatabaseHelper.getInstance().getDepartment(userCfg.getDepartmentid());
        // An id with no matching row leaves the department line empty.
        mDepartment.setText(department == null ? "" : "" + department.getDepartmentName());
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.min_info: {
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                // Without a login the profile tap does nothing.
                if (userCfg != null) {
                    MemberInfoActivity3.launchWithLogin(getContext(), MemberInfoActivity3.class, userCfg);
                }
                break;
            }
            case R.id.min_setting:
                startActivity(new Intent(getContext(), SetActivity.class));
                break;
            default:
                break;
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
        super.onEvent(what, obj);
        // While firstLoad is still set the event is ignored, and the card is filled by lazyLoad's
        // own showUser call.
        if (firstLoad) {
            return;
        }
        // 1: logged in, 2: logged out.
        if (what == 1 || what == 2) {
            showUser();
        }
    }
}
