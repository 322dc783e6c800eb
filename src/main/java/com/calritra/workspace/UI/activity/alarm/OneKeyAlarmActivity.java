/*
 * Runs the emergency-alarm screen. initView sets up the toolbar and starts a LocationTracker,
 * whose callback stores lastLocation and shows the address. Pressing the alarm button calls
 * requestAlarm. If GPS is off, it first shows a dialog that lets the user open settings or send
 * anyway. sendAlarm reads the saved contact on a worker thread. On the UI thread it sends the last
 * location as a JSON SIP text message when an account and a fix exist, then starts a call to the
 * contact. The title icon opens AddAlarmContactActivity to pick the contact.
 */
package com.calritra.workspace.UI.activity.alarm;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.valdario.phone.sipAPI.SIPAccount;
import cn.valdario.phone.sipAPI.SIPEngine;

import com.baidu.location.BDLocation;
import com.google.gson.Gson;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity;
import com.calritra.workspace.UI.dialog.TimingFragmentDialog;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.ReportGpsJson;

import app.util.AccountUtil;
import app.util.LocationSettings;
import app.util.LocationTracker;
import app.util.ToastUtils;
import app.database.SipDatabaseHelper;
import listener.DialogDismissListener;
import log.Logger2;
import androidx.appcompat.app.ActionBar;

/**
 * @describe:一键报警界面
 */

public class OneKeyAlarmActivity extends ToolbarActivity {
    @BindView(R.id.tv_location)
    public TextView mLocationText;

    @BindView(R.id.iv_title_icon)
    public ImageView mTitleIcon;
    @BindView(R.id.btn_one_key_alarm)
    public Button mOneKeyAlarm;

    /**
     * Created on the first request while GPS is off and reused afterwards. onDestroy dismisses it
     * if it is showing.
     */
    public TimingFragmentDialog timingDialog;

    public LocationTracker locationHelper;
    /**
     * Stays null until the tracker reports a fix with a point. Until then, alarms skip the
     * location message but still place the call.
     */
    public BDLocation lastLocation = null;

    @Override
    public int getLayoutId() {
        return R.layout.activity_alarm;
    }


    /**
     * 初始化视图
     */
    @Override
    public void initView() {

        initToolbar();
        //显示当前位置
        initLocation();
    }

    /**
     * The button is disabled while the database lookup runs, which blocks repeated presses. It is
     * enabled again after either branch below.
     */
    public final void sendAlarm() {
        mOneKeyAlarm.setEnabled(false);
        new Thread() {
            @Override
            public void run() {
                String uniqForRead = AccountUtil.getUniqueMark(OneKeyAlarmActivity.this);
                final DepartmentUser contact = SipDatabaseHelper.getInstance().getDepartmentUser(uniqForRead);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The view fields are nulled on unbind, so a null button means the
                        // activity is gone.
                        if (mOneKeyAlarm == null) {
                            return;
                        }
                        if (contact == null) {
                            ToastUtils.showToast(OneKeyAlarmActivity.this, "没有设置紧急联系人");
                        } else {
                            SIPAccount account = SIPEngine.getInstance().getDefaultAccount();
                            if (account != null) {
                                if (lastLocation != null) {
                                    Gson gs = new Gson();
                                    int locType = lastLocation.getLocType();
                                    Logger2.log("UIActivity", "开始上报位置:   gpsType  " + 1);
                                    int gpsType;
                                    // A GPS fix gives gpsType 1. Any other location type, such as
                                    // a network fix, gives 11.
                                    if (locType == BDLocation.TypeGpsLocation) {
                                        gpsType = 1;
                                    } else {
                                        gpsType = 11;
                                    }
                                    ReportGpsJson reportGpsJson = new ReportGpsJson();
                                    reportGpsJson.setGpsType(gpsType);
                                    reportGpsJson.setLongitude(lastLocation.getLongitude());
                                    reportGpsJson.setLatitude(lastLocation.getLatitude());
                                    reportGpsJson.setAngle(lastLocation.getDirection());
                                    reportGpsJson.setSpeed(lastLocation.getSpeed());
                                    String msg = gs.toJson(reportGpsJson);
                                    // Concatenating "" turns the alias into the recipient string,
                                    // whatever the type of getAlias.
                                    SIPEngine.getInstance().sendMessage(contact.getAlias() + "", msg, "text/plain", account);
                                }
                            }
                            // The call is placed whenever a contact exists, whether or not the
                            // location message was sent.
                            startCall(contact.getSccid(), contact.getAlias(), contact.getDisplayName(), true);
                        }
                        mOneKeyAlarm.setEnabled(true);
                    }
                });
            }
        }.start();
    }

    /**
     * The dismiss listener is set again on each call. It acts only while the dialog is still
     * showing. which 0 opens GPS settings, 1 sends the alarm without GPS, and any other value only
     * dismisses.
     */
    public final void requestAlarm() {
        if (!LocationSettings.isGpsEnabled(this)) {
            if (timingDialog == null) {
                timingDialog = TimingFragmentDialog.newInstance("");
            }
            if (!timingDialog.isDialogShowing()) {
                timingDialog.show(getSupportFragmentManager(), "timingFragmentDialog");
            }
            timingDialog.setDialogDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss(int which) {
                    if (timingDialog != null && timingDialog.isDialogShowing()) {
                        timingDialog.dismiss();
                        switch (which) {
                            case 0:
                                LocationSettings.openGpsSettings(OneKeyAlarmActivity.this);
                                break;
                            case 1:
                                sendAlarm();
                                break;
                        }
                    }
                }
            });
        } else {
            sendAlarm();
        }
    }

    // 设置标题栏相关
    public final void initToolbar() {
        setSupportActionBar(mToolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowTitleEnabled(false);
        }
        mToolbar.setNavigationIcon(R.drawable.nav_back_icon);
        mToolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mTitleIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(OneKeyAlarmActivity.this, AddAlarmContactActivity.class));
            }
        });
    }

    @Override
    public void onDestroy() {
        // The location client is stopped after super.onDestroy, so the tracker may still report a
        // fix while the activity is being destroyed.
        detachView();
        if (timingDialog != null && timingDialog.isDialogShowing()) {
            timingDialog.dismiss();
        }
        super.onDestroy();

        if (locationHelper != null) {
            locationHelper.stopClient();
        }
    }

    @Override
    public void setupImmersionBar() {
        //初始化沉浸式
        ImmersionBar with = ImmersionBar.with(this);
        with.statusBarView(R.id.top_view)
                .navigationBarColor(R.color.book_btn_normal)
                .fullScreen(false)
                .addTag("OneKeyAlarmActivity")
                .init();
    }

    /**
     * Wired by OneKeyAlarmActivity_ViewBinding through debounced listeners, so rapid repeated taps
     * reach this method only once.
     */
    @OnClick({R.id.btn_one_key_alarm, R.id.tv_location})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_one_key_alarm:
                //发送紧急报警
                requestAlarm();
                break;
            case R.id.tv_location:
                //检查GPS是否开了
                if (!LocationSettings.isGpsEnabled(OneKeyAlarmActivity.this)) {
                    //没有开就引导开
                    LocationSettings.openGpsSettings(OneKeyAlarmActivity.this);
                }
                break;
        }
    }

    public void initLocation() {
        locationHelper = new LocationTracker(this);
        locationHelper.setCallback(new LocationTracker.LocationCallback() {
            @Override
            public void onLocation(BDLocation location, boolean hasPoint) {
                // Fixes without a point are ignored, so lastLocation and the address text keep the
                // last usable fix.
                if (hasPoint) {
                    lastLocation = location;
                    mLocationText.setText(location.getAddrStr());
                }
            }
        });
        locationHelper.initLocation(1000);
    }
}
