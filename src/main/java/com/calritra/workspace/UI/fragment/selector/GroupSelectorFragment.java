/*
 * Shows the intercom groups stored in the local database and lets the user pick one, in one of two
 * modes chosen by the factory method. Built with newInstance, it is a single-select forwarding
 * picker: tapping marks one group and enables the confirm view, which sends through the hosting
 * ForwardLiveActivity. Built with newInstanceWithTitle, the confirm view is hidden, and tapping a
 * group finishes the activity and posts a ChatListEvent carrying that group. Groups load on a
 * background thread, which drops the forwarded session's own group, then are copied into the
 * shared groups list on the UI thread.
 */
package com.calritra.workspace.UI.fragment.selector;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.lorreno.demo.R;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.live.ForwardLiveActivity;
import com.calritra.workspace.UI.adapter.GroupSelectorAdapter;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.ChatBean;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageSession;

import event.ChatListEvent;

import java.util.ArrayList;
import java.util.List;

import app.database.SipDatabaseHelper;

import app.util.ClickUtils;

import org.greenrobot.eventbus.EventBus;

public class GroupSelectorFragment extends WhiteToolbarFragmentation {
    @BindView(R.id.rv_live)
    public RecyclerView mGroupRecycler;
    @BindView(R.id.set_item_logout)
    public TextView mSetItemLogout;

    /**
     * Renders the groups list by reference, so in-place changes to that list show after
     * notifyDataSetChanged.
     */
    public GroupSelectorAdapter groupAdapter;
    public List<IntercomGroup> groups;
    public MessageSession messageSession;
    /**
     * The currently checked group, compared by reference to ignore repeat taps on it.
     */
    public IntercomGroup selectedGroup = null;
    /**
     * True from the moment a forward is sent until its callback runs; while true, back presses are
     * swallowed.
     */
    public boolean confirmed = false;
    /**
     * Non-empty only in the title mode; it switches both the toolbar text and the tap behaviour.
     */
    public String title = "";

    public GroupSelectorFragment() {
        // The one list instance the adapter is given; loadGroups refills it in place rather than
        // replacing it.
        this.groups = new ArrayList();
    }


    @Override
    public int getLayoutId() {
        return R.layout.group_selector_fragment;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        Bundle bundle = getArguments();
        messageSession = (MessageSession) bundle.getSerializable("messageSession");
        // In the newInstance path no title is stored, so this is null, and TextUtils.isEmpty
        // treats null as empty, falling back to the default title.
        title = bundle.getString("titleString");
        if (!TextUtils.isEmpty(title)) {
            setTitle("" + title);
            // Hidden in title mode, where a single tap completes the choice.
            mSetItemLogout.setVisibility(View.GONE);
        } else {
            setTitle("转发到群组");
        }
        initViews();
    }

    public static GroupSelectorFragment newInstance(MessageSession messageSession) {
        Bundle args = new Bundle();
        args.putSerializable("messageSession", messageSession);
        GroupSelectorFragment fragment = new GroupSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static GroupSelectorFragment newInstanceWithTitle(String title) {
        Bundle args = new Bundle();
        args.putString("titleString", title);
        GroupSelectorFragment fragment = new GroupSelectorFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public boolean onBackPressedSupport() {
        // Returning true reports the back press as handled, keeping the user on this screen while
        // a forward is in flight.
        if (confirmed) {
            return true;
        } else {
            return super.onBackPressedSupport();
        }
    }

    //目前只允许单选组
    @OnClick(R.id.set_item_logout)
    public void onViewClicked() {
        // Nothing chosen yet; the confirm view also stays disabled until the first pick.
        if (selectedGroup == null) {
            return;
        }
        // Forwarding happens only under ForwardLiveActivity; under any other host the click does
        // nothing.
        if (activity2 instanceof ForwardLiveActivity) {
            confirmed = true;
            ForwardLiveActivity forwardLiveActivity = (ForwardLiveActivity) activity2;
            ForwardLiveActivity.ForwardCallback forwardCallback = new ForwardLiveActivity.ForwardCallback() {
                @Override
                public void onResult(boolean result) {
                    // Cleared whatever the result, so back navigation works again once sending
                    // completes.
                    confirmed = false;
                }
            };
            // The leading 1 matches the value this file also uses for group sessions and group
            // chat entries.
            forwardLiveActivity.sendForwardMessages(1, selectedGroup, null, forwardCallback);
        }
    }

    private void initViews() {
        this.mGroupRecycler.setLayoutManager(new LinearLayoutManager(this.activity2, RecyclerView.VERTICAL, false));
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // The adapter shares the groups list and receives the user's sccid from the login config.
        this.groupAdapter = new GroupSelectorAdapter(R.layout.group_selector_item, this.groups, loginUserCfg.getSccid());
        this.mGroupRecycler.setAdapter(this.groupAdapter);

        // The empty view shows until groups arrive; loadGroups replaces its text when the database
        // has none.
        View notDataView = View.inflate(activity2, R.layout.list_empty_layout2, null);
        titleView = notDataView.findViewById(R.id.empty_title);
        this.groupAdapter.setEmptyView(notDataView);
        titleView.setText(getString(2131886851));
        // Disabled until a group is tapped, matching the null check in onViewClicked.
        mSetItemLogout.setEnabled(false);
        this.groupAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes groups, the same list the adapter displays.
                IntercomGroup intercomGroup = groups.get(position);
                if (selectedGroup == intercomGroup) {
                    return;
                }
                if (!TextUtils.isEmpty(title)) {
                    // Title mode: closes the host and posts a one-element list wrapping the tapped
                    // group as a type-1 chat entry, with no selection state kept.
                    activity2.finish();
                    List<ChatBean> chatBeanList = new ArrayList<>();
                    ChatBean chatBean = new ChatBean();
                    chatBean.setIntercomGroup(intercomGroup);
                    chatBean.setType(1);
                    chatBeanList.add(chatBean);
                    EventBus.getDefault().post(new ChatListEvent(chatBeanList));
                    return;
                }
                selectedGroup = intercomGroup;
                // Clearing every check before setting the tapped one keeps at most one group
                // checked.
                groupAdapter.clearChecks();
                intercomGroup.setCheck(true);
                groupAdapter.notifyDataSetChanged();
                mSetItemLogout.setEnabled(true);
            }
        });
        loadGroups();
    }

    /**
     * Reads the database off the main thread and delivers results through runOnUiThread, since the
     * adapter and list may only change on the UI thread.
     */
    private void loadGroups() {
        new Thread() {
            @Override
            public void run() {
                final List<IntercomGroup> intercomGroups = SipDatabaseHelper.getInstance().getIntercomGroups();
                // Filters only when forwarding a group session (type 1) with a numeric id; for
                // example, session id "12" removes the group whose id is 12, so the session's own
                // group is not offered.
                if (intercomGroups != null && intercomGroups.size() > 0 && messageSession != null && messageSession.getMessageSessionType() == 1) {
                    String groupId = messageSession.getMessageSessionId();
                    if (ClickUtils.isNumeric(groupId)) { //group
                        int forwardingGroupId = Integer.parseInt(groupId);
                        for (IntercomGroup groups : intercomGroups) {
                            if (groups.getGroupId() == forwardingGroupId) {
                                // Breaking right after the remove keeps the for-each iterator from
                                // advancing over the modified list, avoiding
                                // ConcurrentModificationException; only the first match is
                                // removed.
                                intercomGroups.remove(groups);
                                break;
                            }
                        }
                    }
                }
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view fields are nulled on unbind, so a load finishing after the view
                        // is gone does nothing.
                        if (groupAdapter == null || mGroupRecycler == null) return;
                        groups.clear();
                        if (intercomGroups != null && intercomGroups.size() != 0) {
                            groups.addAll(intercomGroups);
                        } else {
                            // A null or empty result leaves the list cleared and switches the
                            // empty view to the no-group message.
                            titleView.setText(getString(R.string.empty_msg_no_group));
                        }
                        groupAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }
}
