/*
 * Screen for starting a group. It shows the logged-in user's department name and offers entries
 * that open member search, department browsing in check mode, or the user's own department in
 * check mode. The department name is read from the SIP database on a worker thread and written
 * back on the main thread, and a type-46 event runs the same load again. Without a login config or
 * with a department id of zero or less, a fallback string is shown at once.
 */
package com.calritra.workspace.UI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.bean.Department;

import app.database.SipDatabaseHelper;
import app.util.ClickUtils;

public class CreateGroupActivity extends WhiteToolbarActivity {

    @BindView(2131297523)
    public RelativeLayout mSearchLayout;
    @BindView(2131297256)
    public TextView mMyDepartment;

    @Override
    public int getLayoutId() {
        return 2131492913;
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(2131887019));
        mToolbar.setBackgroundResource(2131099771);
        loadDepartment();
    }

    @Override
    public void dispatchEventToFragments(int type, Object content) {
        super.dispatchEventToFragments(type, content);
        // A type-46 event reloads the department name, for example after department data changes.
        if (type == 46) {
            loadDepartment();
        }
    }

    /**
     * A single handler serves four ids and picks the action by switching on the id. The fourth id
     * has no case of its own, so it reaches default and does nothing.
     */
    @OnClick({2131297523, 2131297310, 2131297257, 2131296882})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case 2131297523:
                Intent intent = new Intent(CreateGroupActivity.this, AddMemberActivity.class);
                startActivity(intent);
                break;
            case 2131297310:
                DepartmentActivity.launchCheckMode(CreateGroupActivity.this,
                        DepartmentActivity.class, true);
                break;
            case 2131297257:
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                // The user's own department opens only when there is a login config with a
                // positive department id; otherwise the click does nothing.
                if (userCfg != null && userCfg.getDepartmentid() > 0) {
                    DepartmentActivity.launchWithDepartmentCheck(CreateGroupActivity.this,
                            DepartmentActivity.class, userCfg.getDepartmentid(), true);
                }
                break;
            default:
                break;
        }
    }

    public final void loadDepartment(){
        final LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg != null && loginUserCfg.getDepartmentid() > 0) {
            new Thread() {
                @Override
                public void run() {
                    if (loginUserCfg != null && loginUserCfg.getDepartmentid() > 0) {
                        final Department department = SipDatabaseHelper.getInstance()
                                .getDepartment(loginUserCfg.getDepartmentid());
                        ClickUtils.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                // The binding's unbind sets mMyDepartment to null, so the view may
                                // be gone once the worker finishes.
                                if (mMyDepartment == null)
                                    return;
                                // A null result means the department was not found in the
                                // database, and the fallback text is shown instead.
                                if (department != null)
                                    mMyDepartment.setText(department.getDepartmentName());
                                else
                                    mMyDepartment.setText(getString(2131886995));
                            }
                        });
                    }
                }
            }.start();
        } else {
            // Runs on the calling thread, because there is nothing to load.
            mMyDepartment.setText(getString(2131886995));
        }
    }
}
