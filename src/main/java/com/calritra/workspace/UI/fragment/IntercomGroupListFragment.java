/*
 * Fragment listing the intercom groups that the logged-in user did not create, taken from the
 * GroupManager singleton. It loads once, when it first becomes visible after its views are bound,
 * and then registers a change listener that onDestroy removes. The adapter built in initView holds
 * the shared groups list, and each load replaces its data with the filtered result.
 */
package com.calritra.workspace.UI.fragment;

import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.adapter.AllGroupAdapter;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.callback.GroupCallbacks;
import com.calritra.workspace.manager.GroupManager;
import com.calritra.workspace.util.GroupFetcher;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class IntercomGroupListFragment extends BaseFragment {

    public static final String TAG = IntercomGroupListFragment.class.getSimpleName();

    @BindView(R.id.intercom_group_list_recycler)
    RecyclerView mIntercomGroupRecycler;

    AllGroupAdapter groupAdapter;
    List<IntercomGroup> groups = new ArrayList<>();

    int selectedGroupId = 0;
    IntercomGroup selectedGroup = null;

    GroupCallbacks.GroupChangeListener groupChangeListener =
            new IntercomGroupChangeListener(this);

    /**
     * Guards the one-time load and listener registration in onUserVisible.
     */
    boolean firstLoad = true;

    /**
     * Assumes initView has created groupAdapter; a null list leaves the current rows as they are.
     */
    private void showGroups(List<IntercomGroup> intercomGroups) {

        if (intercomGroups != null) {
            groupAdapter.replaceData(intercomGroups);
        }
    }

    final void loadGroups() {

        List<IntercomGroup> groups = GroupManager.getInstance().getGroups();
        IntercomGroup selectedGroup = GroupManager.getInstance().getSelectedGroup();
        // With no groups, the selection is cleared and the adapter is emptied.
        if (groups == null || groups.size() == 0) {
            setSelectedGroup(false, null);
            showGroups(new ArrayList<IntercomGroup>());
            return;
        } else {
            if (selectedGroup == null) {
                setSelectedGroup(false, null);
            } else {
                selectedGroup.setCheck(true);
                // Marks the stored selected group as checked before recording it.
                setSelectedGroup(true, selectedGroup);
            }
        }

        List<IntercomGroup> availableGroups = new ArrayList<>();
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // Stays -1 when there is no login config, and then no group is excluded.
        int sccid = -1;
        if (loginUserCfg != null) {
            sccid = loginUserCfg.getSccid();
        }
        // With sccid 7 and creators 7, 3 and 5, the two groups by 3 and 5 are shown.
        for (IntercomGroup group : groups) {
            //排除自建组
            if (sccid != -1
                    && group.getGroupCreater() == sccid) {
                continue;
            }
            availableGroups.add(group);
        }
        showGroups(availableGroups);
    }

    final void fetchGroups() {
        // Results arrive in IntercomFetchCallback, built with this fragment.
        GroupFetcher.fetch(new IntercomFetchCallback(this));
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intercom_group_list;
    }


    @Override
    public void onDestroy() {
        GroupManager.getInstance().removeListener(groupChangeListener);
        super.onDestroy();
    }

    @Override
    protected void onUserVisible() {


        // Returns before binding; firstLoad stays true so a later visible call still loads.
        if (mIntercomGroupRecycler == null)
            return;

        Logger2.info(TAG, "onUserVisible1111111");
        if (firstLoad == true) {
            firstLoad = false;
            loadGroups();
            // Registered after the first load so that the initial list is in place first.
            GroupManager.getInstance().addListener(groupChangeListener);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {


        mIntercomGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        // Unlike AllGroupFragment, both adapter flags are false and no empty view is set, so an
        // empty list shows no placeholder.
        groupAdapter = new AllGroupAdapter(R.layout.item_all_group, groups, false, false);
        mIntercomGroupRecycler.setAdapter(groupAdapter);

        groupAdapter.setMemberClickListener(new IntercomGroupItemListener(this));

    }


    private void setSelectedGroup(boolean select, IntercomGroup intercomGroup) {

        // Updates only when the recycler is bound; a true select needs a non-null group, or
        // getGroupId throws.
        if (select) {
            if (mIntercomGroupRecycler != null) {
                selectedGroup = intercomGroup;
                selectedGroupId = selectedGroup.getGroupId();
            }


        } else {
            if (mIntercomGroupRecycler != null) {
                selectedGroupId = 0;
                selectedGroup = null;
            }

        }
    }

}
