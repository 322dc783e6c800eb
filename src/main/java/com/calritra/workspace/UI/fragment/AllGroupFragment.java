/*
 * Fragment listing the intercom groups that the logged-in user created, read from the GroupManager
 * singleton. The list is filled the first time the fragment becomes visible, and then a change
 * listener is registered with GroupManager; onDestroy removes it. initView must run before any
 * load, since it creates the adapter and the empty view that loadGroups and showGroups use. Item
 * clicks, group fetches, entering a group and delete results go through helper objects built with
 * this fragment.
 */
package com.calritra.workspace.UI.fragment;

import android.app.Activity;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.adapter.AllGroupAdapter;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.callback.GroupCallbacks;
import com.calritra.workspace.manager.GroupManager;
import com.calritra.workspace.util.GroupFetcher;
import app.util.ToastUtils;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class AllGroupFragment extends BaseFragment{

    public static final String TAG = AllGroupFragment.class.getSimpleName();

    @BindView(R.id.all_group_list_recycler)
    RecyclerView mAllGroupRecycler;
    AllGroupAdapter groupAdapter;
    TextView emptyTextView;
    /**
     * Initial data list given to the adapter in initView; later loads swap the adapter's data
     * through replaceData.
     */
    List<IntercomGroup> groups =  new ArrayList<>();

    /**
     * Zero means no group is selected; setSelectedGroup keeps this in step with selectedGroup.
     */
    int selectedGroupId = 0;
    IntercomGroup selectedGroup = null;

    GroupCallbacks.GroupChangeListener groupChangeListener =
            new AllGroupChangeListener(this);

    /**
     * True until the first visible load, so the load and the listener registration happen once.
     */
    private boolean needLoad = true;

    private void showGroups(List<IntercomGroup> groups){
        // Returns without effect when no list is given or the views are not yet bound.
        if (groups == null
                || groupAdapter == null
                || mAllGroupRecycler == null){
            return;
        }
        // Replaces the load_group placeholder set in initView.
        emptyTextView.setText(getString(R.string.not_group));
        groupAdapter.replaceData(groups);
    }

    /**
     * With no groups, the selection is cleared, the adapter is emptied and not_group is shown.
     */
    final void loadGroups(){

        List<IntercomGroup> groups = GroupManager.getInstance().getGroups();
        IntercomGroup selectedGroup = GroupManager.getInstance().getSelectedGroup();
        if (groups == null || groups.size() == 0) {
            setSelectedGroup(false, null);
            emptyTextView.setText(getString(R.string.not_group));
            showGroups(new ArrayList<IntercomGroup>());
            return;
        }else{
            if (selectedGroup == null) {
                setSelectedGroup(false, null);
            }else {
                selectedGroup.setCheck(true);
                setSelectedGroup(true, selectedGroup);
            }
        }

        List<IntercomGroup> availableGroups = new ArrayList<>();

        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // -1 marks no logged-in user; the loop then stops at once and an empty list is shown.
        int sccid = -1;
        if (loginUserCfg != null) {
            sccid = loginUserCfg.getSccid();
        }

        for (IntercomGroup group : groups) {
            if (sccid == -1){
                break;
            }

            // Keeps only groups whose creator id equals the user's sccid: with sccid 7 and
            // creators 7, 3, 7, two groups are shown.
            if (group.getGroupCreater() == sccid) {
                availableGroups.add(group);
            }

        }

        showGroups(availableGroups);
    }

    final void fetchGroups(){
        // Results arrive in AllGroupFetchCallback, which holds this fragment.
        GroupFetcher.fetch(new AllGroupFetchCallback(this));
    }
    
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_all_group;
    }

    @Override
    public void onDestroy() {
        GroupManager.getInstance().removeListener(groupChangeListener);
        super.onDestroy();
    }

    @Override
    protected void onUserVisible() {

        // Visibility can be reported before the views are bound; needLoad stays true so a later
        // call still loads.
        if (mAllGroupRecycler == null)
            return;

        Logger2.info(TAG, "onUserVisible1111111");
        if (needLoad == true) {
            needLoad = false;
            loadGroups();
            // Registered after the first load, so the list is filled before change notifications
            // are handled here.
            GroupManager.getInstance().addListener(groupChangeListener);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState, View v) {



        mAllGroupRecycler.setLayoutManager(new LinearLayoutManager(getContext(),
                RecyclerView.VERTICAL, false));
        groupAdapter = new AllGroupAdapter(R.layout.item_all_group, groups, true, true);
        mAllGroupRecycler.setAdapter(groupAdapter);

        // Inflated without a parent because the adapter takes it as its empty view.
        View emptyView = View.inflate(getContext(), R.layout.contact_empty_view, null);
        emptyTextView = (TextView) emptyView.findViewById(R.id.empty_view);
        groupAdapter.setEmptyView(emptyView);
        emptyTextView.setText(getString(R.string.load_group));
        groupAdapter.setMemberClickListener(new AllGroupItemListener(this));
    }


    final void enterGroup(IntercomGroup group, int position, LoginUserCfg loginUserCfg) {

        EnterGroupRequest request = new EnterGroupRequest(this, group.getGroupId(),
                group, position, loginUserCfg);
        // Sent through the EslEngine singleton; the request object carries this fragment along
        // with the group id, group, position and user config.
        EslEngine.getInstance().sendRequest(request);
    }

    final void onDeleteGroupResult(boolean success, IntercomGroup group, int position, LoginUserCfg loginUserCfg){
        if (!success) {
            ToastUtils.show(getContext(), getString(R.string.delete_fail));
            return;
        }

        Logger2.info(TAG, "deleteGroupComplete  ");
        String msg = "\"" + loginUserCfg.getDisplayname() + "\"" + getString(R.string.delete_group);

        // List removal is posted to the UI thread, and skipped when the fragment has no activity.
        Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(new DeleteGroupRunnable(this, position));
        }
    }

    private void setSelectedGroup(boolean select, IntercomGroup intercomGroup){
        Logger2.debug(TAG, "enterSuccess:" + select + "  ,intercomGroup:" + intercomGroup);

        // Changes apply only once the recycler is bound; a true select needs a non-null group, or
        // getGroupId throws.
        if (select) {

            if (mAllGroupRecycler != null) {
                selectedGroup = intercomGroup;
                selectedGroupId = selectedGroup.getGroupId();
            }


        }else {
            if (mAllGroupRecycler != null) {
                selectedGroupId = 0;
                selectedGroup = null;
            }


        }
    }

}
