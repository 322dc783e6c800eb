/*
 * Shows today's punch plan for the user's current intercom group and submits clock-in and
 * clock-out punches. initView shows a loading view, asks for location permission, and after a
 * short delay sends the sign-plan query. The reply reaches handleSignPlanAck through
 * GroupSignPlanCallback and SignPlanAckThread. handleSignPlanAck builds singlePlan, queries the
 * user's punch records into punchInStatus, then refreshes the views and starts location tracking
 * on the main thread. Location fixes mark the plan as in range. punchIn then chooses an
 * out-of-range, late or normal path before submitPunchIn sends the record.
 */
package com.calritra.workspace.UI.activity.singleplan;

import android.Manifest;
import android.text.TextUtils;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.github.nukc.stateview.StateView;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.QueryUserSingedDataExecute;
import com.calritra.esllib.Execute.UserSingnGroupExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.UIActivity;
import com.calritra.workspace.UI.activity.WhiteToolbarActivity;
import com.calritra.workspace.UI.dialog.PunchInDialog;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.PunchInStatus;
import com.calritra.workspace.bean.SinglePlan;
import com.zxing.R;

import java.util.Iterator;
import java.util.List;

import app.esl.listener.IntercomHelper;

import listener.DialogDismissListener;

import log.Logger2;

import galdebex.SinglePlanViewManager;

import app.group.Scc30;

import app.util.ClickUtils;
import app.util.LocationSettings;
import app.util.LocationTracker;
import app.util.NumberUtils;
import app.util.TimeFormatter;
import app.util.ToastUtils;

import app.alert.AlertDialog;

public class SinglePlanActivity extends WhiteToolbarActivity {

    @BindView(R.id.chronometer)
    public Chronometer mChronometer;
    @BindView(R.id.chronometer2)
    public Chronometer mChronometer2;
    /**
     * Replaced by each startLocationListening call; onDestroy stops only the tracker held here at
     * that time.
     */
    public LocationTracker locationHelper;
    /**
     * Assigned only in handleSignPlanAck, so it is null until a plan ack arrives. It is read by
     * the clock-out check, punchIn, refreshViews and the location callback.
     */
    public SinglePlan singlePlan;
    /**
     * Recreated for each plan ack before the punch-record query. Its data-complete flag is set to
     * 2 on both failure paths of that query, and the location callback checks it against 0 before
     * redrawing.
     */
    public PunchInStatus punchInStatus;
    @BindView(R.id.state_view)
    public StateView mStateView;
    @BindView(R.id.tv_punch_in_complete_location)
    public TextView mPunchInCompleteLocationText;
    @BindView(R.id.tv_punch_in_complete_location2)
    public TextView mPunchInCompleteLocationText2;
    @BindView(R.id.tv_signed_status1)
    public TextView mSignedstatus1;
    @BindView(R.id.tv_punch_in_status1)
    public TextView mPunchInStatus1;
    @BindView(R.id.tv_signed_status2)
    public TextView mSignedstatus2;
    @BindView(R.id.tv_punch_in_status2)
    public TextView mPunchInStatus2;
    @BindView(R.id.tv_punch_in)
    public TextView mPunchIn;
    @BindView(R.id.tv_statistics)
    public TextView mStatistics;
    @BindView(R.id.tv_apply_for)
    public TextView mApplyFor;
    @BindView(R.id.tv_member_name)
    public TextView mMemberName;
    @BindView(R.id.tv_member_department)
    public TextView mMemberDepartment;
    @BindView(R.id.tv_member_name_icon)
    public TextView mMemberNameIcon;
    @BindView(R.id.tv_weather)
    public TextView mWeather;
    @BindView(R.id.tv_date)
    public TextView mDateText;
    @BindView(R.id.tv_start_punch_in_date)
    public TextView mStartPunchInDate;
    @BindView(R.id.tv_end_punch_in_date)
    public TextView mEndPunchInDate;
    @BindView(R.id.img_single_plan_gary_icon1)
    public ImageView mSinglePlanGaryIcon1;
    @BindView(R.id.img_single_plan_blue_icon1)
    public ImageView mSinglePlanBlueIcon1;
    @BindView(R.id.img_punch_in_icon1)
    public ImageView mPunchInIcon1;
    @BindView(R.id.img_punch_in_icon2)
    public ImageView mPunchInIcon2;
    @BindView(R.id.tv_punch_in_location)
    public TextView mPunchInLocation;
    @BindView(R.id.tv_punch_in_location2)
    public TextView mPunchInLocation2;
    /**
     * Receives the bound views in initView and redraws them from punchInStatus and singlePlan
     * through postUpdate.
     */
    public SinglePlanViewManager punchInViewBinder;

    @Override
    public void initView() {
        super.initView();

        initToolbar();

        punchInViewBinder = new SinglePlanViewManager(mPunchInCompleteLocationText, mPunchInCompleteLocationText2, mSignedstatus1, mPunchInStatus1,
                mSignedstatus2, mPunchInStatus2, mPunchIn, mStatistics, mApplyFor, mMemberName, mMemberDepartment, mMemberNameIcon, mWeather, mDateText,
                mStartPunchInDate, mPunchInIcon1,mPunchInLocation, mSinglePlanGaryIcon1, mSinglePlanBlueIcon1,mEndPunchInDate,mPunchInIcon2,mPunchInLocation2,
                mChronometer,mChronometer2);

        // The loading view stays up until refreshViews calls showContent or a failed plan query
        // posts showEmpty.
        mStateView.showLoading();

        mStateView.setOnInflateListener(new StateView.OnInflateListener() {
            @Override
            public void onInflate(int status, View view) {
                // Only status 0 is customised: the inflated view's retry text becomes a message
                // that the query failed or the group has no punch task.
                switch (status) {
                    case 0:
                        ((TextView) view.findViewById(R.id.tv_retry_data)).setText("查询失败或当前工作组没有打卡任务");
                        break;
                }
            }
        });

        mStateView.setOnRetryClickListener(new StateView.OnRetryClickListener() {
            @Override
            public void onRetryClick() {

            }
        });

        // 稍作延迟后查询签到计划
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    // An interruption is only logged, so the query is still sent.
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Runs on this worker thread, so the plan request is issued off the main thread.
                sendGroupSignPlanRequest();
            }
        }.start();
    }

    @Override
    public void onDestroy() {
        // The null check is needed because locationHelper stays null until refreshViews first runs
        // startLocationListening.
        detachView();
        super.onDestroy();

        if (locationHelper != null) {
            locationHelper.stopClient();
        }
    }

    @Override
    public int getLayoutId() {
        return 2131492998;
    }

    /**
     * Clicks on punch_in, statistics and apply_for do nothing. The location labels only
     * act when location services are off.
     */
    @OnClick({R.id.punch_in, R.id.punch_in_icon_1, R.id.punch_in_icon_2, R.id.statistics,
            R.id.apply_for ,R.id.punch_in_location,R.id.punch_in_location_2})
    public void onViewClicked2(View view) {
        switch (view.getId()) {
            case R.id.punch_in:
                break;
            case R.id.punch_in_icon_1://上班打卡
                // Clock-in goes straight to punchIn; only clock-out has a time gate.
                punchIn(true);
                break;
            case R.id.punch_in_icon_2://下班打卡
                // Both values are seconds since midnight. For example, an end of 64800 (18:00)
                // checked at 17:30 (63000) gives -1800 < 0, so the early clock-out is refused with
                // a toast.
                long currentSecond = TimeFormatter.elapsedSecondsToday();

                if (currentSecond - singlePlan.getEndTime() < 0) {
                    ToastUtils.showToast(SinglePlanActivity.this, "暂时不支持提前打卡");
                    return;
                }

                punchIn(false);
                break;
            case R.id.statistics:
                break;
            case R.id.apply_for:
                break;
            case R.id.punch_in_location:
                if (!LocationSettings.isLocationEnabled(this)) {
                    LocationSettings.openLocationSettings(SinglePlanActivity.this);
                    ToastUtils.showLongToast(this, getString(2131887106));
                    return;
                }
            break;
            case R.id.punch_in_location_2:
                if (!LocationSettings.isLocationEnabled(this)) {
                    LocationSettings.openLocationSettings(SinglePlanActivity.this);
                    ToastUtils.showLongToast(this, getString(2131887106));
                    return;
                }
                break;
        }
    }

    @Override
    public void checkPermissions() {
        Logger2.info("SinglePlanActivity", " onSettingActivityResult");

        permission.RxPermissions rxPermissions = new permission.RxPermissions(this);

        if (rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) &&
                rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            Logger2.info("SinglePlanActivity", "请求权限,aBoolean:");
            Logger2.info("SinglePlanActivity", " 设置界面返回,全部通过");
        } else {
            finish();
        }
    }

    public void requestLocationPermission() {
        permission.RxPermissions rxPermissions = new permission.RxPermissions(this);
        rxPermissions.requestEach(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(new io.reactivex.functions.Consumer<permission.Permission>() {
            @Override
            public void accept(permission.Permission permission) throws Exception {
                // Each delivered Permission is handled separately, so a denial of either
                // permission alone is enough to finish the page or show the explanation dialog.
                if (permission.granted) {
                    // Oh 这个权限已经被用户允许了啊,做你想做的事。
                    Logger2.info("SinglePlanActivity", permission.name + " is granted.");
                } else if (permission.shouldShowRationale) {
                    // 拒绝但没有选择不再提示，关闭页面。
                    showPermissionDialog(false);
                    Logger2.info("SinglePlanActivity", permission.name + " is denied. More info should be provided.");
                } else {
                    // 选择不再提醒后，弹出提示对话框。
                    Logger2.info("SinglePlanActivity", permission.name + " is denied.");
                    showPermissionDialog(true);
                }
            }
        });
    }

    /**
     * Besides setting the title and the add button, it marks mPunchIn selected and starts the
     * location permission request, so the request begins as soon as initView runs.
     */
    public final void initToolbar() {
        setTitleText("" + getString(2131887308));
        addButton.setImageResource(2131230899);
        mToolbar.setBackgroundResource(2131099756);
        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIActivity.startActivity2(SinglePlanActivity.this, CreateSinglePlanActivity.class);
            }
        });
        mPunchIn.setSelected(true);
        requestLocationPermission();
    }

    @Override
    public void showPermissionDialog(boolean show) {
        // true shows an explanatory alert and leaves the page open; false closes the page at once.
        if (show) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
            builder.setTitle("" + getString(2131886655));
            builder.setMessage("" + getString(2131887079));

            builder.create().show();
        } else {
            finish();
        }
    }


    //发送查询签到计划信息包
    public final void sendGroupSignPlanRequest() {

        // Without a current group with a positive id, or without a login config, it shows a toast
        // and returns. No callback is created in that case, so the state view stays on loading.
        IntercomGroup group = IntercomHelper.getInstance().getCurrentGroup();

        if (group == null || group.getGroupId() <= 0) {
            ToastUtils.showToast(this, "未进入工作组");
            return;
        }

        LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();


        if (cfg == null) {
            ToastUtils.showToast(this, getString(2131886126));
            return;
        } else {
            Logger2.info("SinglePlanActivity", "create groupId :" + group.getGroupId());

            // Type 1 is passed through as given. The callback keeps the activity, group and config
            // so the ack thread can hand them back to handleSignPlanAck.
            GroupSignPlanCallback callback = new GroupSignPlanCallback(
                    SinglePlanActivity.this,
                    group.getGroupId(),
                    1,
                    group,
                    cfg);

            EslEngine.getInstance().sendRequest(callback);
        }


    }

    /**
     * Static entry used by SignPlanAckThread, so handleSignPlanAck runs on that background thread.
     */
    public static void dispatchSignPlanAck(SinglePlanActivity activity, Scc30.SccgetgroupsignedplanAck ack, IntercomGroup group, LoginUserCfg cfg) {
        activity.handleSignPlanAck(ack, group, cfg);
    }

    /**
     * A null ack is ignored and the page stays on its loading view. Otherwise the ack is copied
     * into a fresh SinglePlan, the display name is resolved and the punch-record query is sent;
     * either outcome of that query ends in updateViews.
     */
    public final void handleSignPlanAck(Scc30.SccgetgroupsignedplanAck ack, IntercomGroup group, LoginUserCfg cfg) {
        if (ack != null) {
            int groupid = ack.getGroupid();
            int starttime = ack.getStarttime();
            int endtime = ack.getEndtime();
            String latitude = ack.getLatitude();
            String longitude = ack.getLongitude();
            int planid = ack.getPlanid();
            int planstatus = ack.getPlanstatus();
            String plantime = ack.getPlantime();

            // Built only for the debug log further down.
            StringBuilder sb = new StringBuilder();
            sb.append("groupid:" + groupid);
            sb.append(" ,starttime:" + starttime);
            sb.append(" ,endtime:" + endtime);
            sb.append(" ,latitude:" + latitude);
            sb.append(" ,longitude:" + longitude);
            sb.append(" ,planid:" + planid);
            sb.append(" ,planstatus:" + planstatus);
            sb.append(" ,plantime:" + plantime);

            // A new object, so coordinates and the range flag set by earlier location fixes are
            // not carried over.
            singlePlan = new SinglePlan();
            singlePlan.setPlanId(planid);
            singlePlan.setIntercomGroup(group);
            singlePlan.setStartTime(starttime);
            singlePlan.setEndTime(endtime);
            singlePlan.setPlanTime(plantime); //打卡时间
            singlePlan.setLatitude(latitude);//纬度
            singlePlan.setLongitude(longitude);//经度
            singlePlan.setPlanStatus(planstatus);

            // The formatted start and end become the labels written in refreshViews.
            String startTime = TimeFormatter.formatDuration(starttime);
            String endTime = TimeFormatter.formatDuration(endtime);

            singlePlan.setStartTimeStr(startTime);
            singlePlan.setEndTimeStr(endTime);

            // The first group member whose sccid equals the logged-in user's supplies the name. A
            // non-empty list with no match leaves the name empty, and only a null or empty list
            // falls back to the config's display name.
            int sccid = cfg.getSccid();
            List<IntercomGroupMember> list = group.getGroupMemberList();
            String gName = "";

            if (list != null && list.size() > 0) {
                Iterator<IntercomGroupMember> iterator = list.iterator();

                while (iterator.hasNext()) {
                    IntercomGroupMember member = iterator.next();
                    if (sccid == member.getSccid()) {
                        gName = member.getDisplayName();
                        break;
                    }
                }
            } else {
                gName = cfg.getDisplayname();
            }

            // These final strings are captured by the query callbacks below; concatenation turns a
            // null name or group name into the text "null".
            String nameText = "" + gName;
            String groupNameText = "" + group.getGroupName();
            String dateText = TimeFormatter.formatNow("yyyy.MM.dd");

            Logger2.info("UIActivity", "string:" + sb.toString() + "  " + cfg.getSccid());

            // Created before the query so both query callbacks and later location fixes share one
            // status object.
            punchInStatus = new PunchInStatus();

            EslEngine.getInstance().sendRequest(new QueryUserSingedDataExecute(cfg.getSccid(), group.getGroupId()) {
                @Override
                public void onFail() {
                    Logger2.debug("UIActivity", "查询打卡记录失败");


                    // 2 marks the record query as finished without data, which lets later location
                    // fixes redraw the views.
                    punchInStatus.setGetDataComplete(2);

                    updateViews(SinglePlanActivity.this, groupNameText
                            , nameText
                            , dateText);
                }

                @Override
                public void onSuccess(Scc30.queryusersingeddataAck ack) {
                    // A null ack or a negative result counts as failure and sets the same flag as
                    // onFail, but it still falls through to updateViews below.
                    if (ack == null || ack.getResult() < 0) {
                        Logger2.debug("UIActivity", "查询打卡记录失败");
                        punchInStatus.setGetDataComplete(2);

                    } else {

                        int result = ack.getResult();
                        List<Scc30.queryusersingeddataAck.singeddata> datas = ack.getInfoList();

                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("result:" + result);
                        stringBuilder.append(" , infoCount:" + ack.getInfoCount() + "[ ");

                        Logger2.debug("UIActivity", "string2:" + stringBuilder.toString() + " ]");

                        punchInStatus.setStatus(singlePlan, datas);

                        // The address callback redraws the views each time punchInStatus reports a
                        // resolved address, so addresses can appear after the first refresh.
                        punchInStatus.setSearchAddress(new PunchInStatus.SearchAddress() {
                            @Override
                            public void onSearchAddress(boolean isStartWork, String address, int useStatus, int errorCode) {
                                Logger2.debug("UIActivity", "startWork:" + isStartWork + " ,address" + address);

                                punchInViewBinder.postUpdate(punchInStatus, singlePlan);

                            }
                        });

                    }

                    updateViews(SinglePlanActivity.this, groupNameText
                            , nameText
                            , dateText);
                }
            });
        }
    }

    /**
     * Static forwarder used from the anonymous query callbacks; its groupName argument fills the
     * department label.
     */
    public static void updateViews(SinglePlanActivity activity, String groupName, String member, String date) {
        activity.refreshViews(groupName, member, date);
    }

    public final void refreshViews(String departmentText, String name, String date){

        // Posted to the main thread because everything inside updates views.
        ClickUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                punchInViewBinder.postUpdate(punchInStatus, singlePlan);

                // Starts a new LocationTracker on each refresh, so fixes can fill the current
                // coordinates and range flag that punchIn later reads.
                startLocationListening();

                // Each group of labels is written only when all of its views are non-null.
                if(mMemberDepartment != null
                        && mMemberName != null
                        && mMemberNameIcon != null) {
                    mMemberDepartment.setText(departmentText);
                    mMemberName.setText(name);
                    mMemberNameIcon.setText(NumberUtils.getNameIcon(name));
                }

                if(mDateText != null) {
                    mDateText.setText(date);
                }

                if(mStartPunchInDate != null &&
                        mEndPunchInDate != null) {

                    mStartPunchInDate.setText("上班时间"+singlePlan.getStartTimeStr());
                    mEndPunchInDate.setText("下班时间"+singlePlan.getEndTimeStr());
                }

                if(mStateView != null) {
                    mStateView.showContent();
                }
            }
        });

    }


    //上班打卡传0，下班打卡传1
    public final void punchIn(boolean startWork) {

        // Checks run in order: location services first, then an online login config. Either
        // failure shows a toast and stops before singlePlan is touched.
        if (!LocationSettings.isLocationEnabled(this)) {
            LocationSettings.openLocationSettings(SinglePlanActivity.this);
            ToastUtils.showLongToast(this, getString(2131887106));
            return;
        }

        LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
        if (cfg == null || !cfg.isOnline()) {
            ToastUtils.showToast(this, getString(2131886126));
            return;
        }

        // Stored on the plan so that a dialog confirmed later can submit with the same config.
        singlePlan.setLoginUserCfg(cfg);
        long currentTimeMillis = System.currentTimeMillis();
        // Seconds since the epoch, truncated to int for the request.
        int currentSecond =(int)(currentTimeMillis / 1000);

        singlePlan.setCurrentTimeMillis(currentTimeMillis);
        singlePlan.setCurrentTimeSecond(currentSecond);

        singlePlan.setStartWork(startWork);

        // A range flag still at 0 means no fix has been found within 500 m of the plan's point,
        // and it opens the out-of-range dialog (status 1). Otherwise a clock-in after the plan's
        // start opens the late dialog (status 2). Anything else is submitted directly.
        if (singlePlan.getNotRangLocation() == 0) {
            //外勤打卡
            Logger2.info("SinglePlanActivity", "外勤打卡");
            showPunchInDialog(singlePlan, 1);
        } else if (currentTimeMillis - TimeFormatter.getTodayStartMillis()- singlePlan.getStartTime() * 1000L > 0 && startWork){

            //迟到打卡
            Logger2.info("SinglePlanActivity", "迟到打卡");
            showPunchInDialog(singlePlan, 2);
        } else {
            Logger2.info("SinglePlanActivity", "正常打卡");
            // The boolean is mapped to the request status here: clock-in sends 0 and clock-out
            // sends 1.
            submitPunchIn(cfg, currentSecond, currentTimeMillis,singlePlan.isStartWork() ?0:1);
        }
    }

    /**
     * Static forwarder called from the dialog listener in showPunchInDialog.
     */
    public static void dispatchSubmitPunchIn(SinglePlanActivity activity, LoginUserCfg cfg, int currentSecond, long currentTimeMillis,int status) {
        activity.submitPunchIn(cfg, currentSecond, currentTimeMillis,status);
    }

    /**
     * onHide runs first on the caller's thread. The request is sent from a worker thread after a
     * 200 ms pause, and its callbacks return to the main thread to call detachView.
     */
    public final void submitPunchIn(LoginUserCfg cfg, int currentSecond, long currentTimeMillis,int status) {

        onHide();

        new Thread() {
            @Override
            public void run() {
                try {
                    // An interruption is only logged, so the punch is still sent.
                    sleep(200);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The current coordinates fill the first coordinate slots (empty before the first
                // fix) and the plan's the second, and the range flag goes in as computed by the
                // location callback.
                EslEngine.getInstance().sendRequest(new UserSingnGroupExecute(cfg.getSccid(),
                        singlePlan.getIntercomGroup().getGroupId(),
                        singlePlan.getCurrentLatitude() == null ? "" : singlePlan.getCurrentLatitude(),//纬度
                        singlePlan.getCurrentLongitude() == null ? "" : singlePlan.getCurrentLongitude(),//经度
                        singlePlan.getPlanId(),//计划id
                        singlePlan.getLatitude(),//纬度
                        singlePlan.getLongitude(),//经度
                        singlePlan.getNotRangLocation(),//范围内
                        currentSecond, status) {

                    @Override
                    public void onFail() {
                        // Toasts go through the application context, so they do not depend on this
                        // activity still being alive.
                        ToastUtils.showToast(SCCAPP.appContext, "打卡失败");
                        ClickUtils.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                detachView();
                            }
                        });
                    }

                    @Override
                    public void onSuccess(Scc30.SccusersigngroupAck ack) {
                        boolean isSuccess = false;

                        // A null ack or a negative result is a failure; only success goes on to
                        // the confirmation dialog.
                        if (ack == null || ack.getResult() < 0) {
                            ToastUtils.showToast(SCCAPP.appContext, "打卡失败");

                        } else {
                            ToastUtils.showToast(SCCAPP.appContext, "打卡成功");
                            isSuccess = true;
                        }

                        boolean finalIsSuccess = isSuccess;
                        ClickUtils.postToMainThread(new Runnable() {
                            @Override
                            public void run() {
                                detachView();
                                if (finalIsSuccess) {
                                    // The success dialog (status 3) is skipped if the activity is
                                    // already finishing or destroyed when the reply arrives.
                                    if (!isFinishing() && !isDestroyed()) {
                                        dispatchPunchInDialog(SinglePlanActivity.this, singlePlan, 3);
                                    }
                                }
                            }
                        });
                    }
                });
            }
        }.start();


    }

    /**
     * Static forwarder used from the punch request's success callback.
     */
    public static void dispatchPunchInDialog(SinglePlanActivity activity, SinglePlan singlePlan, int status) {
        activity.showPunchInDialog(singlePlan, status);
    }

    /**
     * Status 1 is the out-of-range punch, 2 the late punch and 3 the success notice. The listener
     * is attached after show and decides what a confirm does for each status.
     */
    public final void showPunchInDialog(SinglePlan singlePlan, int status) {
        PunchInDialog dialog = PunchInDialog.newInstance(singlePlan, status);

        dialog.show(getSupportFragmentManager(), "punchInDialog");

        dialog.setListener(new DialogDismissListener() {
            @Override
            public void onDismiss(int result) {
                // Result 0 only closes the dialog; any other result counts as a confirm.
                if (result == 0) {//取消
                    dialog.dismiss();
                } else {//提交
                    dialog.dismiss();
                    switch (status){
                        case 1://外勤打卡
                            // Time stamps are taken again at confirmation, because the user may
                            // have waited in the dialog. The punch is then submitted with the
                            // config that punchIn stored on the plan.
                            long currentTimeMillis = System.currentTimeMillis();
                            int currentSecond =(int)(currentTimeMillis / 1000);

                            singlePlan.setCurrentTimeMillis(currentTimeMillis);
                            singlePlan.setCurrentTimeSecond(currentSecond);
                            dispatchSubmitPunchIn(SinglePlanActivity.this,singlePlan.getLoginUserCfg(),currentSecond,currentTimeMillis,singlePlan.isStartWork() ?0:1);
                            break;
                        case 2://迟到打卡
                            long currentTimeMillis2 = System.currentTimeMillis();
                            int currentSecond2 =(int)(currentTimeMillis2 / 1000);
                            singlePlan.setCurrentTimeMillis(currentTimeMillis2);
                            singlePlan.setCurrentTimeSecond(currentSecond2);

                            dispatchSubmitPunchIn(SinglePlanActivity.this,singlePlan.getLoginUserCfg(),currentSecond2,currentTimeMillis2,singlePlan.isStartWork() ?0:1);
                            break;
                        // Confirming the success dialog closes the page; any other status value
                        // only dismisses the dialog.
                        case 3://打卡成功
                            finish();
                            break;
                    }

                }
            }
        });
    }

    /**
     * On each successful fix, the current coordinates and address are stored on singlePlan, and
     * the range flag is set to 1 within 500 m of the plan's point. The views are redrawn only once
     * the record query has finished.
     */
    public void startLocationListening() {
        //开始持续定位
        locationHelper = new LocationTracker(this);
        locationHelper.setCallback(new LocationTracker.LocationCallback() {
            @Override
            public void onLocation(BDLocation location, boolean isSuccess) {
                if (isSuccess) {
                    if(singlePlan != null) {
                        singlePlan.setCurrentLongitude("" + location.getLongitude());
                        singlePlan.setCurrentLatitude("" + location.getLatitude());
                        singlePlan.setCurrentLocationStr(location.getAddrStr());

                        if (!TextUtils.isEmpty(singlePlan.getLongitude())
                                && !TextUtils.isEmpty(singlePlan.getLatitude())
                                && !TextUtils.isEmpty(singlePlan.getCurrentLatitude())
                                && !TextUtils.isEmpty(singlePlan.getCurrentLongitude())) {

                            // Current coordinates come from doubles, so only the plan's strings
                            // need the decimal-number check before parsing.
                            if (ClickUtils.isValid(singlePlan.getLongitude()) && ClickUtils.isValid(singlePlan.getLatitude())) {
                                // DistanceUtil returns metres. For example, 320 gives 320 − 500 =
                                // −180 ≤ 0 and sets the flag; exactly 500 also sets it; 501 does
                                // not.
                                double distance = DistanceUtil.getDistance(new LatLng(Double.parseDouble(singlePlan.getLatitude()), Double.parseDouble(singlePlan.getLongitude())), new LatLng(Double.parseDouble(singlePlan.getCurrentLatitude()), Double.parseDouble(singlePlan.getCurrentLongitude())));

                                Logger2.debug("SinglePlanActivity", "距离打卡位置:" + distance);

                                double punchInRaugh = 500;

                                // This callback only raises the flag; a later fix outside the
                                // radius leaves it at 1.
                                if (distance - punchInRaugh <= 0) {//计划内外勤
                                    singlePlan.setNotRangLocation(1);
                                }
                            }
                        }
                    }

                    // Fixes that arrive while the flag is still 0 update the plan but do not
                    // redraw.
                    if(punchInStatus.getGetDataComplete() != 0) {//获取打卡记录完成
                        punchInViewBinder.postUpdate(punchInStatus, singlePlan);
                    }
                }
            }
        });
        locationHelper.initLocation(1000);
    }
}
