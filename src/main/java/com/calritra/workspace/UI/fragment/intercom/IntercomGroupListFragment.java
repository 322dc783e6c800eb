/*
 * Lists the intercom groups that were not created by the logged-in user, and lets the user open a
 * group's chat or enter a group; the delete action is ignored. The lifecycle matches
 * AllGroupFragment: the first lazyLoad with a bound view loads the groups and registers a listener
 * with IntercomHelper, events re-run loadGroups through a posted Runnable, and onDestroy
 * unregisters the listener. loadGroups records the current group as entered and keeps only the
 * groups whose creator differs from the user's sccid.
 */
package com.calritra.workspace.UI.fragment.intercom;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LazyFragment;
import app.esl.listener.IntercomHelper;
import app.util.ClickUtils;
import app.util.ToastUtils;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.adapter.AllGroupAdapter;
import com.calritra.workspace.bean.IntercomGroup;

import listener.IntercomEvents;
import listener.MemberClickListener;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public class IntercomGroupListFragment extends LazyFragment {

    public static final String TAG = IntercomGroupListFragment.class.getSimpleName();

    @BindView(2131296973)
    public RecyclerView mIntercomGroupRecycler;
    public List<IntercomGroup> groups = new ArrayList<>();
    public AllGroupAdapter adapter;
    /**
     * A value of 0 with enteredGroup null means no group is entered. Both are set together by
     * updateEnteredGroup and read before entering another group.
     */
    public int enteredGroupId = 0;
    public IntercomGroup enteredGroup = null;

    /**
     * 按照列表的方式展示对讲组
     *
     * @param groups 对讲组数据
     */
    public final void showGroups(List<IntercomGroup> groups) {
        // Requires initView2 to have created adapter; unlike AllGroupFragment, this method does
        // not check for it.
        if (null != groups) {
            adapter.replaceData(groups);
        }
    }

    @Override
    public void onDestroy() {
        IntercomHelper.getInstance().removeListener(listener);
        super.onDestroy();
    }

    /**
     * 监听对讲组的事件
     */
    public IntercomEvents.IntercomEventListener listener = new IntercomEvents.IntercomEventListener() {
        // Here a removal also triggers a reload, along with enter and update events.
        @Override
        public void onGroupRemoved(int state) {
            refreshGroups();
        }

        @Override
        public void onLoginStateChanged(boolean success, LoginUserCfg loginUserCfg, int errCode) {
        }

        @Override
        public void onEnterGroup(boolean isEnter, List<IntercomGroup> intercomGroups, IntercomGroup intercomGroup) {
            if (intercomGroups != null) {
                for (IntercomGroup group : intercomGroups) {
                    if (group.isCheck()) {
                        Logger2.info(TAG, "进入组的消息 group.isCheck():" + group);
                    }
                }
            }
            Logger2.info(TAG, "进入组的消息 :" + intercomGroup);
            refreshGroups();
        }

        @Override
        public void onGroupUpdated(IntercomGroup intercomGroup) {
            refreshGroups();
        }

        @Override
        public void onGroupAdded(IntercomGroup intercomGroup) {
        }

        @Override
        public void onSpeakerStop(int first, int second, int third, int fourth) {
        }

        @Override
        public void onSpeakerStart(int mode, int oldGroup, int newGroup) {

        }
    };

    /**
     * Cleared on the first lazyLoad that finds the view bound, so loading and listener
     * registration happen once per instance.
     */
    public boolean pendingLoad = true;

    @Override
    public void lazyLoad() {
        if (mIntercomGroupRecycler == null) {
            return;
        }
        Logger2.debug(TAG, "onUserVisible1111111");
        if (pendingLoad) {
            pendingLoad = false;
            loadGroups();
            IntercomHelper.getInstance().addListener(listener);
        }
    }

    /**
     * 加载不是当前用户创建的对讲组数据
     */
    public final void loadGroups() {
        // Both are read fresh on each call, so every reload reflects IntercomHelper's state at
        // that moment.
        List<IntercomGroup> intercomGroups = IntercomHelper.getInstance().getGroups();
        IntercomGroup intercomGroup = IntercomHelper.getInstance().getCurrentGroup();
        // With no groups the list is emptied and the entered state is reset.
        if (intercomGroups == null || intercomGroups.size() == 0) {
            updateEnteredGroup(false, null);
            showGroups(new ArrayList<IntercomGroup>());
            return;
        }
        if (intercomGroup == null) {
            updateEnteredGroup(false, null);
        } else {
            // Marks the current group object checked and records it as the one to leave before
            // entering another.
            intercomGroup.setCheck(true);
            updateEnteredGroup(true, intercomGroup);
        }
        List<IntercomGroup> showGroups = new ArrayList<>();
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        int userSccId = loginUserCfg == null ? -1 : loginUserCfg.getSccid();
        for (IntercomGroup group : intercomGroups) {
            // The exact complement of AllGroupFragment's filter. With sccid 7 and groups created
            // by 7, 3 and 7, only the group by 3 is shown. With no login config userSccId is -1,
            // so every group is kept.
            if (!(userSccId != -1 && group.getGroupCreater() == userSccId)) {
                showGroups.add(group);
            }
        }
        showGroups(showGroups);
    }

    private void refreshGroups() {
        postLoadGroups();
    }

    public final void postLoadGroups() {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                // Skips the reload if the binding was cleared before the Runnable runs.
                if (mIntercomGroupRecycler != null) {
                    loadGroups();
                }
            }
        });
    }


    public IntercomGroupListFragment() {
    }

    @Override
    public int getLayoutId() {
        return 2131493161;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        mIntercomGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // Both flags are false here, and no empty view is set, unlike in AllGroupFragment.
        adapter = new AllGroupAdapter(2131493229, groups, false, false);
        mIntercomGroupRecycler.setAdapter(adapter);
        adapter.setMemberClickListener(new MemberClickListener() {
            @Override
            public void onItemClick(int position) {
                if (groups == null || getContext() == null) {
                    return;
                }
                IntercomGroup group = groups.get(position);
                if (group == null) {
                    return;
                }
                ChatActivity.launchSessionInfo(getContext(), ChatActivity.class, true, group);
            }

            @Override
            public void onItemAction(int type, int position) {
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                // Opening a chat needs no login, but any item action needs an online login;
                // otherwise a toast is shown.
                if (userCfg == null || !userCfg.isOnline()) {
                    ToastUtils.show(getContext(), getString(2131886126));
                    return;
                }

                if (groups == null || getContext() == null) {
                    return;
                }
                IntercomGroup group = groups.get(position);
                if (group == null) {
                    return;
                }
                switch (type) {
                    // The delete type is accepted here but does nothing.
                    case 0://删除按钮
                        break;
                    case 1:
                        // A tap while an enter is still pending shows a toast and is dropped.
                        if (IntercomHelper.getInstance().isEnterPending()) {
                            Toast.makeText(getContext(), getString(2131887108), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        List<IntercomGroup> list = IntercomHelper.getInstance().getGroups();
                        if (null != list) {
                            for (IntercomGroup resource : list) {
                                //重置所有组的进入状态
                                resource.setCheck(false);
                            }
                        }
                        // Clears every checked state before the enter request; the next loadGroups
                        // marks the current group again.
                        adapter.clearChecks();
                        adapter.notifyDataSetChanged();
                        // Leaves the previously entered group, if any, before joining the selected
                        // one.
                        if (enteredGroupId > 0 && enteredGroup != null) {
                            //有一个进入的组，需要把它退出
                            IntercomHelper.getInstance().leaveGroup(userCfg, enteredGroupId);
                        }
                        IntercomHelper.getInstance().enterGroup(group);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    /**
     * 更新进入的组
     */
    public final void updateEnteredGroup(boolean success, IntercomGroup intercomGroup) {
        // Updates only while the view is bound; on success intercomGroup must be non-null, because
        // its ID is read.
        if (success) {
            if (mIntercomGroupRecycler != null) {
                enteredGroup = intercomGroup;
                enteredGroupId = intercomGroup.getGroupId();
            }
        } else {
            if (mIntercomGroupRecycler != null) {
                enteredGroupId = 0;
                enteredGroup = null;
            }
        }

    }

}
