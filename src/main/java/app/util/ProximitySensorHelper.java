/*
 * Wraps the device's default proximity sensor and reports each reading to one listener as near or
 * away. The caller begins with startListening, which registers the internal sensorListener and
 * stores the listener, and ends with stopListening.
 */
package app.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class ProximitySensorHelper {
    public Sensor proximitySensor;    //距离感应器
    public final SensorManager sensorManager;
    public ProximityListener listener;

    /**
     * On a device with no proximity sensor, proximitySensor stays null and startListening
     * registers nothing.
     */
    public ProximitySensorHelper(Context context) {
        //1.获取传感器管理服务
        sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        //2.获取距离感应器
        proximitySensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public void startListening(ProximityListener listener) {
        // 3.注册距离感应器， 第一个参数：监听者，第二个参数：感应器，第三个：传感器传递数据给我们的速度（有四个等级）
        if (proximitySensor != null && sensorManager != null) {
            sensorManager.registerListener(sensorListener, proximitySensor, sensorManager.SENSOR_DELAY_NORMAL);
        }
        // The listener is stored even when nothing was registered, so on a sensorless device the
        // caller gets no callbacks but also no error.
        setListener(listener);
    }
    public SensorEventListener sensorListener = new SensorEventListener() {
        // A reading of exactly 0 counts as near and reports away=false; any other value, e.g. 5.0,
        // reports away=true.
        @Override
        public void onSensorChanged(SensorEvent sensorEvent) {

            // 4.现在是距离感应器了，获取距离即可换成相应的值
            if(sensorEvent.values[0] == 0.0){
                if (listener != null) {
                    listener.onProximityChanged(false);
                }
            } else {
                if (listener != null) {
                    listener.onProximityChanged(true);
                }
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    };

    public final void setListener(ProximityListener listener) {
        this.listener = listener;
    }

    public void stopListening() {
        if (sensorManager != null) {
            // Passing only the listener detaches it from every sensor it was registered for.
            sensorManager.unregisterListener(sensorListener);
        }
    }

    public interface ProximityListener {
        void onProximityChanged(boolean away);
    }
}
