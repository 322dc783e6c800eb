/*
 * Lets the user choose the emergency-alarm contact from department users stored in the local
 * database under the account's unique mark. initView reads the "first" extra and then calls
 * initCurrentUser. That method looks up the saved contact on a worker thread, shows it in the
 * header row and then calls loadContacts. loadContacts fills the shared contacts list that the
 * adapter from initRecyclerView displays. Tapping a row shows that user in the header, stores it
 * through saveSelectedUser on another thread and sets contactSelected. Leaving by back or by
 * toolbar navigation opens OneKeyAlarmActivity first when the screen was launched with first=true
 * and a contact was picked.
 */
package com.calritra.workspace.UI.activity.alarm;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.UI.view.swipelayout.SwipeMenuLayout;
import com.calritra.workspace.bean.DepartmentUser;

import app.util.AccountUtil;
import app.database.SipDatabaseHelper;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe:一键报警联系人添加
 */
public class AddAlarmContactActivity extends SimpleToolbarActivity {
    @BindView(R.id.itemIntercomIcon)
    public ImageView mMessageSessionIcon;
    @BindView(R.id.itemIntercomIconName)
    public TextView mMessageSessionIconName;
    //选中的人
    @BindView(R.id.tv_ptt_group_name)
    public TextView mIntercomGroupName;
    @BindView(R.id.intercom_member_status)
    public TextView mIntercomMemberStatus;
    @BindView(R.id.constraint_layout)
    public ConstraintLayout mConstraintLayout;
    @BindView(R.id.swipeMenuLayout)
    public SwipeMenuLayout mSwipeMenuLayout;
    @BindView(R.id.tv_show)
    public TextView mTextShow;
    @BindView(R.id.recycler_view)
    public RecyclerView mRecyclerview;

    /**
     * Read from the "first" intent extra. Together with contactSelected it decides whether leaving
     * this screen opens OneKeyAlarmActivity.
     */
    public boolean firstEntry;

    /**
     * Set to true by either row click listener and never cleared in this class.
     */
    public boolean contactSelected;

    /**
     * Account key from AccountUtil. It is used to read the saved contact and to query candidates,
     * and it is written onto a user before saving.
     */
    public String uniqueMark;
    public AlarmContactAdapter alarmAdapter;
    /**
     * The adapter is given this very list, so loadContacts must append to it rather than replace
     * the reference, or the adapter would keep showing the old list.
     */
    public List<DepartmentUser> contacts = new ArrayList<>();
    /**
     * Written from the worker thread in initCurrentUser and from row clicks. convert compares its
     * sccid with each row to decide which row shows the check mark.
     */
    public DepartmentUser selectedUser = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_typein_select;
    }

    /**
     * The boolean becomes the "first" extra, which initView reads into firstEntry.
     */
    public static void launch(Context context, boolean b) {
        Intent intent = new Intent(context, AddAlarmContactActivity.class);
        intent.putExtra("first", b);
        context.startActivity(intent);
    }

    public final void initCurrentUser() {
        uniqueMark = AccountUtil.getUniqueMark(this);
        mSwipeMenuLayout.setVisibility(View.INVISIBLE);
        new Thread() {
            @Override
            public void run() {
                DepartmentUser dbUser = SipDatabaseHelper.getInstance().getDepartmentUser(uniqueMark);
                selectedUser = dbUser;
                if (dbUser != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // unbind nulls the bound fields, so null views mean the screen is gone
                            // and nothing should be drawn.
                            if (mSwipeMenuLayout == null || mMessageSessionIconName == null) {
                                return;
                            }
                            showSelectedUser(dbUser);
                        }
                    });
                }
                loadContacts();
            }
        }.start();
        mIntercomMemberStatus.setVisibility(View.INVISIBLE);
        mSwipeMenuLayout.setSwipeEnable(false);
    }

    @Override
    public void initView() {
        super.initView();
        setTitle(getString(R.string.title_alarm_contact));
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (firstEntry && contactSelected) {
                    UIActivity.startActivity2(AddAlarmContactActivity.this, OneKeyAlarmActivity.class);
                }
                finish();
            }
        });
        // The listener above reads firstEntry only when clicked, so assigning it after registering
        // the listener is fine.
        firstEntry = getIntent().getBooleanExtra("first", false);
        initCurrentUser();
        // The adapter is created here, synchronously. The runnable that loadContacts posts through
        // runOnUiThread can run only after initView returns, so alarmAdapter exists by then.
        initRecyclerView();
    }

    /**
     * Uses the same rule as the toolbar navigation: it opens the alarm screen only on a first-time
     * setup where a contact was chosen.
     */
    @Override
    public void onBackPressed() {
        if (firstEntry && contactSelected) {
            UIActivity.startActivity2(AddAlarmContactActivity.this, OneKeyAlarmActivity.class);
        }
        super.onBackPressed();
    }

    /**
     * Fetches department users for uniqueMark on a worker thread. It drops entries whose sccid
     * equals the logged-in user's sccid, then appends the rest to contacts on the UI thread and
     * refreshes the list.
     */
    public final void loadContacts() {
        new Thread() {
            @Override
            public void run() {
                LoginUserCfg user = EslEngine.getInstance().getLoginUserCfg();
                List<DepartmentUser> dbUsers = SipDatabaseHelper.getInstance().getDepartmentUsersByKey(uniqueMark);
                if (user != null) {
                    for (int i = 0; i < dbUsers.size(); i++) {
                        if (user.getSccid() == dbUsers.get(i).getSccid()) {
                            dbUsers.remove(i);
                        }
                    }
                }
                if (dbUsers != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (mRecyclerview == null || alarmAdapter == null) {
                                return;
                            }
                            // addAll appends. A second call to loadContacts would list the same
                            // users twice.
                            contacts.addAll(dbUsers);
                            alarmAdapter.notifyDataSetChanged();
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Vertical, non-reversed list bound to the shared contacts list.
     */
    public final void initRecyclerView() {
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecyclerview.setLayoutManager(mLayoutManager);
        alarmAdapter = new AlarmContactAdapter(R.layout.alarm_contact_item, contacts);
        mRecyclerview.setAdapter(alarmAdapter);
    }

    /**
     * Binds each DepartmentUser row. The iv_selected mark is visible only on the row whose sccid
     * matches selectedUser. For example, with selectedUser sccid 7, only the row with sccid 7
     * shows it.
     */
    public class AlarmContactAdapter extends BaseQuickAdapter<DepartmentUser, AlarmContactAdapter.AlarmContactViewHolder> {

        public AlarmContactAdapter(int layoutResId, List<DepartmentUser> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(AlarmContactViewHolder holder, DepartmentUser item) {
            holder.setVisible(R.id.itemIntercomIcon, true);
            if (selectedUser != null && selectedUser.getSccid() == item.getSccid()) {
                holder.setVisible(R.id.iv_selected, true);
            } else {
                holder.setVisible(R.id.iv_selected, false);
            }
            // Rows are never swiped open. The menu is only closed programmatically in the
            // ll_selected handler.
            holder.swipeLayout.setSwipeEnable(false);
            holder.setText(R.id.tv_ptt_group_name, item.getDisplayName());
        }

        /**
         * Holds two click targets. ll_selected shows and saves the tapped user without changing
         * selectedUser or refreshing the list. The whole row does both.
         */
        public class AlarmContactViewHolder extends BaseViewHolder {

            public SwipeMenuLayout swipeLayout;

            public AlarmContactViewHolder(View itemView) {
                super(itemView);
                swipeLayout = itemView.findViewById(R.id.swipeMenuLayout);

                itemView.findViewById(R.id.ll_selected).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        DepartmentUser user = getData().get(position);
                        user.setUniqueMark(uniqueMark);
                        //显示
                        showSelectedUser(user);
                        saveSelectedUser(user);

                        contactSelected = true;
                        swipeLayout.closeMenu();
                    }
                });
                itemView.findViewById(R.id.constraint_layout).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int position = getAdapterPosition();
                        DepartmentUser user = getData().get(position);
                        // Tapping the contact that is already selected returns early, so nothing
                        // is saved again.
                        if (selectedUser != null && selectedUser.getSccid() == user.getSccid()) {
                            Logger2.log("AddAlarmContactActivity", "一样的不用设置了");
                            return;
                        }
                        // The user is stamped with the same key that initCurrentUser uses to look
                        // up the saved contact.
                        user.setUniqueMark(uniqueMark);

                        //显示
                        showSelectedUser(user);
                        selectedUser = user;
                        //入库
                        saveSelectedUser(user);
                        contactSelected = true;
                        // Rebinds every row, so the check mark moves from the old row to the new
                        // one.
                        AlarmContactAdapter.this.notifyDataSetChanged();
                    }
                });
            }
        }
    }

    /**
     * Writes on a new thread with no callback. Callers update the UI themselves and do not wait
     * for the write.
     */
    public final void saveSelectedUser(final DepartmentUser user) {
        new Thread() {

            @Override
            public void run() {
                SipDatabaseHelper.getInstance().containsDepartmentUser(uniqueMark);
                SipDatabaseHelper.getInstance().saveDepartmentUser(user);
            }
        }.start();
    }

    /**
     * A null user hides the header row and shows the tv_show placeholder. A non-null user shows
     * its display name in the header and hides the icon caption.
     */
    public final void showSelectedUser(DepartmentUser user) {
        if (user != null) {
            mSwipeMenuLayout.setVisibility(View.VISIBLE);
            mTextShow.setVisibility(View.INVISIBLE);
            mMessageSessionIconName.setVisibility(View.INVISIBLE);
            mIntercomGroupName.setText(user.getDisplayName());
        } else {
            mSwipeMenuLayout.setVisibility(View.INVISIBLE);
            mTextShow.setVisibility(View.VISIBLE);
        }
    }
}
