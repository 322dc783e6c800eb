/*
 * Shows one location, passed in as a JSON extra, on a Baidu map with its name and address and a
 * button that opens a navigation chooser for it. initView parses the extra into mLatLngBean and
 * calls setupMap only when that gives a bean. setupMap starts a location client and waits for the
 * map to load before it adds a recenter control and draws the marker. Location fixes arrive in
 * MyLocationListener, which updates the device-position dot and, after the recenter control is
 * tapped, pans once to the device. The location client is started and stopped along with the
 * activity's resume, pause and destroy.
 */
package com.calritra.workspace.UI.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.cjt2325.cameralibrary.util.LogUtil;
import com.google.gson.Gson;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageGpsJson;

import app.dialog.NavigationDialog;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

public class ShowMapActivity extends WhiteToolbarActivity {


    @BindView(R.id.mMapView)
    public MapView mMapView;
    @BindView(R.id.mName)
    public TextView mName;
    @BindView(R.id.mAddress)
    public TextView mAddress;
    @BindView(R.id.mNavigation)
    public ImageView mNavigation;

    public BaiduMap mBaiduMap;
    public LocationClient mLocationClient;
    public MessageGpsJson mLatLngBean = null;
    public LatLng mCurrentLatLng;
    public boolean mLocUpdateWhenNextFixed = false;

    public ShowMapActivity() {
        new Handler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_show_map;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(getString(R.string.location_info));
        addButton.setImageResource(R.mipmap.location_refresh);
        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // The key matches the extra written by launchActivity; a missing or empty string leaves
        // mLatLngBean null, so the map is never set up and the name and address labels are not
        // filled in.
        String mJsonString = getIntent().getStringExtra("jsonString");
        if (!TextUtils.isEmpty(mJsonString)) {
            mLatLngBean = new Gson().fromJson(mJsonString, MessageGpsJson.class);
        }
        if (mLatLngBean != null) {
            setupMap();
            mName.setText(mLatLngBean.getName());
            mAddress.setText(mLatLngBean.getAddress());
        }
    }


    @OnClick(R.id.mNavigation)
    public void onViewClicked() {
        // There is nothing to navigate to when the extra was missing or empty.
        if (mLatLngBean == null) {
            return;
        }
        //跳转到导航APP
        NavigationDialog navigationDialog = NavigationDialog.newInstance(new LatLng(mLatLngBean.getLatitude(), mLatLngBean.getLongitude()), mLatLngBean.getName());
        navigationDialog.show(getSupportFragmentManager(), "SwitchBottomDialog2");
    }

    /**
     * Must only run with mLatLngBean set, because the map-loaded callback reads its coordinates;
     * initView calls this only after that check.
     */
    public final void setupMap() {
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);

        mBaiduMap = mMapView.getMap();
        // Turns on the device-position layer that MyLocationListener feeds through
        // setMyLocationData.
        mBaiduMap.setMyLocationEnabled(true);
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(mLocationListener);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests BD-09 latitude and longitude, which MyLocationListener passes to the map
        // without conversion.
        option.setCoorType("bd09ll");

        // 定位间隔（毫秒）
        option.setScanSpan(1000);
        mLocationClient.setLocOption(option);
        // The client is also restarted in onResume if it has stopped, and stopped in onPause and
        // onDestroy.
        mLocationClient.start();

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false leaves marker taps to the map's default handling.
                return false;
            }
        });
        // The recenter control is placed from the MapView's bounds, and the marker and camera move
        // act on the map, so both wait for the load callback rather than running here.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                addRecenterControl();
                drawMarker(mLatLngBean.getLatitude(), mLatLngBean.getLongitude());
            }
        });
    }


    /**
     * 画单个点
     */
    public final void drawMarker(double latitude, double longitude) {
        // Clearing first removes every earlier overlay, so repeated calls leave a single marker.
        mBaiduMap.clear();
        // The inflated layout is never attached to the window; BitmapDescriptorFactory.fromView
        // turns it into the marker's image.
        View view = LayoutInflater.from(this).inflate(R.layout.baidu_map_layout, null);
        List<OverlayOptions> options = new ArrayList<OverlayOptions>();
        LatLng latLng = new LatLng(latitude, longitude);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromView(view);
        MarkerOptions option = new MarkerOptions().position(latLng).icon(bitmap).title("").draggable(false);
        options.add(option);
        // 添加覆盖
        mBaiduMap.addOverlays(options);

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                return false;
            }
        });

        // 将地图中心定位到消息中的位置
        LatLng latLng1 = new LatLng(mLatLngBean.getLatitude(), mLatLngBean.getLongitude());
        // The camera targets mLatLngBean's coordinates, not the latitude and longitude arguments;
        // in the onMapLoaded call they are the same point.
        MapStatus.Builder builder1 = new MapStatus.Builder();
        builder1.target(latLng1).zoom(16f);  // 值越大越清晰
        mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder1.build()));
    }


    public final void addRecenterControl() {
        //获取内容根视图
        View zoomControls = getWindow().findViewById(android.R.id.content);
        //设置比例尺的位置
        Point scaleControlPosition = new Point(0, 0);
        // A point of (0, 0) moves the scale bar to the map's top-left corner.
        mMapView.setScaleControlPosition(scaleControlPosition);
        // 在地图上添加定位回到当前位置的控件
        ImageView recenter = new ImageView(this);
        recenter.setBackgroundResource(R.drawable.ic_location_recenter);
        // x is the map's right edge minus 15 and y its height minus 15; for a map with left 0,
        // right 1080, top 200 and bottom 1800 the point is (1065, 1585), near the bottom-right
        // corner.
        Point position = new Point(mMapView.getRight() - 15, mMapView.getBottom() - mMapView.getTop() - 15);
        LogUtil.d("UIActivity", "window:" + zoomControls.getRight() + "  " + zoomControls.getBottom());
        LogUtil.d("UIActivity", "mMapView:" + mMapView.getRight() + "  " + mMapView.getBottom());
        MapViewLayoutParams.Builder builder = new MapViewLayoutParams.Builder().align(2, 16).point(position);
        mMapView.addView(recenter, builder.build());

        recenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap does not move the camera itself; the next fix delivered to
                // MyLocationListener pans to the device and clears this flag, so a tap made before
                // any fix waits for one.
                mLocUpdateWhenNextFixed = true;
            }
        });
        Logger2.log("UIActivity", "setControlPosition ... ");
    }

    @Override
    public void onResume() {
        super.onResume();
        // setupMap is the only place that creates the client, so the client stays null and is
        // skipped here when no location was passed in.
        if (mLocationClient != null && !mLocationClient.isStarted()) {
            mLocationClient.start();
        }
    }

    @Override
    public void onPause() {
        if (mLocationClient != null) {
            // Stopping while paused ends fix delivery in the background; onResume restarts it.
            mLocationClient.stop();
        }
        super.onPause();
    }

    @Override
    public void onDestroy() {
        if (mLocationClient != null) {
            // Unregistering drops the inner listener, which refers back to this activity and its
            // map.
            mLocationClient.unRegisterLocationListener(mLocationListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    /**
     * cls is the activity class to open, and gpsJson is the JSON that initView reads back under
     * the same extra key.
     */
    public static void launchActivity(Context c, Class cls, String gpsJson) {
        Intent intent = new Intent(c, cls);
        intent.putExtra("jsonString", gpsJson);
        c.startActivity(intent);
    }

    /**
     * Runs for each fix the client delivers, about once a second with the scan span set in
     * setupMap.
     */
    public class MyLocationListener implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {

            // mBaiduMap is assigned in setupMap before the client starts, so it is already set
            // when a fix arrives.
            if (bdLocation != null && mMapView != null) {
                // Accuracy comes from the fix's radius; the heading is a fixed 100 rather than a
                // measured value.
                MyLocationData locationData = new MyLocationData.Builder()
                        .accuracy(bdLocation.getRadius())
                        .direction(100)
                        .latitude(bdLocation.getLatitude())
                        .longitude(bdLocation.getLongitude()).build();

                mBaiduMap.setMyLocationData(locationData);

                LatLng ll = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                // Keeps the latest device position on the activity.
                mCurrentLatLng = ll;

                // One-shot: the recenter control sets the flag and it is cleared here, so later
                // fixes don't keep pulling the camera back.
                if (mLocUpdateWhenNextFixed) {
                    mLocUpdateWhenNextFixed = false;
                    // 将中心点定位到设备的位置
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(ll).zoom(16f);  // 值越大越清晰
                    mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                }
            }

        }
    }

    /**
     * Created with the activity instance, so it exists before setupMap registers it, and onDestroy
     * unregisters the same object.
     */
    public MyLocationListener mLocationListener = new MyLocationListener();
}
