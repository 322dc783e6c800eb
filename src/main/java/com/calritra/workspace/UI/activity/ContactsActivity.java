/*
 * Shows department users as a contact directory, either for viewing a member or for picking
 * several members, as set by the "flag" intent extra. initView builds the adapter over the shared
 * members list and hooks up the letter index bar. It then loads users from the SIP database on a
 * background thread and applies them on the UI thread. updateMemberList wraps each DepartmentUser
 * in a MemberBuddy2, sorts the list and replaces the adapter's data, and a type-31 event reloads
 * the list the same way. An item click either opens that member's info screen or toggles the
 * member in checkedMembers.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calritra.workspace.UI.adapter.DepartmentMemberAdapter;
import com.calritra.workspace.UI.view.QuickIndexBar;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.MemberBuddy2;
import com.zxing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.database.SipDatabaseHelper;
import log.Logger2;
import app.util.ClickUtils;

/**
 * 联系人/通讯录
 */
public class ContactsActivity extends WhiteToolbarActivity {

    @BindView(R.id.add)
    public ImageView mAdd;
    @BindView(R.id.search_layout)
    public RelativeLayout mSearchLayout;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.rv_member_list)
    public RecyclerView mRecycler;
    @BindView(R.id.quickIndexBar)
    public QuickIndexBar mQuickIndexBar;
    @BindView(R.id.tv_showLetter)
    public TextView tv_showLetter;

    public TextView emptyTextView;
    private Handler handler = new Handler();

    /**
     * Holds the members picked in multi-select mode, added and removed by the item click handler.
     */
    public List<MemberBuddy2> checkedMembers = new ArrayList<>();

    public DepartmentMemberAdapter adapter;

    /**
     * Handed to the adapter in setupAdapter. The click handler and the letter index look up
     * positions in it, so they rely on it matching what the adapter shows.
     */
    public List<MemberBuddy2> members = new ArrayList<>();

    // 0: 查看成员, 1: 多选成员
    public int mode = 0;

    @Override
    public int getLayoutId() {
        return 2131492909;
    }

    @Override
    public void initView() {
        super.initView();
        mSearchLayout.setBackgroundResource(2131231508);
        setTitle(getString(2131886646));
        // mode must be read before setupAdapter, which uses it to decide whether checkboxes are
        // shown.
        mode = getIntent().getIntExtra("flag", 0);
        // setupAdapter creates emptyTextView, which the loadMembers callback writes to, so it has
        // to run first.
        setupAdapter();
        bindLetterIndex();
        loadMembers();

        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });


    }

    @Override
    public void dispatchEventToFragments(int type, Object content) {
        super.dispatchEventToFragments(type, content);
        // Only type 31 with a List payload is handled. The elements are cast to DepartmentUser
        // without being checked.
        if (type == 31) {
            if (content != null && content instanceof List) {
                List<DepartmentUser> departMembers
                        = (List<DepartmentUser>) content;
                updateMemberList(departMembers);
            }
        }
    }


    @OnClick(R.id.search_layout)
    public void onViewClicked() {
        Intent intent = new Intent(ContactsActivity.this, SearchContactActivity.class);
        startActivity(intent);
    }


    /**
     * The database read runs off the main thread, and the result is applied through runOnUiThread
     * because views may only be touched on the UI thread. A null or empty result only changes the
     * empty-view message and leaves the list as it is.
     */
    public final void loadMembers(){
        new Thread(){
            @Override
            public void run() {
                final List<DepartmentUser> users2 = SipDatabaseHelper.getInstance().getDepartmentUsers();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if( users2==null || users2.size()==0 ) {
                            emptyTextView.setText(getString(2131887028));
                        } else {
                            updateMembersOf(ContactsActivity.this, users2);
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * 绑定快速检索栏
     */
    public final void bindLetterIndex() {
        mQuickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                tv_showLetter.setVisibility(View.VISIBLE);
                tv_showLetter.setText(letter);
                // The pending hide is removed before it is posted again, so the letter stays
                // visible for a full second after the last change. For example, letters at 0 ms
                // and 600 ms hide the indicator at 1600 ms, not at 1000 ms.
                ClickUtils.getMainHandler().removeCallbacks(hideLetterTaskOf(ContactsActivity.this));
                ClickUtils.getMainHandler().postDelayed(hideLetterTaskOf(ContactsActivity.this), 1000);

                // Scrolls to the first member whose pinyin starts with the letter, which relies on
                // the sorted list keeping each letter together. If nothing matches, the list does
                // not scroll.
                for (int i = 0; i < members.size(); i++) {
                    MemberBuddy2 buddy = members.get(i);
                    if ((buddy.getPinyin().charAt(0) + "").equals(letter)) {
                        mRecycler.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }

    /**
     * A single shared instance, so removeCallbacks in the letter listener matches the runnable
     * that was posted earlier.
     */
    public Runnable hideLetterTask = new Runnable() {
        @Override
        public void run() {
            tv_showLetter.setVisibility(View.INVISIBLE);
        }
    };

    public static Runnable hideLetterTaskOf(ContactsActivity instance) {
        return instance.hideLetterTask;
    }

    /**
     * The mode is stored under "flag", which initView reads back; 0 means view members and 1 means
     * multi-select.
     */
    public static void start2(Context ctx, int mode) {
        Intent intent = new Intent(ctx, ContactsActivity.class);
        intent.putExtra("flag", mode);
        ctx.startActivity(intent);
    }


    public final void setupAdapter() {
        LinearLayoutManager linearLayoutManager
                = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mRecycler.setLayoutManager(linearLayoutManager);
        adapter = new DepartmentMemberAdapter(2131493415, members);
        mRecycler.setAdapter(adapter);

        // The empty view is attached before any data arrives, so the adapter shows it while the
        // list is empty. Its TextView is kept so that loadMembers can change the message later.
        View emptyView = View.inflate(this, 2131493048,
                null);
        emptyTextView = ((TextView)emptyView.findViewById(R.id.tvEmptyView));
        adapter.setEmptyView(emptyView);
        emptyTextView.setText(getString(2131886852));

        adapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (members == null)
                    return;
                // The position indexes members directly, so members must stay in step with the
                // adapter's data.
                MemberBuddy2 memberBuddy2 = members.get(position);
                if (memberBuddy2 == null)
                    return;

                if (mode == 0) {
                    MemberInfoActivity3.launchWithMember(ContactsActivity.this,
                            MemberInfoActivity3.class,
                            memberBuddy2.getDepartmentUser());
                } else {
                    // 多选模式：单击切换选中状态
                    CheckBox checkBox = (CheckBox) view.findViewById(R.id.sb_check);
                    if (memberBuddy2.isCheck()) {
                        memberBuddy2.setCheck(false);
                        checkBox.setChecked(false);
                        checkedMembers.remove(memberBuddy2);
                    } else {
                        memberBuddy2.setCheck(true);
                        checkBox.setChecked(true);
                        checkedMembers.add(memberBuddy2);
                    }
                }
            }
        });

        adapter.setShowCheckbox(mode == 1);
        adapter.setSelectable(true);
    }

    /**
     * A non-empty input with an adapter present replaces the adapter's data with a new sorted
     * list. Null or empty input instead clears members and refreshes the list, which brings the
     * empty view back.
     */
    public final void updateMemberList(List<DepartmentUser> users2){
        if (users2 != null
                && users2.size() != 0
                && adapter !=null ) {
            List<MemberBuddy2> tmpList = new ArrayList<>();
            // 转换为 MemberBuddy2
            for (DepartmentUser member : users2) {
                tmpList.add(new MemberBuddy2(member));
            }

            // 排序
            Collections.sort(tmpList);
            //test log
            for (MemberBuddy2 memberBuddy2 : tmpList) {
                // Logs each sorted entry's fast pinyin and display name, for checking the sort
                // order.
                Logger2.log("UIActivity", "memberBuddy2:"+
                        memberBuddy2.getFastPinYin() + "  " + memberBuddy2.getDepartmentUser().getDisplayName());

            }
            adapter.replaceData(tmpList);
        } else {
            members.clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Static forwarder that the loadMembers callback uses to reach updateMemberList.
     */
    public static void updateMembersOf(ContactsActivity instance,
                                       List<DepartmentUser> users2) {
        instance.updateMemberList(users2);
    }
}
