/*
 * Lists a set of chosen contacts and either creates a group from them or, in delete mode, removes
 * the checked ones from an existing group. Contacts arrive through a sticky DepartmentUsersEvent
 * into members, the list that backs the adapter. In create mode, tapping a row drops it and
 * records its id in removedIds; in delete mode, a tap toggles a check that adds or removes the id.
 * The button handler checks that the user is online and then sends CreateGroupExecute or
 * ModifyGroupExecute. While a request is pending, the submitting flag and the disabled button
 * block both repeat presses and back navigation. A delete result arrives as a ModifyGroupEvent on
 * a background thread and races a six-second timeout posted on handler.
 */
package com.calritra.workspace.UI.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.CreateGroupExecute;
import com.calritra.esllib.Execute.ModifyGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageInfo;

import app.esl.listener.MessageHelper;

import event.DepartmentUsersEvent;

import event.ModifyGroupEvent;

import callback.MessageSendCallback;

import java.util.ArrayList;
import java.util.List;

import app.util.NumberUtils;
import app.util.ToastUtils;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.group.Scc30;

public class CheckedMemberActivity extends WhiteToolbarActivity {
    @BindView(value = R.id.checked_member_recycleview)
    public RecyclerView mCheckedMemberView;
    @BindView(value = R.id.member_search_layout)
    public RelativeLayout mSearchLayout;
    @BindView(value = R.id.createGroup)
    public TextView mCreateGroup;
    /*
     * 是否来源于删除群成员页面
     * */
    public boolean deleteMode;
    /**
     * Defaults to 0 when the Intent carries no id; removal is sent only when it is above 0.
     */
    public int groupId;
    public String groupName;
    public CheckedMemberAdapter memberAdapter;
    /**
     * True while a create or delete request is pending; failure and timeout set it back to false.
     */
    public boolean submitting = false;
    /*
     * 删除成员时保存选中的成员ID
     * */
    public ArrayList<Integer> removedIds;
    public List<DepartmentUser> members;
    /**
     * Holds only the delete timeout, so clearing all of its callbacks cancels exactly that
     * timeout.
     */
    public Handler handler = new Handler();

    /**
     * Both lists exist from construction, so the adapter and the event handler never see null.
     */
    public CheckedMemberActivity() {
        this.removedIds = new ArrayList<>();
        this.members = new ArrayList<>();
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_checked_member;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        deleteMode = intent.getBooleanExtra("deleteMember", false);
        groupId = intent.getIntExtra("groupid", 0);
        groupName = intent.getStringExtra("groupName");
        // The mode chooses the title and the button label: delete, or create group.
        if (deleteMode) {
            setTitleText(getString(R.string.text_remove_member));
            mCreateGroup.setText(getString(R.string.string_text_delete));
        } else {
            setTitleText(getString(R.string.text_selected_contact));
            mCreateGroup.setText(getString(R.string.string_text_create_group));
        }

        mCheckedMemberView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The adapter is built on members itself, so in-place changes to members appear after
        // notifyDataSetChanged.
        memberAdapter = new CheckedMemberAdapter(R.layout.item_checked_contacts, members);
        mCheckedMemberView.setAdapter(memberAdapter);
        // The toolbar arrow goes through onBackPressed, so the same submitting guard applies.
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        if (submitting) {
            return;
        }
        // Returns removedIds under "deleteMemberId"; in create mode these are the ids of rows the
        // user dropped.
        Intent intent = new Intent();
        intent.putIntegerArrayListExtra("deleteMemberId", removedIds);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }

    /**
     * As a sticky main-thread subscriber it also receives an event posted before this screen
     * registered. Only department id 1 is accepted, and its users replace members in place.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onCheckedMemberEvent(DepartmentUsersEvent event) {
        Logger2.d("CheckedMemberActivity", "收到了粘性事件");
        if (event != null && event.getDepartmentId() == 1) {
            List<DepartmentUser> departmentUserList = event.getUsers();
            if (departmentUserList != null) {
                members.clear();
                members.addAll(departmentUserList);
                // The refresh is skipped if the views or the adapter are not set up yet.
                if (mCheckedMemberView != null && memberAdapter != null) {
                    memberAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /*
     * 删除群成员的时候，接收群修改结果事件
     * */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onModifyGroupEvent(final ModifyGroupEvent modifyEvent) {
        // Only a successful result (0) counts, and only for this group and for the logged-in
        // user's sccid; any other event is ignored.
        if (deleteMode && modifyEvent != null) {
            if (modifyEvent.getResult() == 0) {
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                if (userCfg == null || modifyEvent.getGroupId() != groupId
                        || modifyEvent.getSccid() != userCfg.getSccid()) {
                    return;
                }
                if (handler != null) {
                    // Cancels the six-second timeout posted by removeMembers.
                    handler.removeCallbacksAndMessages(null);
                }
                // Builds the removed names in removedIds order, with separators after every id
                // except the last. For removedIds [7, 9] with members 7 "A" and 9 "B", the result
                // is "A，B".
                String names = "";
                for (int i = 0; i < removedIds.size(); i++) {
                    for (DepartmentUser user : members) {
                        if (removedIds.get(i) == user.getSccid()) {
                            names += user.getDisplayName();
                            if (i != removedIds.size() - 1) {
                                names += "，";
                            }
                        }
                    }
                }

                String text = String.format("移除成员%s", names);
                // The notice goes to the group with content type 21; group creation uses 20.
                MessageInfo message = MessageHelper.buildTextMessage(groupName + "," + text, true, "" + groupId, groupName, null);
                message.setMessageContentType(21);
                MessageHelper.sendMessage(message, (MessageSendCallback) null);
                MainActivity.startWithTab(this, MainActivity.class, 0);
                finish();
            }
        }
    }

    @OnClick(R.id.createGroup)
    public void onViewClicked() {
        // With no contacts there is nothing to create or remove.
        if (members == null || members.size() == 0) {
            return;
        }
        /*1、当删除群成员时，点击了删除但是没有选择成员，提示*/
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // Both modes require a logged-in user who is online.
        if (userCfg == null || !userCfg.isOnline()) {
            ToastUtils.show(this, getString(R.string.toast_network_poor));
            return;
        }

        if (deleteMode) {
            if (removedIds.size() == 0) {
                ToastUtils.show(this, getString(R.string.toast_no_selected));
                return;
            }

            // With groupId 0 nothing is sent, and the button stays enabled.
            if (groupId > 0) {
                submitting = true;
                mCreateGroup.setEnabled(false);
                removeMembers(removedIds);
            }
            return;
        }

        // A single contact in create mode opens a one-to-one chat instead of creating a group.
        if (members.size() == 1 && deleteMode == false) {
            DepartmentUser user = members.get(0);
            int sccid = user.getSccid();
            String displayName = user.getDisplayName();
            ChatActivity.launchChatSession(this, ChatActivity.class, false, null, "" + sccid, displayName);
            return;
        }

        submitting = true;
        mCreateGroup.setEnabled(false);
        onHide();
        // The name starts with the user's own name and appends "、" plus each member's name while
        // it is shorter than 12 characters. "Li" becomes "Li、Wang" (7), then "Li、Wang、Zhao" (12),
        // and later names are skipped. Every member's id is still added.
        String displayName = "" + userCfg.getDisplayname();
        List<Integer> contactIdList = new ArrayList<>();
        for (DepartmentUser user : members) {
            Logger2.d("DepartmentActivity", "添加的成员 :" + user.getDisplayName());
            contactIdList.add(user.getSccid());
            if (displayName.length() < 12) {
                displayName += "、" + user.getDisplayName();
            }
        }
        createGroup(displayName, contactIdList, userCfg);
    }

    /*
     * 打开CheckedMemberActivity，isDeleteModel为true时用于删除群成员
     * */
    public static void launchDeleteMode(Context context, Class clzz, boolean isDeleteModel, int groupId, String groupName) {
        Intent intent = new Intent(context, clzz);
        intent.putExtra("deleteMember", isDeleteModel);
        intent.putExtra("groupid", groupId);
        intent.putExtra("groupName", groupName);
        context.startActivity(intent);
    }


    public final void createGroup(final String displayName, List<Integer> contactList, final LoginUserCfg userCfg) {

        // The logged-in user is the owner, and displayName becomes the new group's name.
        final int ownerid = userCfg.getSccid();
        EslEngine.getInstance().sendRequest(new CreateGroupExecute(ownerid, contactList, displayName) {

            @Override
            public void onFail() {
                // UI changes are posted with runOnUiThread, so it does not matter which thread the
                // callback arrives on.
                CheckedMemberActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The reset is skipped when the button reference is null.
                        if (mCreateGroup != null) {
                            ToastUtils.show(CheckedMemberActivity.this, getString(R.string.toast_create_group_failed));
                            submitting = false;
                            mCreateGroup.setEnabled(true);
                            detachView();
                        }
                    }
                });
                Logger2.d("DepartmentActivity", "onFail-------------");
            }

            @Override
            public void onSuccess(Scc30.ScccreategroupAck pckt) {

                Logger2.d("DepartmentActivity", "onSuccess-------------");
                // Any non-negative result counts as success. A null ack or a negative result is
                // handled as a failure.
                if (pckt != null && pckt.getResult() >= 0) {

                    // The new id comes from the ack and is used as the chat id for the
                    // announcement message.
                    final int groupId = pckt.getGroupid();
                    IntercomGroup intercomGroup = new IntercomGroup();
                    intercomGroup.setGroupId(groupId);
                    intercomGroup.setGroupName(displayName);
                    Logger2.d("DepartmentActivity", "onSuccess-------------:" + groupId);
                    MainActivity.startWithTab(CheckedMemberActivity.this, MainActivity.class, 0);
                    // The announcement quotes the creator's name and the group name and is sent
                    // with content type 20.
                    MessageInfo message = MessageHelper.buildTextMessage("\"" + userCfg.getDisplayname() + "\"" + getString(R.string.toast_success_create_group) + "\"" + displayName + "\"", true, "" + groupId, displayName, null);
                    message.setMessageContentType(20);
                    MessageHelper.sendMessage(message, (MessageSendCallback) null);
                    CheckedMemberActivity.this.finish();
                } else {
                    // A null ack or a negative result takes the same path as a failed request.
                    onFail();
                }
            }
        });
    }

    /**
     * An inner class, so it reads deleteMode, removedIds and memberAdapter directly from the
     * activity.
     */
    public class CheckedMemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder> {

        public CheckedMemberAdapter(int layoutResId, List<DepartmentUser> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(final BaseViewHolder holder, DepartmentUser item) {
            final DepartmentUser user = item;
            final ImageView checkView = holder.getView(R.id.checkBox);
            holder.setText(R.id.contacts_icon, NumberUtils.getAvatarText(user.getDisplayName()));
            holder.setText(R.id.contacts_name, "" + user.getDisplayName());
            // The check icon is shown only in delete mode, and its image follows the user's
            // checked state.
            if (deleteMode) {
                checkView.setVisibility(View.VISIBLE);
                checkView.setImageResource(user.isChecked() ? R.mipmap.icon_multichoice_on : R.mipmap.icon_multichoice_off);
            }
            // Re-enabled on every bind because a create-mode tap disables the row, and views are
            // reused.
            holder.setEnabled(R.id.item_remove_content, true);
            holder.getView(R.id.item_remove_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (deleteMode) {
                        // A list with fewer than two rows cannot be toggled.
                        if (memberAdapter.getData().size() < 2) {
                            ToastUtils.show(CheckedMemberActivity.this, getString(R.string.toast_group_at_least));
                            return;
                        }

                        boolean checked = user.isChecked();
                        if (checked) {
                            // Integer.valueOf makes this remove by value rather than by index, so
                            // the list keeps only the ids of checked rows.
                            removedIds.remove(Integer.valueOf(user.getSccid()));
                        } else {
                            removedIds.add(user.getSccid());
                        }
                        user.setChecked(!checked);
                        checkView.setImageResource(user.isChecked() ? R.mipmap.icon_multichoice_on : R.mipmap.icon_multichoice_off);
                    } else {
                        // The row is disabled so a second tap during removal is ignored; its id is
                        // recorded and the row is removed at its current adapter position.
                        holder.setEnabled(R.id.item_remove_content, false);
                        int position = holder.getAdapterPosition();
                        removedIds.add(user.getSccid());
                        memberAdapter.remove(position);
                    }
                }
            });
        }
    }

    /*
     * 删除群成员时候，将所有待删除Id传到群协议中，
     * 6秒内没有结果则提示失败
     * */
    public final void removeMembers(List<Integer> removedIdsList) {
        // Posted before the request is sent. If neither a matching ModifyGroupEvent nor onFail
        // cancels it within 6000 ms, it shows the failure toast and re-enables the button.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mCreateGroup != null) {
                    ToastUtils.show(CheckedMemberActivity.this, getString(R.string.toast_delete_member_failed));
                    submitting = false;
                    mCreateGroup.setEnabled(true);
                    detachView();
                }
            }
        }, 1000 * 6);

        EslEngine.getInstance().sendRequest(new ModifyGroupExecute(groupId, 1, removedIdsList) {
            @Override
            public void onFail() {
                CheckedMemberActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The failure path resets the screen just as the timeout does.
                        if (mCreateGroup != null) {
                            ToastUtils.show(CheckedMemberActivity.this, getString(R.string.toast_delete_member_failed));
                            submitting = false;
                            mCreateGroup.setEnabled(true);
                            detachView();
                        }

                        // Also cancels the timeout, so the failure toast is not shown a second
                        // time.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                    }
                });
            }
        });
    }
}
