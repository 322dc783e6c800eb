/*
 * Shows the members of the logged-in user's department as a letter-indexed list, under a header of
 * navigation entries. lazyLoad wires the add button, starts a worker thread that reads the
 * department and its users from the database, then builds the adapter and the letter bar. The
 * worker sorts its result and hands it back to the UI thread, which sets the title and replaces
 * the adapter's data. The members list is given to the adapter and scanned by the letter bar.
 * Event 46 repeats the load unless firstLoad is still set.
 */
package com.calritra.workspace.UI.fragment.home;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.ContactsActivity;
import com.calritra.workspace.UI.activity.DepartmentActivity;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.UI.activity.MyGroupActivity;
import com.calritra.workspace.UI.activity.SearchContactActivity;
import com.calritra.workspace.UI.adapter.DepartmentMemberAdapter;
import com.calritra.workspace.UI.view.QuickIndexBar;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.MemberBuddy2;
import com.zxing.R;

import app.fragment.BaseLazyFragment;
import app.database.SipDatabaseHelper;
import app.util.ClickUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import log.Logger2;

public class GroupFragment2 extends BaseLazyFragment  {
    /**
     * These view fields are assigned by GroupFragment2_ViewBinding and set back to null by its
     * unbind.
     */
    @BindView(2131297435)public RecyclerView mRecycler;
    @BindView(R.id.add)
    public ImageView mImageView;
    @BindView(R.id.title)
    public TextView mTitle;
    @BindView(2131297588)public TextView tv_showLetter;
    @BindView(2131297401)public QuickIndexBar mQuickIndexBar;
    public DepartmentMemberAdapter memberAdapter;
    /**
     * Starts empty and is handed to the adapter when it is built; the letter lookup reads from
     * this same list.
     */
    public List<MemberBuddy2> members = new ArrayList<>();

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {

    }

    @Override
    public int getLayoutId() {
        return 2131493151;
    }

    @Override
    public void lazyLoad() {
        Logger2.log("MainActivityFragment","通讯录界面:");
        // The add button and the header entries share onViewClicked, which routes on the clicked
        // view's id.
        mImageView.setOnClickListener(this::onViewClicked);
        // The load can start before the adapter exists because its UI update is queued from the
        // worker thread, so it runs after lazyLoad has built the adapter.
        loadDepartmentMembers();
        setupRecycler();
        setupLetterIndex();
    }

    /**
     * Opens the screen that matches the clicked view's id. The last case opens the user's own
     * department only when a login config exists with a positive department id; otherwise the
     * click does nothing.
     */
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.add:
                startActivity(new Intent(getContext(), SearchContactActivity.class));
                break;
            case 2131297310:
                startActivity(new Intent(getContext(), DepartmentActivity.class));
                break;
            case 2131296882:
                ContactsActivity.start2(getContext(),0);
                break;
            case 2131297260:
                startActivity(new Intent(getContext(), MyGroupActivity.class));
                break;
            case 2131297257:
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                if (loginUserCfg != null && loginUserCfg.getDepartmentid() > 0) {
                    DepartmentActivity.launchWithDepartment(getContext(), DepartmentActivity.class, loginUserCfg.getDepartmentid());
                }
                break;
        }
    }
    /**
     * Hides the letter overlay; it is posted with a delay each time the letter changes.
     */
    public Runnable hideLetterTask = new Runnable() {

        @Override
        public void run() {
            tv_showLetter.setVisibility(View.INVISIBLE);
        }
    };

    public final void setupLetterIndex() {
        mQuickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                tv_showLetter.setVisibility(View.VISIBLE);
                tv_showLetter.setText(letter);
                // Removing the pending task before posting again keeps the overlay up for 1000 ms
                // after the latest change. For example, changes at 0 and 600 ms hide it at 1600
                // ms, not at 1000 ms.
                ClickUtils.getHandler().removeCallbacks(hideLetterTask);
                ClickUtils.getHandler().postDelayed(hideLetterTask, 1000);// 延时隐藏
                // Scrolls to the first member whose pinyin starts with the chosen letter, which is
                // the start of that letter's block when the list is sorted. If no member matches,
                // the list does not move.
                for (int i = 0; i < members.size(); i++) {
                    String l = members.get(i).getPinyin();
                    char c = l.charAt(0);
                    if ((c + "").equals(letter)) {
                        // Adds the header count because adapter positions include the header. With
                        // one header, member index 3 is at row 4.
                        mRecycler.scrollToPosition(i+memberAdapter. getHeaderLayoutCount());// 跳到指定位置
                        break;
                    }
                }
            }
        });
    }

    /**
     * 初始化RecyclerView
     */
    public final void setupRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(hostActivity, RecyclerView.VERTICAL, false));
        memberAdapter = new DepartmentMemberAdapter(2131493415, members);
        // Inflated without a parent, so the adapter supplies its layout params when it attaches
        // the header.
        @SuppressLint("WrongConstant") View header = LayoutInflater.from(hostActivity).inflate(2131493237, null, false);
        header.findViewById(R.id.organization).setOnClickListener(this::onViewClicked);
        header.findViewById(R.id.my_group).setOnClickListener(this::onViewClicked);
        memberAdapter.addHeaderView(header);

        View v = View.inflate(hostActivity, 2131493048, null);
        TextView textView = v.findViewById(R.id.nullLabel);
        textView.setText("当前没有联系人");
        v.setBackgroundColor(Color.WHITE);
        memberAdapter.setEmptyView(v);
        // Keeps the navigation header visible even when the list is empty and the empty view is
        // shown.
        memberAdapter.setHeaderWithEmptyEnable(true);

        mRecycler.setAdapter(memberAdapter);
        memberAdapter.setAnimationEnable(true);
        memberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                DepartmentUser departmentUser = memberAdapter.getItem(position).getDepartmentUser();
                // Opens member details only for users with a positive sccid; other rows ignore the
                // click.
                if (departmentUser != null && departmentUser.getSccid() > 0) {
                    MemberInfoActivity3.launchWithMember(hostActivity, MemberInfoActivity3.class, departmentUser);
                }
            }
        });
    }

    public final void loadDepartmentMembers() {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // Without a login config or a positive department id, nothing is read and the title shows
        // the default string.
        if (loginUserCfg != null && loginUserCfg.getDepartmentid() > 0) {
            Thread thread = new Thread() {
                @Override
                public void run() {
                    if (loginUserCfg != null && loginUserCfg.getDepartmentid() > 0) {
                        Department department = SipDatabaseHelper.getInstance().getDepartment(loginUserCfg.getDepartmentid());
                        List<DepartmentUser> departmentUsers = SipDatabaseHelper.getInstance().getDepartmentUsersByDept(loginUserCfg.getDepartmentid());
                        List<MemberBuddy2> memberBuddies = new ArrayList<>();
                        if (departmentUsers != null && departmentUsers.size() > 0) {
                            for (DepartmentUser departmentUser : departmentUsers) {
                                // Leaves the logged-in user out of their own department list.
                                if (loginUserCfg.getSccid() == departmentUser.getSccid() ) {
                                    continue;
                                }
                                MemberBuddy2 memberBuddy = new MemberBuddy2(departmentUser);
                                memberBuddies.add(memberBuddy);
                            }
                        }
                        // Sorts by MemberBuddy2's natural order; the letter bar's first-match
                        // scroll depends on this order.
                        Collections.sort(memberBuddies);
                        ClickUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The title and data are updated only while the adapter and title
                                // view both still exist. If the views were unbound before the
                                // worker finished, the result is dropped.
                                if (memberAdapter != null) {
                                    if (mTitle != null) {
                                        if (department != null) {
                                            mTitle.setText(department.getDepartmentName());
                                        } else {
                                            mTitle.setText(getString(2131886643));
                                        }
                                        memberAdapter.replaceData(memberBuddies);
                                    }
                                }
                            }
                        });
                    }
                }
            };
            thread.start();
        } else {
            mTitle.setText(getString(2131886643));
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
        super.onEvent(what, obj);

        // Events are ignored until the first lazy load has run, because before that the views and
        // adapter may not be set up.
        if (firstLoad) {
            return;
        }
        switch (what) {
            case 46:
                loadDepartmentMembers();
                break;
        }
    }
}
