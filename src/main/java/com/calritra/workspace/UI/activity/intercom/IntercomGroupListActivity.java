/*
 * Lists every intercom group and lets the logged-in user switch into one. initView sets up the
 * list, loads the groups from IntercomHelper and registers a listener. After that, group updates,
 * removals and enter results reload the list through postRefresh, and onDestroy removes the
 * listener. loadGroups checks IntercomHelper's current group and records it as the selection. The
 * switch action uses that selection to leave the old group before entering the tapped one.
 */
package com.calritra.workspace.UI.activity.intercom;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.adapter.AllGroupAdapter;
import com.calritra.workspace.bean.IntercomGroup;

import app.esl.listener.IntercomHelper;

import app.util.ClickUtils;

import app.util.ToastUtils;

import listener.IntercomEvents;
import listener.MemberClickListener;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public class IntercomGroupListActivity extends SimpleToolbarActivity {
    @BindView(R.id.imcom_group_recycler)
    public RecyclerView mIntercomGroupRecycler;

    public AllGroupAdapter adapter;
    public List<IntercomGroup> groups = new ArrayList<>();

    /**
     * 0 means no group is selected. loadGroups keeps this in step with IntercomHelper's current
     * group.
     */
    public int selectedGroupId = 0;
    public IntercomGroup selectedGroup= null;

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("群组列表");
        setupRecycler();
        registerListener();
    }

    public final void registerListener() {
        // The list is loaded once before the listener is added, so it shows groups even if no
        // event ever arrives.
        loadGroups();
        IntercomHelper.getInstance().addListener(groupListener);
    }

    @Override
    public void onDestroy() {
        // The listener is removed before super so that IntercomHelper stops calling into this
        // finished screen.
        IntercomHelper.getInstance().removeListener(groupListener);
        super.onDestroy();
    }

    /**
     * Callbacks that change the group set never touch the list directly. Each one asks postRefresh
     * to run loadGroups again.
     */
    public IntercomEvents.IntercomEventListener groupListener = new IntercomEvents.IntercomEventListener() {
        @Override
        public void onGroupUpdated(IntercomGroup group) {
            postRefresh();
        }

        @Override
        public void onGroupRemoved(int type) {
            postRefresh();
        }

        @Override
        public void onEnterGroup(boolean enterGroupSucess, List<IntercomGroup> groups, IntercomGroup currentGroup) {
            // This part only logs: the checked groups and the current group are written out, and
            // then the list is reloaded.
            if(groups!=null) {
                for (IntercomGroup group : groups) {
                    if (group.isCheck()) {
                        Logger2.log("IntercomGroupListActivity", "进入组的消息 group.isCheck():" + group);
                    }
                }
            }

            Logger2.log("IntercomGroupListActivity", "进入组的消息 :" + currentGroup);

            postRefresh();
        }

        @Override
        public void onLoginStateChanged(boolean ok, LoginUserCfg userCfg, int reason) {
        }

        @Override
        public void onGroupAdded(IntercomGroup group) {
        }

        @Override
        public void onSpeakerStop(int stateCode, int from, int to, int reason) {

        }

        @Override
        public void onSpeakerStart(int talkerId, int type, int flag) {

        }

    };

    public final void setupRecycler() {
        mIntercomGroupRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new AllGroupAdapter(R.layout.item_my_group, groups,false,true);

        mIntercomGroupRecycler.setAdapter(adapter);


        adapter.setMemberClickListener(new MemberClickListener() {
            @Override
            public void onItemAction(int clickType, int memberId) {
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                // Every action needs an online login. Without one, a toast asks the user to log in
                // first.
                if(userCfg == null || !userCfg.isOnline()){
                    ToastUtils.show(IntercomGroupListActivity.this,getString(R.string.login_first));
                    return ;
                }
                if(groups == null){
                    return;
                }

                // memberId is used as a position in groups here, not as a group id.
                IntercomGroup group = groups.get(memberId);
                if(group == null){
                    return ;
                }
                // Type 0 does nothing, type 1 switches groups, and any other value is ignored.
                switch (clickType){
                    case 0 :
                        break;
                    case 1 :
                        // While an enter request is still pending, a second switch is refused with
                        // a toast.
                        if (IntercomHelper.getInstance().isEnterPending()) {
                            Toast.makeText(IntercomGroupListActivity.this, getString(R.string.group_enter_pending), Toast.LENGTH_SHORT).show();
                            return ;
                        }
                        // Check marks are cleared on IntercomHelper's groups as well as on the
                        // adapter's items, so the old current group loses its mark.
                        List<IntercomGroup> rawGroups = IntercomHelper.getInstance().getGroups();
                        if(rawGroups!= null){
                            for(IntercomGroup group1 : rawGroups ){
                                group1.setCheck(false);
                            }
                        }
                        adapter.clearChecks();
                        adapter.notifyDataSetChanged();

                        // The group entered before is left first. For example, if group 7 is
                        // selected and group 9 is tapped, leaveGroup(7) runs and then
                        // enterGroup(9). With selectedGroupId 0 there is nothing to leave.
                        if (selectedGroupId > 0 && selectedGroup != null ) {
                            IntercomHelper.getInstance().leaveGroup(userCfg, selectedGroupId);
                        }
                        // The list is not rebuilt here. It updates when the enter result comes
                        // back through onEnterGroup.
                        IntercomHelper.getInstance().enterGroup(group);
                        break;
                }
            }

            @Override
            public void onItemClick(int clickType) {
                if(groups == null){
                    return;
                }
            }

        });

    }

    public final void loadGroups() {
        List<IntercomGroup> allGroups = IntercomHelper.getInstance().getGroups();

        IntercomGroup currentGroup = IntercomHelper.getInstance().getCurrentGroup();
        if (allGroups == null || allGroups.size() == 0) {
            // With no groups the selection is cleared and the adapter is emptied.
            setSelectedGroup(false, null);
            updateAdapter(new ArrayList<IntercomGroup>());
            return;
        }
        // When groups exist but none is current, the selection is cleared.
        if (currentGroup == null) {
            setSelectedGroup(false, null);
        } else {
            // Checking the current group shows its row as selected and stores the id that a later
            // switch will leave.
            currentGroup.setCheck(true);
            setSelectedGroup(true, currentGroup);
        }

        List<IntercomGroup> showGroups = new ArrayList<>();
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        int createrId = userCfg == null ? 0 :userCfg.getSccid();

        // Every group is shown, not only the ones this user created.
        for (IntercomGroup group : allGroups) {
            showGroups.add(group);
        }

        updateAdapter(showGroups);
    }

    public final void updateAdapter(List<IntercomGroup> groups) {
        // A null list leaves the adapter as it is, while an empty list empties it.
        if (groups == null) {
            return;
        }
        adapter.replaceData(groups);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercom_group;
    }

    /**
     * Opens the screen with viewerId stored under the "groupId" extra.
     */
    public static void start(Context context, int viewerId){
        Intent intent = new Intent(context, IntercomGroupListActivity.class);
        intent.putExtra("groupId", viewerId);
        context.startActivity(intent);
    }

    public final void postRefresh() {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                // The reload runs later. If unbind has cleared the recycler by then, nothing is
                // loaded.
                if (mIntercomGroupRecycler != null) {
                    loadGroups();
                }
            }
        });
    }

    /**
     * groupId is a flag: true stores group and its id, and false clears both. Neither branch
     * changes anything once the recycler has been unbound.
     */
    public final void setSelectedGroup(boolean groupId, IntercomGroup group) {
        if (groupId) {
            if (mIntercomGroupRecycler == null) {
                return;
            }
            selectedGroup = group;
            selectedGroupId = group.getGroupId();
        } else {
            if (mIntercomGroupRecycler == null) {
                return;
            }
            selectedGroupId = 0;
            selectedGroup = null;
        }
    }
}
