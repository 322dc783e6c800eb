/* Plain stand-in for the Baidu map/location/search SDK (native, needs a key, not served): no network; see LocationClient and Places. */
package com.baidu.location;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports the location this machine is set to: the default preferences "location_latitude",
 * "location_longitude" and "location_address" (strings), or, when a test sets it, the static
 * fix. The first report comes right after start(), then every scanSpan ms (if 1000 or more)
 * until stop(), on the main thread.
 */
public class LocationClient {
    public static volatile BDLocation fix;
    public final Context context;
    public final List<BDLocationListener> listeners = new CopyOnWriteArrayList<>();
    public final List<BDAbstractLocationListener> abstractListeners = new CopyOnWriteArrayList<>();
    public LocationClientOption option = new LocationClientOption();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean started;
    private final Runnable report = new Runnable() {
        public void run() {
            if (!started) return;
            BDLocation location = currentLocation();
            for (BDLocationListener l : listeners) l.onReceiveLocation(location);
            for (BDAbstractLocationListener l : abstractListeners) l.onReceiveLocation(location);
            if (option.scanSpan >= 1000) handler.postDelayed(this, option.scanSpan);
        }
    };

    public LocationClient(Context context) { this.context = context; }

    public BDLocation currentLocation() {
        if (fix != null) return fix;
        SharedPreferences p = PreferenceManager.getDefaultSharedPreferences(context);
        BDLocation l = new BDLocation();
        l.latitude = Double.parseDouble(p.getString("location_latitude", "0"));
        l.longitude = Double.parseDouble(p.getString("location_longitude", "0"));
        l.addrStr = p.getString("location_address", "");
        return l;
    }

    public void registerLocationListener(BDLocationListener listener) { listeners.add(listener); }
    public void registerLocationListener(BDAbstractLocationListener listener) { abstractListeners.add(listener); }
    public void unRegisterLocationListener(BDLocationListener listener) { listeners.remove(listener); }
    public void unRegisterLocationListener(BDAbstractLocationListener listener) { abstractListeners.remove(listener); }
    public void setLocOption(LocationClientOption option) { this.option = option; }
    public boolean isStarted() { return started; }

    public void start() {
        if (started) return;
        started = true;
        handler.post(report);
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }
}
