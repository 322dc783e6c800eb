/*
 * Shows an intercom group on a Baidu map: the device's own position comes from a LocationClient
 * polled about every second, and one name-labelled marker is drawn for whichever member last
 * started or stopped speaking. initView sets things up in order: initMap builds the map and starts
 * location, initTitle registers groupListener with IntercomHelper and syncs the talk button, and a
 * positive groupId extra triggers the presenter's member load. Presenter callbacks fill the group
 * field and the memberLocations cache, which showMemberLocation reads on each speaker event. The
 * talk button is push-to-talk, and onDestroy undoes the listener, location and map setup.
 */
package com.calritra.workspace.UI.activity.intercom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.dialog.TextDialog3;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;

import app.contract.MapLocationView;
import app.dialog.LayoutDialog;
import app.esl.listener.IntercomHelper;
import app.presenter.IntercomGroupPresenter;
import app.util.BusyChecker;
import app.util.ClickUtils;
import app.util.LocationSettings;
import app.util.ToastUtils;

import listener.IntercomEvents;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

import log.Logger2;

import di.AppComponent;

public class IntercomMapActivity extends SimpleToolbarActivity<IntercomGroupPresenter> implements MapLocationView , View.OnTouchListener {

    /**
     * True until a location fix centres the map at zoom 18. The recenter button sets it back to
     * true, so the next fix (up to about a second later) recentres again.
     */
    public boolean recenterOnNextFix = true;
    /**
     * Registered on locationClient in initMap and unregistered in onDestroy before the client is
     * stopped.
     */
    public BaiduLocationListener locationListener = new BaiduLocationListener();
    public BaiduMap baiduMap;
    public LocationClient locationClient;
    /**
     * Frame animation taken from the talk button's drawable. setIntercomEnabled treats "running"
     * as "an audio flow is active" when deciding whether to stop the flow.
     */
    public AnimationDrawable micAnimation;
    public LoginUserCfg loginUserCfg;
    public permission.RxPermissions permissionChecker;

    /**
     * Set only by showGroupLocation. Until then, showMemberLocation ignores every speaker event.
     */
    public IntercomGroup group;
    /**
     * Cancelled in onDestroy.
     */
    public Timer timer = new Timer();

    {
        // 创建后未被调度
        new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                handler.handleMessage(message);
            }
        };
        new ArrayList<>();
        // 比例尺级别(米)
        String[] scales = {"10", "50", "500", "1000", "2000", "5000", "10000", "25000", "50000", "100000", "200000",
                "500000", "1000000", "2000000", "4000000", "8000000"};
    }

    @BindView(R.id.intercom_map)
    public MapView mMapView;
    @BindView(R.id.imgbtn_record_voice)
    public ImageView mStartIntercom;
    @BindView(R.id.tv_intercom_group_name)
    public TextView mIntercomGroupName;
    @BindView(R.id.tv_intercom_group_info)
    public TextView mIntercomGroupInfo;
    /**
     * Position of the most recent recentring fix, not of every fix. showMemberLocation zooms back
     * to it when the local user speaks.
     */
    public LatLng currentLocation;

    /**
     * The id travels as the "groupId" extra. initView reads it with -1 as the default and loads
     * members only when it is above zero.
     */
    public static void launch(Context context, int virtualGroupId) {
        Intent intent = new Intent(context, IntercomMapActivity.class);
        intent.putExtra("groupId", virtualGroupId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercom_map;
    }

    @Override
    public void setupImmersionBar() {
        // Immersion styling needs the toolbar as its title bar, so without a toolbar the bars are
        // left unstyled.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(IntercomMapActivity.this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.color_bg_white)
                .init();
    }

    @Override
    public void initView() {
        super.initView();
        int groupId = getIntent().getIntExtra("groupId", -1);
        mToolbar.setNavigationIcon(R.drawable.selector_intercom_gr_icon2);
        // Must be set before any speaker event can arrive, because showMemberLocation compares
        // each speaker's sccid with this user's.
        loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

        // initMap runs first so baiduMap exists before initTitle registers groupListener, whose
        // speaker events end in drawing markers on that map.
        initMap();
        initTitle();

        if (groupId > 0) {
            requestMemberLocation(groupId);
        }

        // When system location is off, a dialog offers the settings screen. The callback clears
        // the dismiss listener before dismissing, so closing from here runs no dismiss handling.
        if (!LocationSettings.isLocationEnabled((Context) this)) {
            final TextDialog3 textDialog = new TextDialog3(this);
            textDialog.show();
            textDialog.showTitle("定位服务没有打开,去设置中打开定位", "", true);
            textDialog.setListener(new LayoutDialog.ResultCallback() {
                @Override
                public void onResult(Object obj) {
                    LocationSettings.openLocationSettings(IntercomMapActivity.this);
                    textDialog.setOnDismissListener(null);
                    textDialog.dismiss();
                }
            });
        }
    }

    @Override
    public void handleEvent(AppComponent appComponent) {
        // The presenter gets this activity as its view; requestMemberLocation and
        // showMemberLocation call into it.
        presenter = new IntercomGroupPresenter(appComponent.getApiFactory(), this);
    }

    /**
     * Every handler that changes views goes through ClickUtils.post, either directly or via
     * refreshIntercomUi.
     */
    public IntercomEvents.IntercomEventListener groupListener = new IntercomEvents.IntercomEventListener() {
        @Override
        public void onEnterGroup(boolean isEnter, List<IntercomGroup> list, IntercomGroup current) {
            Logger2.i("UIActivity", "进入组的消息 :" + current);
            refreshIntercomUi();
        }

        @Override
        public void onLoginStateChanged(boolean success, LoginUserCfg account, int groupId) {
            ClickUtils.post(new Runnable() {
                @Override
                public void run() {
                    applyGroupState(false, null);
                }
            });
        }

        @Override
        public void onGroupAdded(IntercomGroup g) {

        }

        @Override
        public void onGroupUpdated(IntercomGroup g) {

        }

        @Override
        public void onSpeakerStart(final int sccid, final int event, final int groupId) {
            ClickUtils.post(new Runnable() {
                @Override
                public void run() {
                    handleMemberEvent(sccid, event, groupId, true);
                }
            });
        }

        @Override
        public void onSpeakerStop(final int sccid, final int event, final int groupId, int changeGroup) {
            ClickUtils.post(new Runnable() {
                @Override
                public void run() {
                    handleMemberEvent(sccid, event, groupId, false);
                }
            });
        }

        @Override
        public void onGroupRemoved(int id) {
            refreshIntercomUi();
        }
    };

    /**
     * The view binding's unbind nulls mStartIntercom, so a posted update that runs after the views
     * are released is skipped.
     */
    public final void refreshIntercomUi() {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                if (mStartIntercom != null) {
                    updateIntercomState();
                }
            }
        });
    }

    @Override
    public void onHide() {

    }

    @Override
    public void onDestroy() {
        IntercomHelper.getInstance().removeListener(groupListener);
        // handler is nulled so that showMemberLocation's null check stops posting camera moves
        // after destroy.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        stopMicAnimation();
        // Location updates are unhooked and stopped before the map view is destroyed. The location
        // listener's mMapView check is a second guard for a fix already in flight.
        locationClient.unRegisterLocationListener(locationListener);
        locationClient.stop();
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mMapView.onDestroy();
        MapView.setMapCustomEnable(false);
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // A press starts transmitting only after three checks pass in turn: busy state, recording
        // permission, then a debounce.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Returning false on ACTION_DOWN means this listener gets no further events for
                // the gesture, so no UP arrives to stop a flow that never started.
                if (BusyChecker.isBusy(false)) {
                    return false;
                }
                if (!checkRecordPermission()) {
                    ToastUtils.show(SCCAPP.appContext, getString(R.string.recode_toast_6));
                    return false;
                }
                // 600 ms debounce: a press within 600 ms of the previous click shows a toast and
                // is rejected.
                if (ClickUtils.isFastClick(600)) {
                    ToastUtils.show(SCCAPP.appContext, getString(R.string.recode_toast_3));
                    return false;
                }
                // ========== 按下时开始音频流接入 ==========
                IntercomHelper.getInstance().startIntercomFlow(false);
                startMicAnimation();
                return true;

            // UP and CANCEL both end the flow, so a gesture taken over by a parent still stops
            // transmission. Control then falls through to the default return of true.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ========== 释放时结束音频流接入 ==========
                IntercomHelper.getInstance().stopIntercomFlow(false);
                stopMicAnimation();
            default:
                return true;
        }
    }

    /**
     * Only checks whether RECORD_AUDIO has been granted; it does not request it, so onTouch
     * rejects presses until the permission is held.
     */
    public final boolean checkRecordPermission() {
        if (permissionChecker == null) {
            permissionChecker = new permission.RxPermissions(this);
        }
        boolean access = permissionChecker.isGranted("android.permission.RECORD_AUDIO");
        Logger2.d("UIActivity", "请求权限,开始请求权限:" + access);
        return access;
    }

    public final void startMicAnimation() {
        // The animation image is set again on each start, so micAnimation always refers to the
        // drawable being shown.
        mStartIntercom.setImageResource(R.drawable.chat_icon_animation);
        micAnimation = (AnimationDrawable) mStartIntercom.getDrawable();
        if (micAnimation != null && !micAnimation.isRunning()) {
            micAnimation.start();
            Logger2.d("UIActivity", "执行动画");
        }
    }

    /**
     * Stops the animation only if it is running, then always restores the normal mic icon. When
     * disabling, setIntercomEnabled overwrites that icon right afterwards.
     */
    public final void stopMicAnimation() {
        if (micAnimation != null && micAnimation.isRunning()) {
            micAnimation.stop();
            Logger2.d("UIActivity", "结束动画");
        }
        mStartIntercom.setImageResource(R.drawable.mic_icon_normal);
    }

    /**
     * The button starts disabled. updateIntercomState at the end re-enables it only if
     * IntercomHelper already has a current group with members.
     */
    public final void initTitle() {
        //默认禁用按钮,等待进入组
        setIntercomEnabled(false);
        // Captures the animation drawable so micAnimation is non-null for later isRunning checks.
        // updateIntercomState below replaces the visible icon again.
        mStartIntercom.setImageResource(R.drawable.chat_icon_animation);
        micAnimation = (AnimationDrawable) mStartIntercom.getDrawable();
        //注册对讲的事件监听
        IntercomHelper.getInstance().addListener(groupListener);

        mStartIntercom.setOnTouchListener(this);
        updateIntercomState();
    }

    public class BaiduLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Each fix updates the blue location dot. Only the first fix after a recenter request
            // also moves the camera; for example, a fix at 39.9, 116.4 with the flag set animates
            // there at zoom 18 and clears the flag.
            if (bdLocation != null && mMapView != null) {
                //mapView 销毁后不在处理新接收的位置
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude())
                        .build();
                baiduMap.setMyLocationData(locationData);
                if (recenterOnNextFix) {
                    recenterOnNextFix = false;
                    LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    currentLocation = ll;
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }

            }
        }
    }

    /**
     * A group counts as usable only when its member list is non-null and non-empty. A current
     * group with zero members shows the no-group text and disables talking.
     */
    public final void updateIntercomState() {
        IntercomGroup current = IntercomHelper.getInstance().getCurrentGroup();
        if (current != null && current.getGroupMemberList() != null
                && current.getGroupMemberList().size() != 0) {
            applyGroupState(true, current);
            setIntercomEnabled(true);
        } else {
            applyGroupState(false, null);
            setIntercomEnabled(false);
        }
    }

    public final void initMap() {
        // 不显示缩放控件
        mMapView.showZoomControls(false);
        // 显示比例尺
        mMapView.showScaleControl(true);
        // 初始化地图对象
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        locationClient.registerLocationListener(locationListener);

        // bd09ll matches the coordinate type Baidu map overlays use, so fixes are placed without
        // conversion. A scan span of 1000 ms asks for a fix about every second.
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll"); // 设置坐标类型
        option.setScanSpan(1000);
        locationClient.setLocOption(option);
        locationClient.start();

        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(com.baidu.mapapi.map.Marker marker) {

                return false;
            }
        });
        //地图初始化完成后加入地图控件
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                addRecenterButton();
            }
        });

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // The visible markers' titles are member names, taken from showMemberMarker's
                // title.
                LatLngBounds latLngBounds = mapStatus.bound;
                List<Marker> visibleMarkers = baiduMap.getMarkersInBounds(latLngBounds);
                if (visibleMarkers != null && visibleMarkers.size() != 0) {
                    List<String> visibleArr = new ArrayList<>();
                    //收集可见标记的标题
                    for (Marker marker : visibleMarkers) {
                        visibleArr.add(marker.getTitle());
                    }
                }
                // Logs the final zoom level after each pan or zoom.
                Logger2.i("UIActivity", "onMapStatusChangeFinish:" + mapStatus.zoom);
            }
        });
    }

    /**
     * A disabled state or a null group shows the no-group string. Both branches return early once
     * the views are unbound, which matters because onLoginStateChanged runs this from a posted
     * task.
     */
    public final void applyGroupState(boolean isEnable, IntercomGroup group) {
        if (!isEnable || group == null) {
            if (mStartIntercom == null || mIntercomGroupName == null) {
                return;
            }
            setIntercomEnabled(false);
            mIntercomGroupName.setText(getString(R.string.notify_intercom_toast_4));
        } else {
            if (mStartIntercom == null || mIntercomGroupName == null) {
                return;
            }
            setIntercomEnabled(true);
            mIntercomGroupName.setText(group.getGroupName());
        }
    }

    /**
     * When disabling while the mic animation runs, the active audio flow is stopped first, so a
     * press in progress does not keep transmitting after the group goes away.
     */
    public final void setIntercomEnabled(boolean isEnabled) {
        mStartIntercom.setEnabled(isEnabled);

        if (!isEnabled) {
            if (micAnimation != null && micAnimation.isRunning()) {
                IntercomHelper.getInstance().stopIntercomFlow(false);
            }
            stopMicAnimation();
        }
        mStartIntercom.setImageResource(isEnabled ? R.drawable.mic_icon_normal : R.drawable.mic_icon_disable);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {

            }
        }
    };

    public final void requestMemberLocation(int groupId) {
        // The presenter answers through this activity's MapLocationView methods.
        presenter.loadGroupUsers(groupId);

    }

    @Override
    public void showGroupLocation(IntercomGroup group, int fixedGroupSize, int onLineMemberSize, int groupSize) {
        this.group = group;
        mIntercomGroupName.setText(group.getGroupName() + "");
        // Argument order differs from parameter order: for example, groupSize 12, 5 online and 3
        // in the group fill the placeholders as 12, 5, 3.
        String info = String.format("共%d人,%d人在线,%d人在组", groupSize, onLineMemberSize, fixedGroupSize);
        mIntercomGroupInfo.setText(info + "");
    }


    /**
     * Keyed by sccid as a decimal string, so 1024 becomes "1024". A new report for a member
     * overwrites the old one, and entries are never removed.
     */
    public Map<String, LatLng> memberLocations = new HashMap<>();

    @Override
    public void showLocation(int sccid, LatLng location,String callingNo,String errorMsg ) {
        // An empty error means success: the position is cached and drawn at once. Otherwise only
        // the error is shown and the cache is left as it was.
        if (TextUtils.isEmpty(errorMsg)) {
            memberLocations.put(sccid + "", location);
            showMemberMarker(location, callingNo);
        }else {
            ToastUtils.showLong(this,""+errorMsg);
        }
    }

    @Override
    public void showLocationError(String errorMsg) {

    }

    @Override
    public void detachView() {

    }

    /**
     * Only the speaker's sccid is used; event, groupId and isLeft have no effect.
     */
    public final void handleMemberEvent(int sccid, int event, int groupId, boolean isLeft) {
        showMemberLocation(sccid);
    }

    public final void showMemberLocation(int sccid) {
        if (group == null) {
            return;
        }
        // The local user gets no marker. Instead, the map is animated back to the last recentring
        // fix, if there is one. After onDestroy the handler is null and nothing is posted.
        if ((sccid == loginUserCfg.getSccid())) {
            if (handler != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (currentLocation == null) {
                            return;
                        }
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(currentLocation).zoom(18.0f);
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    }
                });
            }
            return;
        }
        LatLng latLng = memberLocations.get("" + sccid);
        if (latLng != null) {
            // The label falls back to the sccid as text when the member is not in the group list,
            // so 1024 shows as "1024".
            String callingNo = sccid + "";
            List<IntercomGroupMember> memberList = group.getGroupMemberList();
            if (memberList != null) {
                for (IntercomGroupMember m : memberList) {
                    if (m.getSccid() == sccid) {
                        callingNo = m.getDisplayName();
                        break;
                    }
                }
            }
            showMemberMarker(latLng, callingNo);
        } else {
            //地图上没有该成员的位置,请求加载
            presenter.loadGroupLocation(sccid, group);
        }
    }

    // 地图上添加的新标记
    public final void showMemberMarker(final LatLng latLng, String memberName) {
        // Clearing first keeps at most one member marker on the map, and it also removes any other
        // overlays.
        baiduMap.clear();
        View markerView = LayoutInflater.from(this).inflate(R.layout.map_marker_layout, null);
        TextView textView = (TextView) markerView.findViewById(R.id.tv);
        List<OverlayOptions> options = new ArrayList<>();

        textView.setText(memberName);
        // The inflated layout is rendered to a bitmap, which is why the label text is set before
        // fromView.
        BitmapDescriptor memberMapMarker = BitmapDescriptorFactory.fromView(markerView);
        //添加新标记
        options.add(new MarkerOptions()
                .position(latLng)
                .icon(memberMapMarker)
                .title(memberName)
                .draggable(false));

        baiduMap.addOverlays(options);
        // Unlike the animated recenter, this jumps the camera straight to zoom 18.
        moveToLocation(latLng);
    }

    public final void moveToLocation(LatLng latLng) {
        MapStatus mapStatus = new MapStatus.Builder().target(latLng).zoom(18.0f).build();
        MapStatusUpdate mapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mapStatus);
        baiduMap.setMapStatus(mapStatusUpdate);
    }

    public final void addRecenterButton() {
        // The scale control is moved to the map's origin, and the button is anchored 15 px in from
        // the content view's right and bottom edges.
        View rootView = getWindow().findViewById(android.R.id.content);
        Point scalePoint = new Point(0, 0);
        mMapView.setScaleControlPosition(scalePoint);
        ImageView recenter = new ImageView(this);
        recenter.setBackgroundResource(R.drawable.button_recentre_map);
        Point recenterPoint = new Point(rootView.getRight() - 15, rootView.getBottom() - 15);
        MapViewLayoutParams params = new MapViewLayoutParams.Builder()
                .align(2, 16)
                .point(recenterPoint)
                .build();
        mMapView.addView(recenter, params);
        recenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only raises the flag. The camera actually moves in BaiduLocationListener on the
                // next fix.
                recenterOnNextFix = true;
            }
        });
    }

}
