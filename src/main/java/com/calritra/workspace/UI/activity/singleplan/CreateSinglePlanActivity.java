/*
 * Builds a new sign plan for an intercom group by gathering its parts into the shared singlePlan
 * field and then sending them to the server. The group and the time window arrive as EventBus
 * events handled on the main thread. The location comes back as an activity result under request
 * code 300, and the range is picked from an option dialog. Save sends a ModGroupSignPlanExecute
 * request only once singlePlan reports itself complete. Both request callbacks end in
 * showSaveResult, which shows a toast with the outcome and closes the screen on success.
 */
package com.calritra.workspace.UI.activity.singleplan;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.ModGroupSignPlanExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SendLocationActivity;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.UI.activity.group.CheckedGroupActivity;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.PoiInfoChild;
import com.calritra.workspace.bean.SinglePlan;

import app.dialog.OptionDialog;

import event.GroupEvent;
import event.SinglePlanEvent;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.group.Scc30;

import app.util.ClickUtils;
import app.util.ToastUtils;

public class CreateSinglePlanActivity extends SimpleToolbarActivity{
    @BindView(R.id.punch_in_group_creater)
    public SetItemView2 mPunchInGroupCreater;
    @BindView(R.id.punch_in_group_date)
    public SetItemView2 mPunchInGroupDate;
    @BindView(R.id.punch_in_group_location)
    public SetItemView2 mPunchInGroupLocation;
    @BindView(R.id.punch_in_group_member)
    public SetItemView2 mPunchInGroupMember;
    @BindView(R.id.punch_in_group_name)
    public SetItemView2 mPunchInGroupName;
    @BindView(R.id.punch_in_group_range)
    public SetItemView2 mPunchInGroupRange;
    @BindView(R.id.punch_in_group_to)
    public SetItemView2 mPunchInGroupTo;
    @BindView(R.id.punch_in_group_type)
    public SetItemView2 mPunchInGroupType;
    @BindView(R.id.save)
    public TextView mSave;
    /**
     * Accumulates the plan as the user fills the form; the event handlers, the dialog listener and
     * onActivityResult write into it, and the save branch reads it to build the request.
     */
    public SinglePlan singlePlan = new SinglePlan();

    /**
     * Fills the group rows from a chosen group and stores that group in singlePlan; a null event
     * or a null group leaves the form unchanged. Both the creator row and the "to" row show the
     * logged-in user's display name, not anything taken from the group.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCheckedGroupEvent(GroupEvent event) {
        if (event == null || event.getGroup() == null) {
            return;
        }
        IntercomGroup intercomGroup = event.getGroup();
        mPunchInGroupName.setText2Aligned(intercomGroup.getGroupName(),false);
        EslEngine eslEngine = EslEngine.getInstance();
        LoginUserCfg loginUserCfg = eslEngine.getLoginUserCfg();
        mPunchInGroupCreater.setText2Aligned(loginUserCfg.getDisplayname(),false);
        // Shows the member count as text, falling back to 0 when the member list is null; a group
        // with 5 members shows "5".
        mPunchInGroupMember.setText2Aligned(""+(intercomGroup.getGroupMemberList() != null ? intercomGroup.getGroupMemberList().size() : 0),false);
        mPunchInGroupTo.setText2Aligned(loginUserCfg.getDisplayname(),false);
        singlePlan.setIntercomGroup(intercomGroup);
    }

    @Override
    public void onDestroy() {
        detachView();
        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSinglePlanEvent(SinglePlanEvent event) {
        // Only events with plan id 0 fill this form; an event carrying any other id, or no plan,
        // is ignored.
        if (event == null || event.getPlan() == null || event.getPlanId() != 0 ) {
            return;
        }
        // The date row joins the two time strings with a hyphen, so 08:30 and 17:30 display as
        // 08:30-17:30.
        mPunchInGroupDate.setText2Aligned(event.getPlan().getStartTimeStr() + "-" + event.getPlan().getEndTimeStr(),false);
        // The raw start time, end time and plan time are the values the save branch later passes
        // to the request; the string forms are kept alongside them.
        singlePlan.setStartTime(event.getPlan().getStartTime());
        singlePlan.setStartTimeStr(event.getPlan().getStartTimeStr());
        singlePlan.setEndTimeStr(event.getPlan().getEndTimeStr());
        singlePlan.setEndTime(event.getPlan().getEndTime());
        singlePlan.setPlanTime(event.getPlan().getPlanTime());
    }

    /**
     * Dispatches every bound row and the save button by view id; the creator, member, type and
     * "to" rows reach a case with no action.
     */
    @OnClick({R.id.punch_in_group_name, R.id.punch_in_group_creater, R.id.punch_in_group_member, R.id.punch_in_group_type, R.id.punch_in_group_date, R.id.punch_in_group_location, R.id.punch_in_group_range, R.id.punch_in_group_to, R.id.save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.punch_in_group_name:
                // Opens the group-choosing screen; this activity takes a group only through
                // onCheckedGroupEvent.
                UIActivity.startActivity2(this,CheckedGroupActivity.class);

                break;
            case R.id.punch_in_group_creater:
                break;
            case R.id.punch_in_group_member:
                break;
            case R.id.punch_in_group_type:
                break;
            case R.id.punch_in_group_date:
                UIActivity.startActivity2(CreateSinglePlanActivity.this, SinglePlanDateActivity.class);
                break;
            case R.id.punch_in_group_location:
                Intent intent = new Intent(CreateSinglePlanActivity.this, SendLocationActivity.class);
                // Request code 300 must match the check in onActivityResult, or the picked
                // location is never read.
                intent.putExtra("selector",true);
                startActivityForResult(intent,300);
                break;
            case R.id.punch_in_group_range:
                // Every option is a plain integer string, so the Integer.parseInt in the listener
                // cannot fail; picking "2000" sets the row text to 2000 and the plan range to
                // 2000.
                OptionDialog dialog = OptionDialog.newInstance(new String[]{"100", "200", "300", "400", "500", "600", "700", "800", "900", "1000","2000","3000"});
                dialog.show(getSupportFragmentManager(), "switchBottomDialog");
                dialog.setListener(new OptionDialog.OptionSelectListener() {
                    @Override
                    public void onSelect(String option, int index) {
                        mPunchInGroupRange.setText2Aligned(option,false);
                        singlePlan.setRang(Integer.parseInt(option));
                        dialog.dismiss();
                    }
                });
                break;
            case R.id.punch_in_group_to:
                break;
            case R.id.save:
                // An incomplete plan only shows a toast and returns, so no request is sent before
                // isCreateComplete passes.
                if (singlePlan == null || !singlePlan.isCreateComplete()) {
                    ToastUtils.show(this, getString(R.string.create_plan));
                    return;
                }
                onHide();
                Logger2.log("UIActivity", "create groupId :" + singlePlan.getIntercomGroup().getGroupId());
                Logger2.log("UIActivity", "create groupId :" + singlePlan.toString());
                // The outcome is reported through onFail or onSuccess, and both forward a flag to
                // postSaveResult: false for failure, true for success.
                EslEngine.getInstance().sendRequest(new ModGroupSignPlanExecute(singlePlan.getIntercomGroup().getGroupId(),
                            singlePlan.getStartTime(),singlePlan.getEndTime(),singlePlan.getLatitude(),
                            singlePlan.getLongitude(),singlePlan.getPlanTime()){
                        @Override
                        public void onFail() {
                            CreateSinglePlanActivity.postSaveResult(CreateSinglePlanActivity.this, false);
                        }

                        @Override
                        public void onSuccess(Scc30.SccmodgroupplansigndAck ack) {
                            CreateSinglePlanActivity.postSaveResult(CreateSinglePlanActivity.this, true);
                        }
                    });
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only the location picker's successful result; a null intent or a missing
        // PoiInfoChild extra leaves the plan and the row unchanged.
        if (requestCode == 300 && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }

            PoiInfoChild info = data.getParcelableExtra("PoiInfoChild");
            if (info == null) {
                return;
            }
            // Coordinates are stored as strings by concatenation, so a latitude of 31.23 is stored
            // as "31.23"; the address is both kept in the plan and shown in the row.
            singlePlan.setLongitude("" + info.location.longitude);
            singlePlan.setLatitude("" + info.location.latitude);
            singlePlan.setLocationStr(info.address);
            mPunchInGroupLocation.setText2Aligned(info.address,false);
        }
    }

    /**
     * Static entry used by the request callbacks; it forwards to the given activity's
     * showSaveResult.
     */
    public static void postSaveResult(CreateSinglePlanActivity context, boolean isSuccess) {
        context.showSaveResult(isSuccess);
    }

    public final void showSaveResult(final boolean isSuccess) {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                // The callback may run after the user has left the screen, so a destroyed or
                // finishing activity gets no toast and no further view work.
                if (isDestroyed() || isFinishing()) {
                    return;
                }

                detachView();
                // Success closes the screen; failure only shows a toast and keeps the form filled
                // so the user can press save again.
                if (isSuccess) {
                    ToastUtils.show(CreateSinglePlanActivity.this, getString(R.string.created_success));
                    finish();
                } else {
                    ToastUtils.show(CreateSinglePlanActivity.this, getString(R.string.create_failed));
                }
            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        initTitle();
        initItemViews();
    }

    /**
     * Gives every row item type 3 and its label from a string resource. The range row is then
     * disabled and shows 500米; only the row text is set here, and the plan's range changes only in
     * the dialog listener.
     */
    public final void initItemViews() {
        mPunchInGroupName.setItemType(3);
        mPunchInGroupName.setResource(getString(R.string.punch_in_group_name));

        mPunchInGroupCreater.setItemType(3);
        mPunchInGroupCreater.setResource(getString(R.string.punch_in_group_creater));

        mPunchInGroupMember.setItemType(3);
        mPunchInGroupMember.setResource(getString(R.string.punch_in_group_member));

        mPunchInGroupType.setItemType(3);
        mPunchInGroupType.setResource(getString(R.string.punch_in_group_type));

        mPunchInGroupDate.setItemType(3);
        mPunchInGroupDate.setResource(getString(R.string.punch_in_group_date));

        mPunchInGroupLocation.setItemType(3);
        mPunchInGroupLocation.setResource(getString(R.string.punch_in_group_location));

        mPunchInGroupRange.setItemType(3);
        mPunchInGroupRange.setResource(getString(R.string.punch_in_group_rang));

        mPunchInGroupTo.setItemType(3);
        mPunchInGroupTo.setResource(getString(R.string.punch_in_group_to));

        mPunchInGroupRange.setEnabled(false);
        mPunchInGroupRange.setText2Aligned("500米",false);
    }

    public final void initTitle() {
        setTitle(getString(R.string.create_sign_plan)+"");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_create_single_plan;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }
}
