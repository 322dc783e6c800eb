/*
 * Lists the intercom groups that the logged-in user created, and lets the user open a group's
 * chat, enter a group or delete it. Loading is deferred: the first lazyLoad with a bound view runs
 * loadGroups and then registers a listener with IntercomHelper. Enter and update events from that
 * listener re-run loadGroups through a posted Runnable, and onDestroy unregisters the listener.
 * loadGroups reads the groups and the current group from IntercomHelper, records which group is
 * entered and filters the groups by creator. A delete request goes through EslEngine; on success a
 * group-deleted push is fed to the engine's observer and the row is removed on the UI thread.
 */
package com.calritra.workspace.UI.fragment.intercom;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.base.LazyFragment;
import app.esl.listener.IntercomHelper;
import app.group.Scc30;
import app.util.ClickUtils;
import app.util.ToastUtils;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.DeleteGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.adapter.AllGroupAdapter;
import com.calritra.workspace.bean.IntercomGroup;

import listener.IntercomEvents;
import listener.MemberClickListener;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public class AllGroupFragment extends LazyFragment {

    public static final String TAG = AllGroupFragment.class.getSimpleName();

    @BindView(2131296407)
    public RecyclerView mAllGroupRecycler;
    /**
     * The list handed to the adapter in initView2; item callbacks read it by position, and a
     * successful delete removes entries from it.
     */
    public List<IntercomGroup> groups = new ArrayList<>();
    public AllGroupAdapter adapter;
    public TextView emptyText;
    /**
     * A value of 0 with enteredGroup null means no group is entered. updateEnteredGroup sets both
     * together, and onItemAction reads them to leave the current group before entering another
     * one.
     */
    public int enteredGroupId = 0;
    public IntercomGroup enteredGroup = null;

    /**
     * 按照列表的方式展示对讲组
     *
     * @param groups 对讲组数据
     */
    public final void showGroups(List<IntercomGroup> groups) {
        // Does nothing until initView2 has created the adapter. emptyText is assigned in that same
        // call, so it is non-null whenever adapter is.
        if (null != groups && null != adapter && null != mAllGroupRecycler) {
            emptyText.setText(getString(2131887040));
            adapter.replaceData(groups);
        }
    }

    @Override
    public void onDestroy() {
        // The listener is added only once, in lazyLoad, and is removed here when the fragment
        // itself is destroyed, not when its view is.
        IntercomHelper.getInstance().removeListener(listener);
        super.onDestroy();
    }

    /**
     * 监听对讲组的事件
     */
    public IntercomEvents.IntercomEventListener listener = new IntercomEvents.IntercomEventListener() {
        // Removal, add, login and speaker events are ignored here. Only onEnterGroup and
        // onGroupUpdated cause a reload.
        @Override
        public void onGroupRemoved(int state) {
        }

        @Override
        public void onLoginStateChanged(boolean success, LoginUserCfg loginUserCfg, int errCode) {

        }

        @Override
        public void onEnterGroup(boolean isEnter, List<IntercomGroup> intercomGroups, IntercomGroup intercomGroup) {
            // This loop only logs the groups already marked checked. The reload does not use this
            // list; loadGroups reads IntercomHelper again.
            if (intercomGroups != null) {
                for (IntercomGroup group : intercomGroups) {
                    if (group.isCheck()) {
                        Logger2.info(TAG, "进入组的消息 group.isCheck():" + group);
                    }
                }
            }
           Logger2.info(TAG, "进入组的消息 :" + intercomGroup);
            // Goes through postLoadGroups, so the reload runs from a posted Runnable and is
            // skipped if the binding has been cleared by then.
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
     * Stays true until a lazyLoad call finds the view bound, so the first load and the listener
     * registration happen once per fragment instance.
     */
    public boolean pendingLoad = true;

    @Override
    public void lazyLoad() {
        // Returns without clearing pendingLoad, so a later call can still do the first load.
        if (mAllGroupRecycler == null) {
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
     * Example of the creator filter: with sccid 7 and groups created by 7, 3 and 7, two groups are
     * shown. Without a login config userSccId is -1 and no group is shown.
     */
    public final void loadGroups() {
        List<IntercomGroup> intercomGroups = IntercomHelper.getInstance().getGroups();
        IntercomGroup intercomGroup = IntercomHelper.getInstance().getCurrentGroup();
        // With no groups the shown list is emptied. The entered state and the empty text are
        // reset too.
        if (intercomGroups == null || intercomGroups.size() == 0) {
            updateEnteredGroup(false, null);
            emptyText.setText(getString(2131887040));
            showGroups(new ArrayList<IntercomGroup>());
            return;
        }
        if (intercomGroup == null) {
            updateEnteredGroup(false, null);
        } else {
            // Marks the current group object as checked. onItemAction refuses to delete any group
            // whose isCheck is true.
            intercomGroup.setCheck(true);
            updateEnteredGroup(true, intercomGroup);
        }
        List<IntercomGroup> showGroups = new ArrayList<>();
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // -1 stands for "no login config". The userSccId check in the loop keeps a group whose
        // creator is -1 from matching in that case.
        int userSccId = loginUserCfg == null ? -1 : loginUserCfg.getSccid();
        for (IntercomGroup group:intercomGroups) {
            if (userSccId != -1 && group.getGroupCreater() == userSccId) {
                showGroups.add(group);
            }
        }
        // showGroups ignores this call until initView2 has created the adapter.
        showGroups(showGroups);
    }

    private void refreshGroups() {
        postLoadGroups();
    }

    public final void postLoadGroups() {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                // Guards the case where the binding was cleared or initView2 had not run before
                // the Runnable executed.
                if (adapter != null && mAllGroupRecycler != null) {
                    loadGroups();
                }
            }
        });
    }


    public AllGroupFragment() {}

    @Override
    public int getLayoutId() {
        return 2131493108;
    }

    /**
     * Runs with the views bound. It sets up a vertical list over groups, adds an empty view whose
     * text is later changed by showGroups and loadGroups, and adds callbacks for opening, deleting
     * and entering groups.
     */
    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        mAllGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        // The two true flags differ from IntercomGroupListFragment, which passes false, false to
        // the same adapter and layout.
        adapter = new AllGroupAdapter(2131493229, groups, true, true);
        mAllGroupRecycler.setAdapter(adapter);
        View emptyView = View.inflate(getContext(), 2131493048, null);
        emptyText = (TextView) emptyView.findViewById(2131296764);
        adapter.setEmptyView(emptyView);
        emptyText.setText(getString(2131886851));
        adapter.setMemberClickListener(new MemberClickListener() {
            @Override
            public void onItemClick(int position) {
                if (groups == null || getContext() == null) {
                    return;
                }
                // The position indexes groups directly; the null check covers only a null element.
                IntercomGroup group = groups.get(position);
                if (group == null) {
                    return;
                }
                ChatActivity.launchSessionInfo(getContext(), ChatActivity.class, true, group);
            }

            @Override
            public void onItemAction(int type, int position) {
                LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
                // Both actions need an online login. Without one, a toast is shown and no request
                // is sent.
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
                    // Type 0 deletes and type 1 enters; any other type falls through and does
                    // nothing.
                    case 0:
                        if (group.isCheck()) {
                            //已经进入的对讲组不能进行删除
                            ToastUtils.show(getContext(), getString(2131887466));
                            return;
                        }
                        deleteGroup(group, position, userCfg);
                        break;
                    case 1:
                        // Only one enter may be pending at a time. A tap while IntercomHelper
                        // reports one shows a toast and is dropped.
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
                        // Clears the checked state in both the adapter and the helper's groups
                        // before entering. The current group is marked again by the loadGroups
                        // that the following enter event triggers.
                        adapter.clearChecks();
                        adapter.notifyDataSetChanged();
                        Logger2.info(TAG, "enterIntercom:" + enteredGroup + "  " + enteredGroupId);
                        // The values come from the last loadGroups. leaveGroup is sent before
                        // enterGroup, so the previously entered group is left before the new one
                        // is joined.
                        if (enteredGroupId > 0 && enteredGroup != null) {
                            //有一个进入的组，需要把它退出
                            IntercomHelper.getInstance().leaveGroup(userCfg, enteredGroupId);
                        }
                        IntercomHelper.getInstance().enterGroup(group);
                        break;
                }
            }
        });
    }

    /**
     * 请求服务器进行删除组
     */
    public final void deleteGroup(IntercomGroup group, int pos, LoginUserCfg userCfg) {
       // A null ack or a negative result is sent to onFail, so every outcome ends in
       // onDeleteGroupResultFor, with false on failure and true on success.
       EslEngine.getInstance().sendRequest(new DeleteGroupExecute(group.getGroupId()) {
           @Override
           public void onFail() {
               onDeleteGroupResultFor(false, group, pos, userCfg);
           }

           @Override
           public void onSuccess(Scc30.SccdelgroupAck ack) {
               if (null == ack || ack.getResult() < 0) {
                   onFail();
                   return;
               }
               onDeleteGroupResultFor(true, group, pos, userCfg);
           }
       });
    }

    /**
     * 删除对讲组的操作结果
     */
    public final void onDeleteGroupResultFor(boolean deleteSuccess, IntercomGroup g, int pos, LoginUserCfg userCfg) {
        //Fragment 已脱离 Activity 时 getActivity 为 null
        Activity activity = getActivity();
        // On failure a toast is shown on the UI thread, and only while the fragment is attached to
        // an activity.
        if (!deleteSuccess) {
            if (activity != null) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(activity, activity.getString(2131886506));
                    }
                });
            }
            return;
        }
        Logger2.debug(TAG, "deleteGroupComplete  ");
        // the server tells the other members; the creator's copy goes the same way
        EslEngine.getInstance().observer.sccGroupDelPush((short) 0, Scc30.SccgroupdelPush.newBuilder().setGroupid(g.getGroupId()).build());
        if (activity == null) {
            return;
        }
        String lead = "\"" +userCfg.getDisplayname() +"\"" + activity.getString(2131886507);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(getContext(), getString(2131886510));
                if (adapter != null && mAllGroupRecycler != null) {
                    emptyText.setText(getString(2131887040));
                    // Removes only the first entry with a matching group ID, then redraws the
                    // whole list. For example, with IDs [4, 9, 4] and ID 4, only index 0 is
                    // removed.
                    for (int i = 0; i < groups.size(); i++) {
                        if (groups.get(i).getGroupId() == g.getGroupId()) {
                            groups.remove(i);
                            break;
                        }
                    }
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 更新进入的组
     */
    public final void updateEnteredGroup(boolean success, IntercomGroup intercomGroup) {
        Logger2.info(TAG, "enterSuccess:" + success + "  ,intercomGroup:" + intercomGroup);
        // Changes state only while the view is bound; otherwise the previous entered state is
        // kept. On success intercomGroup must be non-null, because its ID is read.
        if (success) {
            if (mAllGroupRecycler != null) {
                enteredGroup = intercomGroup;
                enteredGroupId = intercomGroup.getGroupId();
            }
        } else {
            if (mAllGroupRecycler != null) {
                enteredGroupId = 0;
                enteredGroup = null;
            }
        }

    }

}
