/*
 * Lets the user pick a place on a map and hands it back to the caller as the activity result.
 * Location fixes update the my-location dot. A fix taken while needLocate is set also recentres
 * the map and starts a reverse geocode. The geocode callback refills poiList, checks its first
 * entry and enables the toolbar's right text. Dragging the map reverse-geocodes the new centre.
 * Tapping a row, or a place chosen on the search screen (request code 400), recentres the map. The
 * map, location client, GPS observer and list are all built on the first onResume and released in
 * onDestroy.
 */
package com.calritra.workspace.UI.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.database.ContentObserver;
import android.graphics.Point;
import android.location.LocationManager;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MapViewLayoutParams;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.adapter.LocationInfoAdapter;
import com.calritra.workspace.bean.PoiInfoChild;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

/**
 * Acts as its own geocode and POI-search listener; of those callbacks, only
 * onGetReverseGeoCodeResult changes any state.
 */
public class SendLocationActivity extends WhiteToolbarActivity implements OnGetGeoCoderResultListener, OnGetPoiSearchResultListener {

    @BindView(R.id.map_view)
    public MapView mMapView;
    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;
    /**
     * Wraps poiList itself, so changes to that list show only after notifyDataSetChanged.
     */
    public LocationInfoAdapter adapter;


    public BaiduMap baiduMap;
    public LocationClient locationClient;
    /**
     * A single instance, so the listener registered in initMap is the same one unregistered in
     * onDestroy.
     */
    public LocationReceiver locationReceiver = new LocationReceiver();
    /**
     * When true, the next location fix recentres the map and is reverse-geocoded, and
     * LocationReceiver then clears it. It starts true so the first fix centres the map; enabling
     * GPS or tapping the locate button sets it again.
     */
    public boolean needLocate = true;
    /**
     * The last fix used to recentre the map.
     */
    public LatLng currentLocation;



    /**
     * Rows shown in the list; the checked entry is what onRightTextClick returns.
     */
    public List<PoiInfoChild> poiList = new ArrayList<>();
    public GeoCoder geoCoder;
    public PoiSearch poiSearch;

    /**
     * The point the last successful reverse geocode resolved to; it is passed to
     * SearchLocationActivity when the list header is tapped.
     */
    public double selectedLatitude;
    public double selectedLongitude;

    /**
     * Watches the system location-provider setting. Only GPS becoming enabled has an effect (a new
     * recentre via needLocate); GPS being disabled is only logged.
     */
    public final ContentObserver gpsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            // locationManager is assigned in initGpsObserver before this observer is registered,
            // so it is set whenever this runs.
            boolean gpsProvidersEnable = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            if (gpsProvidersEnable) {
                needLocate = true;
            }
            Logger2.debug("SendLocationActivity121", "gps enabled? " + gpsProvidersEnable);
        }
    };

    public LocationManager locationManager;
    /**
     * Must run before the observer can fire, because onChange reads locationManager.
     * notifyForDescendants is false, so only changes to that exact setting URI trigger it.
     */
    public final void initGpsObserver() {
        locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
        getContentResolver().registerContentObserver(Settings.Secure.getUriFor(Settings.Secure.LOCATION_PROVIDERS_ALLOWED),
                false, gpsObserver);
    }

    /**
     * Sets up the map, starts repeating location updates and creates the geocoder and POI search,
     * which report to this activity. Called once, from the first onResume, after view binding has
     * filled mMapView.
     */
    public final void initMap() {
        mMapView.showZoomControls(false);
        mMapView.showScaleControl(true);
        baiduMap = mMapView.getMap();
        baiduMap.setMyLocationEnabled(true);
        locationClient = new LocationClient(this);
        //注册监听函数
        locationClient.registerLocationListener(locationReceiver);
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        // Requests fixes in the map's own bd09ll latitude/longitude type, so they can go to the
        // map and the geocoder as they are.
        option.setCoorType("bd09ll");
        // A fix about every 1000 ms. Each one moves the my-location dot, but only those taken
        // while needLocate is set move the map.
        option.setScanSpan(1000);

        locationClient.setLocOption(option);
        locationClient.start();


        baiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Returning false leaves the map's default marker-click handling in place.
                return false;
            }
        });

        // The overlay controls are placed only after the map has loaded, because their positions
        // are worked out from mMapView's laid-out edges.
        baiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                addLocateButton();
                addCenterImage();
            }
        });


        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {
                LatLng target = mapStatus.target;
                Logger2.debug("SendLocationActivity121", "onMapStatusChangeStart: " + target.latitude + "  " + target.longitude + "   ,i:" + i);
            }
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
                Logger2.debug("SendLocationActivity121", "onMapStatusChangeStart: " + target.latitude + "  " + target.longitude);
            }
            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                LatLng target = mapStatus.target;
            }
            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                LatLngBounds bound = mapStatus.bound;
                List<Marker> markersInBounds = baiduMap.getMarkersInBounds(bound);
                if(markersInBounds != null && markersInBounds.size() != 0) {
                    List<String> titleList = new ArrayList<>();
                    for(Marker marker : markersInBounds) {
                        titleList.add(marker.getTitle());
                    }
                }

                LatLng target = mapStatus.target;
                Logger2.debug("SendLocationActivity121", "map change sts ch fs:" + target.latitude + "," + target.longitude);

                if(geocodeOnMove) {
                    reverseGeocode(target);
                }
                geocodeOnMove = true;
                Logger2.info("SendLocationActivity121", "onMapStatusChangeFinish:" + mapStatus.zoom);
                if(mapMoved) {
                    // Bounces the centre pin. translationY goes from its current value y to -100
                    // px and back to y, over 500 ms with overshoot.
                    float y = centerImage.getTranslationY();
                    ValueAnimator animator = ObjectAnimator.ofFloat(centerImage,
                            "translationY", y, -100, y);
                    animator.setDuration(500);
                    animator.setRepeatCount(0);
                    animator.setInterpolator(new OvershootInterpolator());
                    animator.start();
                }
                mapMoved = true;
            }
        });

        // Reverse-geocode answers arrive in onGetReverseGeoCodeResult, which rebuilds the list.
        geoCoder = GeoCoder.newInstance();
        geoCoder.setOnGetGeoCodeResultListener(this);

        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);
    }

    public ImageView centerImage;
    /**
     * Adds the pin that marks the map centre, the point that is reverse-geocoded after each move.
     * x is half the map's right edge and y is half its height minus the image height. For a map
     * 1080 px wide and 1200 px high at the origin, that gives (540, 600 - h). The image has not
     * been laid out yet, so h is normally 0.
     */
    public final void addCenterImage() {
        // Moves the scale control to the map origin; addLocateButton does the same.
        Point scaleControlPosition = new Point(0, 0);
        mMapView.setScaleControlPosition(scaleControlPosition);

        centerImage = new ImageView(this);
        centerImage.setBackgroundResource(2131231371);

        Point point = new Point(mMapView.getRight() / 2, (mMapView.getBottom() - mMapView.getTop()) / 2 - centerImage.getHeight());
        Logger2.debug("SendLocationActivity121", "mMapView:" + mMapView.getRight() + "  " + mMapView.getBottom());
        MapViewLayoutParams params = new MapViewLayoutParams.Builder().align(4,
                16).point(point).build();
        mMapView.addView(centerImage, params);
    }

    /**
     * Binds poiList to the RecyclerView and wires taps on rows and on the header. The header opens
     * the search screen with request code 400, which onActivityResult handles.
     */
    public final void initPoiList() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new LocationInfoAdapter(2131493275, poiList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Makes the tapped row the only checked one, then recentres on it at zoom 16. Both
                // flags are cleared, so the settle that follows neither bounces the pin nor
                // re-geocodes. A re-geocode would clear and refill poiList under the user.
                PoiInfoChild poiInfoChild = poiList.get(position);
                SendLocationActivity.this.adapter.clearChecks();
                poiInfoChild.setChecked(true);
                SendLocationActivity.this.adapter.notifyDataSetChanged();
                mapMoved = false;
                geocodeOnMove = false;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(poiInfoChild.location).zoom(16);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
            }
        });

        View headerView = LayoutInflater.from(this).inflate(2131493349, null, false);
        adapter.addHeaderView(headerView);
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the last geocoded point and request code 400; the chosen place comes back
                // in onActivityResult.
                SearchLocationActivity.startLocationSearch(SendLocationActivity.this,
                        SearchLocationActivity.class, selectedLatitude, selectedLongitude,
                        400);
            }
        });
    }

    @Override
    public int getLayoutId() {
       return 2131492978;
    }

    @Override
    public void initView() {
        super.initView();
        Intent intent = getIntent();
        // The selector extra only chooses the right text's label. In both cases the button starts
        // disabled until a reverse geocode returns places.
        boolean isSelector = intent.getBooleanExtra("selector", false);
        if(isSelector) {
            setRightText(getString(2131886464));
        } else {
            setRightText(getString(2131887268));
        }
        rightText.setTextColor(getResources().getColor(2131099772));
        rightText.setBackgroundResource(2131230923);
        rightText.setEnabled(false);
        Logger2.debug("devuser1", "1111111111111111111111");
    }

    /**
     * Returns the first checked row as the PoiInfoChild extra with RESULT_OK, then closes. With no
     * row checked it does nothing. A successful geocode checks the first row, so the enabled
     * button normally has a row to return.
     */
    @Override
    public void onRightTextClick() {
        PoiInfoChild poiInfoChild = null;
        if(poiList != null && poiList.size() > 0) {
            for(PoiInfoChild info : poiList) {
                if(info.isChecked()) {
                    poiInfoChild = info;
                    break;
                }
            }
        }
        if(poiInfoChild == null) {
            return;
        }
        Intent data = new Intent();
        data.putExtra("PoiInfoChild", poiInfoChild);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 400:
                if(resultCode == RESULT_OK) {
                    // The search screen returns its choice as a PoiInfoChild. Its location is
                    // copied into a new LatLng, used both to recentre and to geocode.
                    PoiInfoChild poiInfoChild = data.getParcelableExtra("PoiInfoChild");
                    LatLng ll = poiInfoChild.location;
                    LatLng newLatLng = new LatLng(ll.latitude, ll.longitude);
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(newLatLng).zoom(16);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                    // Geocoded here directly. The settle after the animation also geocodes if
                    // geocodeOnMove is true, so the list can be rebuilt twice.
                    reverseGeocode(newLatLng);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Asynchronous; the geocoder's reply goes to onGetReverseGeoCodeResult.
     */
    public void reverseGeocode(LatLng newLatLng) {
        geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(newLatLng));
    }

    @Override
    public void onDestroy() {
        //退出时销毁定位
        locationClient.unRegisterLocationListener(locationReceiver);
        locationClient.stop();
        getContentResolver().unregisterContentObserver(gpsObserver);
        geoCoder.destroy();
        poiSearch.destroy();
        // 关闭定位图层
        baiduMap.setMyLocationEnabled(false);
        baiduMap.clear();
        mMapView.onDestroy();
        MapView.setMapCustomEnable(false);
        super.onDestroy();
    }

    /**
     * Starts false, so the first settle (the initial recentre) does not bounce the pin.
     * geocodeOnMove starts true, so that settle is geocoded.
     */
    public boolean mapMoved = false;
    public boolean geocodeOnMove = true;

    @Override
    public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) { }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) { }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) { }

    @Override
    public void onGetPoiResult(PoiResult poiResult) {
        if (poiResult == null || poiResult.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) {
        } else if (poiResult.error == SearchResult.ERRORNO.NO_ERROR) {

        }
    }

    @Override
    public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
        if (result != null) {
            if (result.error != SearchResult.ERRORNO.NO_ERROR) {
            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                selectedLatitude = result.getLocation().latitude;
                selectedLongitude = result.getLocation().longitude;
                rightText.setEnabled(false);
                List<PoiInfo> poiList = result.getPoiList();
                this.poiList.clear();
                if (poiList != null) {
                    for(int i = 0, size = poiList.size(); i < size; i++) {
                        PoiInfo poiInfo = poiList.get(i);
                        PoiInfoChild poiInfoChild = new PoiInfoChild(poiInfo, i == 0);
                        this.poiList.add(poiInfoChild);
                    }
                    rightText.setEnabled(true);
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(firstResume) {
            firstResume = false;
            initGpsObserver();
            initMap();
            initPoiList();
        }
        mMapView.onResume();
    }

    /**
     * Adds a locate button near the map's bottom right, 15 px in from the right edge and from the
     * bottom of the map's height. For a map 1080 px wide and 1200 px high it sits at (1065, 1185).
     * A tap only sets needLocate, so the recentre waits for the next fix, about a second later.
     */
    public final void addLocateButton() {
        View mainView = getWindow().findViewById(android.R.id.content);
        Point scaleControlPosition = new Point(0, 0);
        mMapView.setScaleControlPosition(scaleControlPosition);
        ImageView imageView = new ImageView(this);
        imageView.setBackgroundResource(2131231181);
        Point point = new Point(mMapView.getRight() - 15, mMapView.getBottom() - mMapView.getTop() - 15);
        Logger2.debug("SendLocationActivity121", "window:" + mainView.getRight() + "  " + mainView.getBottom());
        Logger2.debug("SendLocationActivity121", "mMapView:" + mMapView.getRight() + "  " + mMapView.getBottom());
        MapViewLayoutParams params = new MapViewLayoutParams.Builder().align(2,
                16).point(point).build();
        mMapView.addView(imageView, params);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                needLocate = true;
            }
        });
        Logger2.debug("SendLocationActivity121", "setControlPosition ... ");

    }
    /**
     * Set false by the first onResume, so the map and list are built only once.
     */
    public boolean firstResume = true;

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

    /**
     * Handles each fix. A null fix, or a null mMapView, is ignored. Otherwise the my-location
     * overlay is updated, and when needLocate is set the flag is used up to recentre at zoom 16
     * and reverse-geocode the fix.
     */
    public class LocationReceiver implements BDLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || mMapView == null) {
                return;
            }
            MyLocationData locationData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(100)
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude())
                    .build();
            baiduMap.setMyLocationData(locationData);
            if(needLocate) {
                needLocate = false;
                LatLng newLatLng = new LatLng(location.getLatitude(),
                        location.getLongitude());
                currentLocation = newLatLng;
                MapStatus.Builder builder = new MapStatus.Builder();
                builder.target(newLatLng).zoom(16);
                baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

                reverseGeocode(newLatLng);
            }
        }
    }

}
