/*
 * Shows the user's current intercom group, its sorted member list and the live talk status, and
 * turns press-and-hold on the talk button into start and stop talk calls on the GroupManager
 * singleton. onViewCreated builds the adapter over the shared mMembers list, loads the current
 * group and registers mGroupListener, which onDestroy removes again. Group changes arrive through
 * that listener and through onMessage, and each path refills or edits mMembers in place and then
 * notifies the adapter. updateCallStatus turns raw call ids into display labels and hands them to
 * a StatusUpdateTask run through GroupFetcher.
 */
package com.calritra.workspace.UI.fragment.home;

import android.Manifest;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.adapter.IntercomGroupAdapter;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.manager.GroupManager;
import com.calritra.workspace.callback.GroupCallbacks.GroupChangeListener;
import com.calritra.workspace.util.GroupFetcher;
import app.util.BusyChecker;
import app.util.ToastUtils;
import app.database.SipDatabaseHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IntercomFragment3 extends BaseFragment implements View.OnTouchListener {

    @BindView(R.id.intercom_group_recycler)
    RecyclerView mIntercomGroupRecycler;

    @BindView(R.id.start_intercom)
    ImageView mStartIntercom;

    @BindView(R.id.fragment_message_title_coin2)
    ImageView mImageView;
    @BindView(R.id.intercom_group_name)
    TextView mIntercomGroupName;
    @BindView(R.id.intercom_status_name)
    TextView mIntercomStatusName;
    @BindView(R.id.intercom_status_text)
    TextView mIntercomStatusText;

    private IntercomGroupAdapter mAdapter;
    //当前组id
    int mCurrentGroupId = 0;

    IntercomGroup mCurrentGroup = null;

    /**
     * The adapter is built over this very list object, so every update clears and refills it in
     * place and then calls notifyDataSetChanged rather than assigning a new list.
     */
    List<IntercomGroupMember> mMembers = new ArrayList<>();

    GroupChangeListener mGroupListener;

    permission.RxPermissions mPermissionHelper;

    public IntercomFragment3() {
        // The listener is created once per fragment instance, so the same object is passed to
        // addGroupChangeListener and later to removeListener.
        mGroupListener = new GroupChangeHandler(this);
    }

    private void updateMembers(List<IntercomGroupMember> members){
        // Before onViewCreated there is no adapter to notify, so the call does nothing and
        // mMembers stays unchanged.
        if(mAdapter == null){
            return;
        }
        mMembers.clear();
        if(members != null){
            mMembers.addAll(members);
            Collections.sort(mMembers);
        }
        mAdapter.notifyDataSetChanged();
    }

    final void loadCurrentGroup(){
        IntercomGroup group = GroupManager.getInstance().getCurrentGroup();
        // A group that is missing, or whose member list is null or empty, is shown as no group:
        // the talk button is disabled and the list is emptied.
        if(group == null || group.getGroupMemberList() == null || group.getGroupMemberList().size() == 0){
            updateGroupView(false,null);
            mStartIntercom.setEnabled(false);
            updateMembers(null);
        }else{
            updateGroupView(true,group);
            mStartIntercom.setEnabled(true);
            updateMembers(group.getGroupMemberList());
        }
    }

    final void loadGroupList(){
        GroupFetcher.execute(new GroupLoadCallback(this));
    }

    private boolean checkAudioPermission() {
        if(mPermissionHelper == null && getActivity() != null){
            mPermissionHelper = new permission.RxPermissions(getActivity());
        }
        // The helper is created lazily from the host activity on first use and then reused.
        boolean flag = mPermissionHelper.isGranted(Manifest.permission.RECORD_AUDIO);
        log.Logger2.debug("MainActivityFragment", "请求权限,开始请求权限:" + flag);
        return flag;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // isHalf is always false here, so BusyChecker, startTalk and stopTalk are always called in
        // that mode.
        boolean isHalf = false;
        switch (event.getAction()){
            case MotionEvent.ACTION_DOWN:
                if(BusyChecker.isBusy(isHalf)){
                    // Returning false on ACTION_DOWN turns down the gesture, so the button gets no
                    // ACTION_UP for it, and stopTalk is never called for a talk that never
                    // started.
                    return false;
                }
                if(!checkAudioPermission()){
                    ToastUtils.show(SCCAPP.appContext,getString(R.string.not_audio_permission));
                    return false;
                }
                GroupManager.getInstance().startTalk(isHalf);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                GroupManager.getInstance().stopTalk(isHalf);
                break;
        }
        // Returning true keeps the gesture, which Android needs in order to deliver the matching
        // ACTION_UP or ACTION_CANCEL that stops the talk.
        return true;
    }

    final void startDelayedCall(int group, int userId, int event, boolean isvideo){
        new javaSucksThread(this,group, userId, event,  isvideo).start();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_intercom3;
    }

    @Override
    protected void onViewCreated(Bundle savedInstanceState, View view) {
        // The adapter must exist before loadCurrentGroup runs, because updateMembers returns early
        // while mAdapter is null.
        mIntercomGroupRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mAdapter = new IntercomGroupAdapter(R.layout.item_intercom_group, mMembers);
        mIntercomGroupRecycler.setAdapter(mAdapter);
        mAdapter.setListener(new ItemClickListener(this));
        mStartIntercom.setEnabled(false);
        loadCurrentGroup();
        // The listener is registered only after the first load, so later group changes update a
        // view that is already filled.
        GroupManager.getInstance().addGroupChangeListener(mGroupListener);
        mStartIntercom.setOnTouchListener(this);
        mImageView.setOnClickListener(new TitleClickListener(this));
    }

    @Override
    public void onDestroy() {
        GroupManager.getInstance().removeListener(mGroupListener);
        super.onDestroy();
    }

    private void updateGroupView(boolean loadMember,IntercomGroup group){
        if(loadMember){
            // The bound views are null after unbind, and then the state fields are left untouched
            // as well, so mCurrentGroupId and mCurrentGroup change only while the view exists.
            if(mStartIntercom != null && mIntercomGroupName != null){
                mStartIntercom.setEnabled(true);
                mCurrentGroup = group;
                mIntercomGroupName.setText(group.getGroupName());
                mIntercomStatusName.setText(group.getGroupName());
                mCurrentGroupId = group.getGroupId();
            }
        }else{
            if(mStartIntercom != null && mIntercomGroupName != null){
                mStartIntercom.setEnabled(false);
                mIntercomGroupName.setText(getString(R.string.not_enter_intercom_group));
                mIntercomStatusName.setText(getString(R.string.not_enter_intercom_group) + " : ");
                mCurrentGroupId = 0;
                mCurrentGroup = null;
            }
        }
        if(mIntercomStatusText != null){
            mIntercomStatusText.setText("");
        }
    }

    @Override
    public void onMessage(int what, Object obj) {
        super.onMessage(what, obj);
        switch (what){
            case 52:
                // a member's status changed
                if(obj == null || !(obj instanceof IntercomGroupMember)){
                    return;
                }
                updateMemberStatus((IntercomGroupMember)obj);
                break;
            case 49:
                // clear the member list and reset the group view
                if(mAdapter == null || mMembers == null){
                    return;
                }
                mMembers.clear();
                mAdapter.notifyDataSetChanged();
                updateGroupView(false,null);
                break;
            case 2:
                break;
        }

    }

    private void updateMemberStatus(IntercomGroupMember member) {
        if(mAdapter == null){
            return;
        }
        IntercomGroup group = member.getIntercomGroup();
        if(group == null){
            return;
        }
        if(group.getGroupId() != mCurrentGroupId){
            return;
        }
        // Only the first member with a matching sccid is updated; if none matches, the list is
        // still re-sorted and refreshed.
        if(mMembers != null && mMembers.size() > 0){
            for (IntercomGroupMember m :
                    mMembers) {
                if(m.getSccid() == member.getSccid()){
                    m.setUserStatus(member.getUserStatus());
                    break;
                }
            }
        }
        // Re-sorting after the status change keeps the list in the members' natural order, the
        // same order updateMembers uses.
        Collections.sort(mMembers);
        mAdapter.notifyDataSetChanged();
    }

    final void updateCallStatus(int myId, int callId, int event, boolean appear) {
        //显示对讲组名或者主呼(临时呼叫),被呼 显示组名，单叫 主呼/被呼 显示'临时呼叫'
        String group = callId + "";
        String callIdStr = myId + "";
        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();
        // -1 stays as the own id when no login config exists, so the "me" label applies only if
        // myId is also -1.
        int sccId = -1;
        if(userCfg != null){
            sccId = userCfg.getSccid();
        }
        if(event == 0){
            //是对讲电话
            IntercomGroupMember groupMember = SipDatabaseHelper.getInstance().getIntercomGroupMemberByPair(callId,myId);
            if(groupMember != null){
                callIdStr = groupMember.getDisplayName();
                if(groupMember.getIntercomGroup() != null){
                    group = groupMember.getIntercomGroup().getGroupName();
                }
            }
            // This check runs after the database lookup and wins over it: with mCurrentGroupId 5
            // and callId 5, the label is the current-group string, not the group's stored name.
            if(mCurrentGroupId == callId){
                group = getString(R.string.current_group);
            }
        }else{
            group = getString(R.string.temp_call);
            IntercomGroupMember groupMember = SipDatabaseHelper.getInstance().getIntercomGroupMemberById(myId);
            if(groupMember != null){
                callIdStr = groupMember.getDisplayName();
            }
        }
        // The caller's own id always wins, for intercom and single calls alike.
        if(sccId == myId){
            callIdStr = getString(R.string.me);
        }
        GroupFetcher.execute(new StatusUpdateTask(this,group,callIdStr,appear));
    }

    final void showTalkStatus(String groupName, String idStr, boolean show) {
        if(mIntercomStatusName == null || mIntercomStatusText == null){
            return;
        }
        mIntercomStatusName.setText(groupName);
        // The id is wrapped in quotes and followed by the talking or not-talking text, so idStr
        // "1001" with show true gives "\"1001\"" plus the talking string.
        String status = "\"" + idStr + "\"";
        if(show){
            status = status + getString(R.string.talking);
        }else{
            status = status + getString(R.string.untalk);
        }
        mIntercomStatusText.setText(status);
    }

}
