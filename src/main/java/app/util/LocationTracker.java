/*
 * Wraps a Baidu LocationClient that produces periodic high-accuracy fixes with address data, and
 * tracks whether the GPS provider is enabled through a settings observer. Each fix reaches
 * LocationReceiver, which passes it with the GPS flag to the callback if one is set and otherwise
 * reports it to the server. initLocation, or startLocation, replaces any existing client and
 * starts it. ensureClient only builds a client when one is missing and leaves it stopped, so
 * startClient must follow it.
 */
package app.util;

import android.content.Context;
import android.database.ContentObserver;
import android.location.LocationManager;
import android.provider.Settings;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.request.ReportGpsRequest;

import app.esl.listener.WorkDataHelper;
import log.Logger2;
import java.util.ArrayList;
import java.util.List;

public class LocationTracker {
    /**
     * Assigned in initGpsState before the observer is registered; the observer reads it.
     */
    LocationManager locationManager;
    /**
     * Re-reads the GPS provider state whenever location settings change, so mEnabled stays current
     * between fixes.
     */
    private final ContentObserver gpsObserver = new ContentObserver(null) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            mEnabled = locationManager
                    .isProviderEnabled(LocationManager.GPS_PROVIDER);

            Logger2.info("BaiduLocationUtils", "gps enabled? " + mEnabled);

        }

    };
    private LocationCallback callback;
    private List<String> clients = new ArrayList<>();
    /**
     * Holds the GPS provider state last read; it is passed with every fix to the callback.
     */
    private boolean mEnabled;
    private LocationClient client = null;
    private LocationClientOption option;
    /**
     * A single listener instance is kept so it can be unregistered from an old client when
     * initLocation replaces that client.
     */
    private BDAbstractLocationListener locationListener = new LocationReceiver();
    private Context context;

    public LocationTracker(Context context) {
        this.context = context;
    }

    public void startClient() {
        // Does nothing until ensureClient or initLocation has created a client.
        if (client != null) {
            client.start();
        }
    }

    public void stopClient() {
        if (client != null) {
            client.stop();
        }
    }

    public void startLocation() {
        // Uses a fixed interval of 5000 ms between fixes.
        initLocation(5000);
    }

    public void ensureClient() {
        // Builds a client with the same options as initLocation and a 5000 ms interval, but only
        // when none exists. Unlike initLocation, it neither starts the client nor sets up GPS
        // state tracking.
        if (option == null || client == null) {
            option = new LocationClientOption();
            client = new LocationClient(context);
            client.registerLocationListener(locationListener);
            option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
            option.setScanSpan(5000);
            option.setIsNeedAddress(true);//设置是否需要地址信息
            option.setOpenGps(true);//设置是否使用gps
            option.setCoorType("bd09ll");//设置返回的定位结果坐标系
            option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
            client.setLocOption(option);
        }
    }

    public void initLocation(int scanSpan) {
        // The GPS state is read before the client starts, so the first fix carries a current flag.
        initGpsState();
        if (client != null) {
            // The old client is stopped and detached so it no longer delivers fixes to the shared
            // listener after being replaced.
            client.stop();
            client.unRegisterLocationListener(locationListener);
        }
        option = new LocationClientOption();
        client = new LocationClient(context);
        client.registerLocationListener(locationListener);
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        // scanSpan is the interval between fixes, in milliseconds.
        option.setScanSpan(scanSpan);
        option.setIsNeedAddress(true);//设置是否需要地址信息
        option.setOpenGps(true);//设置是否使用gps
        option.setCoorType("bd09ll");//设置返回的定位结果坐标系
        option.setIsNeedLocationDescribe(true);//设置是否需要地址描述
        client.setLocOption(option);
        Logger2.debug("BaiduLocationUtils", "initLocation");
        startClient();
    }

    private void initGpsState() {
        locationManager = (LocationManager) context
                .getSystemService(Context.LOCATION_SERVICE);
        mEnabled = locationManager
                .isProviderEnabled(LocationManager.GPS_PROVIDER);

        // Drops any earlier registration before registering the observer.
        context.getContentResolver().unregisterContentObserver(gpsObserver);
        context.getContentResolver()
                .registerContentObserver(
                        Settings.Secure
                                .getUriFor(Settings.System.LOCATION_PROVIDERS_ALLOWED),
                        false, gpsObserver);
    }

    public void setCallback(LocationCallback callback) {
        this.callback = callback;
    }

    public interface LocationCallback {
        void onLocation(BDLocation location, boolean gpsOpened);
    }

    private void reportLocation(BDLocation location) {
        EslEngine eslEngine = EslEngine.getInstance();
        if (eslEngine == null) {
            return;
        }
        LoginUserCfg loginUserCfg = eslEngine.getLoginUserCfg();
        // A fix is reported only when the engine exists, a login configuration has a positive
        // sccid and the user is online; otherwise it is dropped.
        if (loginUserCfg == null || loginUserCfg.getSccid() <= 0 || !loginUserCfg.isOnline()) {
            return;
        }

        double longitude = location.getLatitude();
        double latitude = location.getLongitude();
        String description = location.getAddrStr();
        float velocity = location.getSpeed();
        float direction = location.getDirection();

        // Location type 61 is sent as 1, and every other type as 11.
        int gps = location.getLocType() == 61 ? 1 : 11;

        ReportGpsRequest request = new ReportGpsRequest();
        request.setGps("" + gps);
        request.setLongitude("" + latitude);
        request.setLatitude("" + longitude);
        request.setDescription("" + description);
        request.setAngle("" + direction);
        request.setSccid("" + loginUserCfg.getSccid());
        // Speed is truncated to an int, so 3.9 becomes 3; the report time is seconds since the
        // epoch, also cast to int.
        request.setSpeed((int) velocity);
        request.setReportTime((int) (System.currentTimeMillis() / 1000));
        WorkDataHelper.getInstance(SCCAPP.appContext).reportGps2(request);

    }

    private class LocationReceiver extends BDAbstractLocationListener {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            // Null fixes are ignored.
            if (bdLocation != null) {
                String namespace = bdLocation.getAltitude()
                        + " "
                        + bdLocation.getGpsCheckStatus()
                        + " "
                        + bdLocation.getGpsAccuracyStatus()
                        + " "
                        + bdLocation.getLongitude() + ","
                        + bdLocation.getLatitude();
                Logger2.debug("BaiduLocationUtils123", namespace + " \n mEnabled:"
                        + mEnabled);
                // When a callback is set, fixes go only to it and are not reported to the server.
                if (callback != null) {
                    callback.onLocation(bdLocation, mEnabled);
                } else {
                    reportLocation(bdLocation);
                }
            }
        }
    }
}
