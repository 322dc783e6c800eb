/*
 * Shows the settings page for an intercom group chat: a five-column grid of members with add and
 * remove actions, rows for the group name and the user's own name, a pin-to-top switch, a
 * listener-group switch, and a button to leave or delete the group. Start-up runs
 * initRecyclerView, then readIntent, then initSettingItems. readIntent takes the group either from
 * the intent or from the local database on a worker thread, and works out from the creator id
 * whether the current user owns the group. Later work comes back through server request callbacks
 * and a ModifyGroupEvent subscriber, and each of these posts its view changes back to the UI
 * thread.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.esllib.CONSTANTS;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.CreateTopSessionExecute;
import com.calritra.esllib.Execute.DelTopSessionExecute;
import com.calritra.esllib.Execute.DeleteGroupExecute;
import com.calritra.esllib.Execute.ModifyGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.adapter.ChatSessionInfoAdapter;
import com.calritra.workspace.UI.dialog.TextDialog3;
import com.calritra.workspace.UI.pop.MessageListPopupWindow;
import com.calritra.workspace.UI.view.SetItemView;
import com.calritra.workspace.UI.view.SwitchBarItemView;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageSession;

import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import app.dialog.LayoutDialog;
import app.util.AccountUtil;
import app.util.ToastUtils;

import event.DepartmentUsersEvent;
import event.ModifyGroupEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.group.Scc30;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChatSessionInfoActivity extends WhiteToolbarActivity {
    /**
     * Comes from the intent or from loadGroup's database read. The worker thread in loadGroup can
     * replace it, so it may still be null while the screen is first drawn.
     */
    private IntercomGroup group;
    /**
     * Read from the intent. When it is false, readIntent still loads the pin state even if no
     * group or id was passed.
     */
    private boolean isGroup;
    /**
     * Starts as the intent's extra, but readIntent and loadGroup overwrite it whenever a group is
     * found. It is true only when the group's creator id is non-zero and equals the logged-in
     * user's sccid.
     */
    private boolean groupHolder;

    @BindView(R.id.mQRCodeLayout)
    SetItemView mQRCodeLayout;
    @BindView(R.id.mGroupChatNameLayout)
    SetItemView mGroupChatNameLayout;
    @BindView(R.id.mRecyclerview)
    RecyclerView mRecyclerview;
    @BindView(R.id.mLookAllMember)
    TextView mLookAllMember;
    @BindView(R.id.mGroupChatMyNameLayout)
    SetItemView mGroupChatMyNameLayout;

    /**
     * 固定联系人
     */
    @BindView(R.id.mChatToTop)
    SwitchBarItemView mChatToTop;
    /**
     * 消息免打扰
     */
    @BindView(R.id.mMessageDoNotDisturb)
    SwitchBarItemView mMessageDoNotDisturb;
    /**
     * 办公组
     */
    @BindView(R.id.mSetWorkGroup)
    SwitchBarItemView mSetWorkGroup;
    /**
     * 监听组
     */
    @BindView(R.id.mSetListenerGroup)
    SwitchBarItemView mSetListenerGroup;

    /**
     * Intent extra keys. readIntent reads them and the two startGroupActivity overloads write
     * them.
     */
    public static final String GROUP = "isGroup";
    public static final String BUNDLE = "intercomGroup";
    public static final String BUNDLE_ID = "groupId";
    public static final String BUNDLE_HOLDER = "isGroupHolder";

    /**
     * The adapter's backing list. addMembers only appends to it, so calling addMembers twice would
     * show members twice.
     */
    private List<IntercomGroupMember> groupMembers = new ArrayList<>();
    private ChatSessionInfoAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_chat_session_info;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    /**
     * initRecyclerView must run before readIntent. readIntent calls adapter.setShowAddButtons and
     * addMembers, and addMembers ignores input while the adapter is null.
     */
    @Override
    public void initView() {
        super.initView();
        mToolbar.setBackgroundResource(R.color.white);
        initRecyclerView();
        readIntent();
        initSettingItems();
    }


    private void initRecyclerView(){
        // Five member cells per row.
        mRecyclerview.setLayoutManager(new GridLayoutManager(this, 5));
        // groupHolder is still false here because readIntent has not run. The real value is pushed
        // later through setShowAddButtons.
        adapter = new ChatSessionInfoAdapter(this, groupMembers, groupHolder);
        mRecyclerview.setAdapter(adapter);

        // viewType 0 is a member cell, 1 is the add action and 2 is the remove action. Any other
        // type is ignored.
        adapter.setOnMemberActionListener(new ChatSessionInfoAdapter.OnMemberActionListener() {
            @Override
            public void onMemberAction(int viewType, int position) {
                switch (viewType) {
                    case 0:
                        // Copies only the id, display name and alias into a DepartmentUser for the
                        // detail screen.
                        IntercomGroupMember member = groupMembers.get(position);
                        DepartmentUser user = new DepartmentUser();
                        user.setSccid(member.getSccid());
                        user.setDisplayName(member.getDisplayName());
                        user.setAlias(member.getAlias());

                        MemberInfoActivity3.launchWithMember(ChatSessionInfoActivity.this, MemberInfoActivity3.class, user);
                        break;
                    case 1: {
                        // Only the owner of an already loaded group may add members. This matches
                        // the add buttons being shown only when groupHolder is true.
                        if (group == null || !groupHolder) {
                            return;
                        }

                        if (group.getGroupId() > 0) {
                            List<DepartmentUser> users = new ArrayList<>();

                            // Reads from the group's own member list, not from the adapter's
                            // groupMembers list.
                            List<IntercomGroupMember> members = group.getGroupMemberList();
                            if (members == null || members.size() == 0) {
                                return;
                            }

                            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                            for (IntercomGroupMember mem : members) {
                                // Leaves out the current user by matching sccid. If no login
                                // config exists, nobody is skipped.
                                if (loginUserCfg != null && loginUserCfg.getSccid() == mem.getSccid()) {
                                    //跳过自己
                                    continue;
                                }
                                DepartmentUser user1 = new DepartmentUser();
                                user1.setSccid(mem.getSccid());
                                user1.setDisplayName(mem.getDisplayName());
                                user1.setAlias(mem.getAlias());
                                users.add(user1);
                            }

                            //被选中的Item
                            EventBus.getDefault().postSticky(new DepartmentUsersEvent(0, users));
                            DepartmentActivity.launchWithGroup(ChatSessionInfoActivity.this, DepartmentActivity.class, group, true);

                        }
                        break;
                    }
                    case 2: {
                        if (group == null || !groupHolder) {
                            return;
                        }
                        //移除成员
                        if (group.getGroupId() > 0) {
                            List<DepartmentUser> users = new ArrayList<>();

                            List<IntercomGroupMember> members = group.getGroupMemberList();
                            if (members == null || members.size() == 0) {
                                return;
                            }

                            LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                            for (IntercomGroupMember mem : members) {
                                if (loginUserCfg != null && loginUserCfg.getSccid() == mem.getSccid()) {
                                    //跳过自己
                                    continue;
                                }
                                DepartmentUser user1 = new DepartmentUser();
                                user1.setSccid(mem.getSccid());
                                user1.setDisplayName(mem.getDisplayName());
                                user1.setAlias(mem.getAlias());
                                users.add(user1);
                            }

                            //被选中的Item
                            EventBus.getDefault().postSticky(new DepartmentUsersEvent(1, users));
                            // Opens the picker in delete mode with the group id and name, so the
                            // picked members can be removed from this group.
                            CheckedMemberActivity.launchDeleteMode(ChatSessionInfoActivity.this, CheckedMemberActivity.class, true, group.getGroupId(), group.getGroupName());
                        }
                        break;
                    }
                    default:
                }
            }
        });

    }

    private void initSettingItems() {
        // The value text is empty on purpose, because the QR code click below does nothing yet.
        mQRCodeLayout.setItem(R.drawable.icon_group_qr_code, getString(R.string.icon_group_qr_code), "");

        // When the group is only known by id, group is still null at this point and the row starts
        // blank. loadGroup fills it in later.
        mGroupChatNameLayout.setItem(R.drawable.icon_group_name, getString(R.string.icon_group_name), group != null ? (""+group.getGroupName()) : "");
        mGroupChatMyNameLayout.setItem(R.drawable.icon_my_name_in_group, getString(R.string.icon_my_name_in_group), getString(R.string.mine));
        /**
         * 固定联系人(默认显示false)
         */
        mChatToTop.setItemState(getString(R.string.chat_to_top), false);
        /**
         * 消息免打扰(默认显示false)
         */
        mMessageDoNotDisturb.setItemState(getString(R.string.mNotice_message_stop_disturb), false);
        /**
         * 办公组(默认显示false)
         */
        mSetWorkGroup.setItemState(getString(R.string.work_group), false);
        /**
         * 监听组(默认显示false)
         */
        mSetListenerGroup.setItemState(getString(R.string.listen_group), false);

        /**
         * 开关监听
         *
         */
        mSetListenerGroup.setSeekBarListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // Only turning the switch on asks for confirmation. Turning it off passes with no
                // dialog.
                if(b){
                    TextDialog3 dialog = new TextDialog3(ChatSessionInfoActivity.this);
                    dialog.show();
                    dialog.showTitle(group==null ? "" : group.getGroupName() + getString(R.string.do_you_set_to_listenerGroup), "", false);
                    // Closing the dialog any way other than confirming flips the switch back to
                    // off.
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            //取消设置组
                            mSetListenerGroup.setSeekBar(false);
                        }
                    });
                    dialog.setListener(new LayoutDialog.ResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            // The dismiss listener is removed before dismissing, so confirming
                            // leaves the switch on instead of reverting it.
                            dialog.setOnDismissListener(null);
                            dialog.dismiss();

                        }
                    });
                }
            }
        });

    }

    @OnClick({R.id.qr_codes, R.id.group_chat_name, R.id.group_chat_my_name,R.id.mMoreInfo,R.id.look_all_member,R.id.btn_quit_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.qr_codes:
                //群二维码
                break;
            case R.id.group_chat_my_name:
                //我在群聊里面的名字
                if (group != null) {
                    // Passes an empty name and false. Compare the true flag in the group name
                    // branch below, which only the owner can reach.
                    SetGroupNameActivity.launch(this, SetGroupNameActivity.class, group.getGroupId(), "", false);
                }
                break;
            case R.id.group_chat_name:
                // Only the owner may rename the group. Everyone else gets a tip and nothing opens.
                if (!groupHolder) {
                    ToastUtils.showTip(this, getString(R.string.you_are_not_group_holder));
                    return;
                }
                //更新群聊名称
                if(group != null){
                    int groupID = group.getGroupId();
                    String groupName = group.getGroupName();
                    // The "" prefix turns a null name into the text "null" instead of passing
                    // null.
                    SetGroupNameActivity.launch(this,SetGroupNameActivity.class, groupID, "" + groupName, true);
                }
                break;
            case R.id.look_all_member:
                if(group != null){
                    ChatSessionMemberActivity.launchWithGroup(this, ChatSessionMemberActivity.class, groupHolder, group);
                }
                break;
            case R.id.mMoreInfo:
                break;
            case R.id.btn_quit_group:
                //退出群聊: the creator deletes the group, the others leave it
                if (group != null) {
                    TextDialog3 quitDialog = new TextDialog3(this);
                    quitDialog.show();
                    // The owner sees the delete-group wording and every other member sees the quit
                    // wording, matching the two branches in quitGroup.
                    quitDialog.showTitle(getString(groupHolder ? R.string.delete_group : R.string.quit_group) + ": " + group.getGroupName(), "", false);
                    quitDialog.setListener(new LayoutDialog.ResultCallback() {
                        @Override
                        public void onResult(Object o) {
                            // The dialog is closed before the request starts. quitGroup then
                            // decides between leaving and deleting.
                            quitDialog.dismiss();
                            quitGroup();
                        }
                    });
                }
                break;
        }

    }

    private void quitGroup() {
        // The id is copied into a final local so the callbacks below can still use it after the
        // activity has finished.
        final int groupId = group.getGroupId();
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // Nothing is sent unless a login config exists and reports online. Otherwise only a toast
        // is shown.
        if (userCfg == null || !userCfg.isOnline()) {
            ToastUtils.show(this, getString(R.string.text_esl_call_failed_without_glog_in));
            return;
        }
        if (!groupHolder) {
            // the member takes itself out; the server's group-deleted push then clears this one's copy
            EslEngine.getInstance().sendRequest(new ModifyGroupExecute(groupId, 1, Collections.singletonList(userCfg.getSccid())) {
                @Override
                public void onFail() {
                    ToastUtils.show(SCCAPP.appContext, SCCAPP.appContext.getString(R.string.quit_group_failed));
                }
            });
            // The member leaves this screen at once without waiting for the reply. A failure
            // appears only as that later toast.
            MainActivity.startWithTab(this, MainActivity.class, 0);
            finish();
            return;
        }
        EslEngine.getInstance().sendRequest(new DeleteGroupExecute(groupId) {
            @Override
            public void onFail() {
                ToastUtils.show(SCCAPP.appContext, SCCAPP.appContext.getString(R.string.all_group_fragment_1aa));
            }

            @Override
            public void onSuccess(Scc30.SccdelgroupAck ack) {
                // A null ack or a negative result is treated exactly like a failed request.
                if (ack == null || ack.getResult() < 0) {
                    onFail();
                    return;
                }
                // the server tells the other members; the creator's copy goes the same way
                EslEngine.getInstance().observer.sccGroupDelPush((short) 0, Scc30.SccgroupdelPush.newBuilder().setGroupid(groupId).build());
                // The callback thread is not assumed to be the UI thread, so navigation and finish
                // are posted to it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        MainActivity.startWithTab(ChatSessionInfoActivity.this, MainActivity.class, 0);
                        finish();
                    }
                });
            }
        });
    }

    private void readIntent() {
        Intent intent = getIntent();
        // The holder flag from the intent is only a default. Whenever a group is found below, it
        // is recomputed from the creator id.
        isGroup = intent.getBooleanExtra(GROUP, false);
        groupHolder = intent.getBooleanExtra(BUNDLE_HOLDER, false);
        int groupId = intent.getIntExtra(BUNDLE_ID, 0);
        group = (IntercomGroup) intent.getSerializableExtra(BUNDLE);

        // Skips setup only when a group was expected but neither an object nor a non-zero id came
        // with the intent. For example, isGroup=true, no group and groupId=0 leaves the screen
        // empty. isGroup=false always goes through.
        if (!isGroup || group != null || groupId != 0) {
            if (isGroup && group != null) {
                setTitleText(""+ group.getGroupName());
            }

            if (group != null) {
                LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                int groupCreater = group.getGroupCreater();
                // A creator id of 0 never counts as ownership. For example, creator 0 with a
                // logged-in sccid of 0 still gives groupHolder=false.
                if (groupCreater != 0 && loginUserCfg != null && loginUserCfg.getSccid() == groupCreater) {
                    groupHolder = true;
                } else {
                    groupHolder = false;
                }

                List<IntercomGroupMember> groupMembers = group.getGroupMemberList();
                // The adapter was built before this flag was known, so the real value has to be
                // pushed into it here.
                adapter.setShowAddButtons(groupHolder);
                addMembers(groupMembers);
            } else {
                //加载群组信息
                loadGroup(groupId);
            }
            /**
             * 加载置顶参数
             */
            mChatToTop.setEnabled(false);
            // With a passed group its own id is used. Otherwise the intent id is used, which is
            // what loadGroup is still reading in the background.
            loadTopSession(group != null ? group.getGroupId() : groupId);
        }
    }

    /**
     * 加载群信息
     *
     */
    private void loadGroup(int groupId) {
        new Thread(){
            @Override
            public void run() {
                group = SipDatabaseHelper.getInstance().getIntercomGroup(groupId);
                if (group != null) {
                    int groupCreater = group.getGroupCreater();
                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                    // Same ownership rule as readIntent, written as its negation: any missing
                    // piece means not the owner.
                    if (groupCreater == 0 || loginUserCfg == null || loginUserCfg.getSccid() != groupCreater) {
                        groupHolder = false;
                    } else {
                        groupHolder = true;
                    }
                    // Members are read from a separate query and attached to the group before the
                    // UI step reads them.
                    List<IntercomGroupMember> memberList = SipDatabaseHelper.getInstance().getIntercomGroupMembers(groupId);
                    group.setGroupMemberList(memberList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The null check on the bound view guards against the posted work
                            // running after the views are gone.
                            if (mGroupChatNameLayout != null) {
                                //群聊主题
                                mGroupChatNameLayout.setItem(R.drawable.icon_group_name, getString(R.string.icon_group_name), group == null ? "" : (""+group.getGroupName()));
                            }

                            // The holder flag must reach the adapter before the members are added,
                            // so the add and remove cells match ownership on the first redraw.
                            adapter.setShowAddButtons(groupHolder);
                            addMembers(group.getGroupMemberList());

                            if (group != null) {
                                setTitleText(""+group.getGroupName());
                            }
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Reads the stored session on a new thread, then enables and wires the pin switch on the UI
     * thread. If the database returns no session, the switch stays disabled.
     */
    private void loadTopSession(final int groupId){
        new Thread(){
            public void run() {
                String uniqueMark = AccountUtil.getUniqueMark(ChatSessionInfoActivity.this);
                final MessageSession messageSession=new MessageSession();
                // The session is keyed by the group id as text with type 1. updateTopSession later
                // parses that id back into an int.
                messageSession.setMessageSessionId(groupId+"");
                messageSession.setMessageSessionType(1);
                messageSession.setUniqueMark(uniqueMark);
                // The returned session, not the probe built above, carries the stored topid and is
                // the one handed to updateTopSession.
                MessageSession messageSession1 = SipDatabaseHelper.getInstance().updateSession(messageSession);
                if(messageSession1!=null){
                    final int  topid = messageSession1.getTopid();
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            topId = topid;
                            if (mChatToTop != null) {
                                // A topid above 0 means pinned. For example, a topid of 7 shows
                                // the switch on and a topid of 0 shows it off.
                                mChatToTop.setSeekBar(topId>0);
                                mChatToTop.setEnabled(true);
                                // The listener is attached only after the initial setSeekBar, so
                                // setting the stored state does not send a request.
                                mChatToTop.setSeekBarListener(new CompoundButton.OnCheckedChangeListener() {
                                    @Override
                                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                                        // Skips changes made by updateTopSwitch itself, so
                                        // resetting the switch does not start another request.
                                        if (resettingTopSwitch) {
                                            return;
                                        }
                                        // Disabled until updateTopSwitch re-enables it from a
                                        // request callback, which blocks a second toggle while one
                                        // request is pending.
                                        mChatToTop.setEnabled(false);
                                        updateTopSession(b,messageSession1,null);
                                    }
                                });
                            }

                        }
                    });
                }
            }
        }.start();
    }
    /**
     * Stored from loadTopSession's read for the switch's starting state. Later pin or unpin
     * results are written to the MessageSession object, not to this field.
     */
    private int topId;
    /**
     * True only during updateTopSwitch's programmatic setSeekBar call. The try/finally makes sure
     * it is cleared even if that call throws.
     */
    private boolean resettingTopSwitch;

    /**
     * Delivered on a background thread, so the group's name is updated there and the views are
     * changed through runOnUiThread.
     */
    @Subscribe(threadMode = ThreadMode.BACKGROUND)
    public void onModifyGroupEvent(ModifyGroupEvent modifyEvent) {
        // Only type 1 events for the group shown here are handled. Other types and other group ids
        // are ignored.
        if (modifyEvent != null && modifyEvent.getType() == 1) {
            if (group != null && modifyEvent.getGroupId() == group.getGroupId()) {
                String newName = modifyEvent.getGroupName();
                // A null name becomes the text "null" here, because of the string concatenation.
                group.setGroupName(""+ newName);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Checked again because this runs later on the UI thread.
                        if (group == null) {
                            return;
                        }

                        setTitleText(""+group.getGroupName());
                        if (mGroupChatNameLayout != null) {
                            //群聊主题
                            mGroupChatNameLayout.setItem(R.drawable.icon_group_name, getString(R.string.icon_group_name), group == null ? "" : (""+group.getGroupName()));
                        }
                    }
                });
            }
        }
    }

    private void addMembers(List<IntercomGroupMember> members) {
        // Ignores calls until the adapter and grid exist, and ignores null or empty lists.
        if (adapter != null && mRecyclerview != null && members != null && members.size() > 0) {
            groupMembers.addAll(members);
            // The "look at all members" link appears once the list holds 20 or more entries. For
            // example, 19 members keep it hidden and adding one more shows it. Nothing here hides
            // it again.
            if(groupMembers.size()>=20){
                mLookAllMember.setVisibility(View.VISIBLE);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Passes the whole group as a serializable extra, so readIntent can skip the database load.
     */
    public static void startGroupActivity(final Context context, final Class cls, final boolean isGroup, final boolean isGroupHolder, final IntercomGroup group) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(GROUP, isGroup);
        intent.putExtra(BUNDLE_HOLDER, isGroupHolder);
        intent.putExtra(BUNDLE, group);
        context.startActivity(intent);
    }

    /**
     * Passes only the id, which makes readIntent fall back to loadGroup.
     */
    public static void startGroupActivity(final Context context, final Class cls, final boolean isGroup, final boolean isGroupHolder, final int groupId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(GROUP, isGroup);
        intent.putExtra(BUNDLE_HOLDER, isGroupHolder);
        intent.putExtra(BUNDLE_ID, groupId);
        context.startActivity(intent);
    }


    /**
     * b is the switch's new state: true sends a pin request and false sends an unpin request. The
     * result comes back only through updateTopSwitch, which re-enables the switch and sets its
     * final position.
     */
    public void updateTopSession(final boolean b, final MessageSession messageSession,final MessageListPopupWindow popWindow) {
        // With no network the method returns before any request or updateTopSwitch call.
        if (!CONSTANTS.isNetWorkAvailable(ChatSessionInfoActivity.this)) {
            ToastUtils.showToast(ChatSessionInfoActivity.this, getString(R.string.net_error_tip));
            return;
        }
        if(b){
            final LoginUserCfg accountBean = EslEngine.getInstance().getLoginUserCfg();
            // The session id was written by loadTopSession as groupId+"", so parseInt gets back
            // the group id.
            EslEngine.getInstance().sendRequest(new CreateTopSessionExecute(accountBean.getSccid(), Integer.parseInt(messageSession.getMessageSessionId()), messageSession.getMessageSessionType()) {
                @Override
                public void onFail() {
                    if(ChatSessionInfoActivity.this !=null){
                        ToastUtils.showToast(ChatSessionInfoActivity.this,"置顶失败");
                    }
                    updateTopSwitch(false, true);
                }

                @Override
                public void onSuccess(Scc30.createtopSessionAck createTopSession) {
                    // On success the session stores the server's topid, the current time as its
                    // sticky time, and show level 1, then is merged through MessageHelper.
                    messageSession.setStickyTime(System.currentTimeMillis());
                    messageSession.setTopid(createTopSession.getTopid());
                    messageSession.setShowLevel(1);
                    MessageHelper.mergeMessageSession(messageSession);
                    if(ChatSessionInfoActivity.this !=null){
                        ToastUtils.showToast(ChatSessionInfoActivity.this,"置顶成功");
                    }
                    updateTopSwitch(true, true);
                }
                @Override
                public void onTimeout() {
                    if(ChatSessionInfoActivity.this !=null){
                        ToastUtils.showToast(ChatSessionInfoActivity.this,"置顶失败");
                    }
                    updateTopSwitch(false, true);
                }
            });
        }else{
            // Unpinning is addressed only by the stored topid, which onSuccess then resets to 0
            // along with the show level and sticky time.
            EslEngine.getInstance().sendRequest(new DelTopSessionExecute(messageSession.getTopid()) {
                @Override
                public void onFail() {
                    if(ChatSessionInfoActivity.this !=null){
                        ToastUtils.showToast(ChatSessionInfoActivity.this,"取消失败");
                    }
                    updateTopSwitch(false, false);
                }
                @Override
                public void onSuccess(Scc30.deltopSessionAck deltopSessionAck) {
                    messageSession.setTopid(0);
                    messageSession.setShowLevel(0);
                    messageSession.setStickyTime(0L);
                    MessageHelper.mergeMessageSession(messageSession);
                    if(ChatSessionInfoActivity.this !=null){
                        ToastUtils.showToast(ChatSessionInfoActivity.this,"取消成功");
                    }
                    updateTopSwitch(true, false);
                }

                @Override
                public void onTimeout() {
                    if(ChatSessionInfoActivity.this !=null){
                        ToastUtils.showToast(ChatSessionInfoActivity.this,"取消失败");
                    }
                    updateTopSwitch(false, false);
                }
            });
        }
    }

    /**
     * The first argument says whether the request succeeded and the second whether it was a pin
     * request. The switch ends on when the pin request succeeded or the unpin request failed. For
     * example, (true,true) gives on, (false,true) gives off, (true,false) gives off, and
     * (false,false) gives on.
     */
    private void updateTopSwitch(final boolean success, final boolean topSettingSuccess){
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if(mChatToTop!=null){
                    mChatToTop.setEnabled(true);
                    resettingTopSwitch = true;
                    try {
                        if(topSettingSuccess){
                            mChatToTop.setSeekBar(success);
                        }else{
                            mChatToTop.setSeekBar(!success);
                        }
                    } finally {
                        resettingTopSwitch = false;
                    }

                }
            }
        });
    }
}
