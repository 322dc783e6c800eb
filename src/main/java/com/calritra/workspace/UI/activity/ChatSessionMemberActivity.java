/*
 * Shows the members of a group passed in the launching Intent as a sorted list with a letter bar.
 * Choosing a letter scrolls to the first member whose pinyin starts with that letter. initView
 * builds the list and adapter before it calls readIntent, so fillMembers finds an adapter to fill.
 * buddies is the list handed to the adapter, and both the letter lookup and item clicks index into
 * it by row position. Tapping a member opens that member's info page, and tapping the search area
 * opens contact search.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.adapter.DepartmentMemberAdapter;
import com.calritra.workspace.UI.view.QuickIndexBar;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MemberBuddy2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.util.ClickUtils;

public class ChatSessionMemberActivity extends WhiteToolbarActivity {

    @BindView(R.id.quick_index_bar)
    public QuickIndexBar mQuickIndexBar;
    @BindView(R.id.tv_showLetter)
    public TextView tv_showLetter;

    @BindView(R.id.members_recycler)
    public RecyclerView mRecycler;


    public DepartmentMemberAdapter adapter;
    /**
     * Passed to the adapter at construction; the letter bar and item clicks read it by row
     * position.
     */
    public List<MemberBuddy2> buddies = new ArrayList();
    public IntercomGroup intercomGroup;

    public TextView emptyText;

    /**
     * Posted with a one-second delay after each letter change to hide the letter popup again.
     */
    public Runnable hideLetterTask = new Runnable() {
        @Override
        public void run() {
            tv_showLetter.setVisibility(View.INVISIBLE);
        }
    };

    public final void initLetterBar() {
        mQuickIndexBar.setOnLetterChangedListener(new QuickIndexBar.OnLetterChangedListener() {
            @Override
            public void onLetterChanged(String letter) {
                tv_showLetter.setVisibility(View.VISIBLE);
                tv_showLetter.setText(letter);

                // Cancelling the pending hide before re-posting keeps the popup up until 1000 ms
                // after the last change; letters chosen at 0 ms and 600 ms hide it at 1600 ms.
                ClickUtils.getHandler().removeCallbacks(hideLetterTask);
                ClickUtils.getHandler().postDelayed(hideLetterTask, 1000);

                // The scan stops at the first row whose pinyin begins with the chosen letter; if
                // no row matches, the list does not scroll.
                for (int i = 0; i < buddies.size(); i++) {
                    String pinyin = buddies.get(i).getPinyin();
                    // 比较第一个拼音首字母与选中字母是否相等
                    char firstPinyin = pinyin.charAt(0);
                    if (("" + firstPinyin).equals(letter)) {
                        mRecycler.scrollToPosition(i);
                        break;
                    }
                }
            }
        });
    }

    public final void initList() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        mRecycler.setLayoutManager(layoutManager);
        adapter = new DepartmentMemberAdapter(R.layout.item_department3, buddies);
        mRecycler.setAdapter(adapter);
        // The empty view is shown whenever the adapter has no rows, with the load-failure text.
        View empty = View.inflate(this, R.layout.layout_comm_empty, null);
        emptyText = empty.findViewById(R.id.txt_empty);
        adapter.setEmptyView(empty);
        emptyText.setText(getString(R.string.text_group_load_fail));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Rows without a buddy or without its DepartmentUser are ignored; otherwise that
                // DepartmentUser is passed to MemberInfoActivity3.
                if (buddies == null) {
                    return;
                }

                MemberBuddy2 buddy = buddies.get(position);

                if (buddy == null || buddy.getDepartmentUser() == null) {
                    return;
                }

                MemberInfoActivity3.launchWithMember(ChatSessionMemberActivity.this, MemberInfoActivity3.class, buddy.getDepartmentUser());
            }
        });
        adapter.setShowCheckbox(false);
        adapter.setSelectable(true);
    }

    /**
     * readIntent reads the group back with getSerializableExtra under the key "intercomGroup".
     */
    public static void launchWithGroup(Context context, Class clzz, boolean toBeHolder, IntercomGroup group) {
        Intent intent = new Intent(context, clzz);
        intent.putExtra("isGroupHolder", toBeHolder);
        intent.putExtra("intercomGroup", group);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_group_members;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(getString(R.string.text_chat_infor_member));
        mToolbar.setBackgroundResource(R.color.white);
        // initList must run before readIntent because fillMembers uses the adapter it creates.
        initList();
        initLetterBar();
        readIntent();

        // The add button gets a listener whose body is empty, so tapping it does nothing.
        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
    }

    public final void readIntent() {

        Intent intent = getIntent();

        boolean isGroupHolder = intent.getBooleanExtra("isGroupHolder", false);
        boolean deleteMember = intent.getBooleanExtra("deleteMember", false);

        intercomGroup = (IntercomGroup) intent.getSerializableExtra("intercomGroup");

        // With no group or no member list, the list stays empty and shows the load-failure empty
        // view.
        if (intercomGroup != null && intercomGroup.getGroupMemberList() != null) {
            fillMembers(intercomGroup.getGroupMemberList());
        }
    }


    /**
     * 加载组成员打开页面时进行数据填充
     *
     * @param groupMemberList
     */
    public final void fillMembers(List<IntercomGroupMember> groupMemberList) {

        // A null or empty member list clears the shown rows.
        if (groupMemberList == null || groupMemberList.size() == 0 || adapter == null) {
            buddies.clear();
            adapter.notifyDataSetChanged();
            return;
        }

        // Each member becomes a DepartmentUser carrying only its display name and sccid; "" + name
        // turns a null name into the text "null".
        List<MemberBuddy2> buddies2 = new ArrayList<>();
        // 填充数据
        for (IntercomGroupMember groupMember : groupMemberList) {
            DepartmentUser buddy = new DepartmentUser();
            buddy.setDisplayName("" + groupMember.getDisplayName());
            buddy.setSccid(groupMember.getSccid());
            buddies2.add(new MemberBuddy2(buddy));
        }

        // Sorted with MemberBuddy2's natural ordering before it is given to the adapter.
        Collections.sort(buddies2);

        // replaceData swaps the adapter's rows for the new sorted list.
        adapter.replaceData(buddies2);
    }

    /**
     * Bound to the search area; opens SearchContactActivity.
     */
    @OnClick({R.id.member_search_layout})
    public void onViewClicked() {
        startActivity(new Intent(ChatSessionMemberActivity.this, SearchContactActivity.class));

    }


}
