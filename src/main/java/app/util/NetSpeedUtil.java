/*
 * Starts and stops bandwidth sampling from the connection-class library and, when a listener is
 * given, polls the current quality class on a background thread about every two seconds, reporting
 * it as Chinese text. running and stopCount are shared between callers and every polling thread.
 */
package app.util;

import com.facebook.network.connectionclass.ConnectionClassManager;
import com.facebook.network.connectionclass.ConnectionQuality;
import com.facebook.network.connectionclass.DeviceBandwidthSampler;

import log.Logger2;

/**
 * 描述说明：网络测速
 */
public class NetSpeedUtil {

    public static volatile boolean running;

    /**
     * Incremented by each stopMonitoring, so a poller started earlier exits even if
     * startMonitoring sets running back to true before it wakes.
     */
    private static volatile int stopCount;

    public static void startMonitoring(QualityListener listener) {
        running = true;
        // Snapshot of the stop generation; the thread keeps polling only while it still matches.
        final int startStopCount = stopCount;
        DeviceBandwidthSampler.getInstance().startSampling();

        if (listener != null) {
            new Thread() {
                @Override
                public void run() {
                    super.run();

                    while (running && startStopCount == stopCount) {
                        String description = getQualityDescription();
                        if (listener != null) {
                            listener.onQualityChanged(description);
                        }
                        try {
                            // Sleeps up to ten 200 ms slices, 2 s in all, checking the stop
                            // conditions between slices so a stop is noticed within about 200 ms.
                            for (int i = 0; i < 10 && running && startStopCount == stopCount; i++) {
                                Thread.sleep(200);
                            }
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }.start();
        }
    }

    public static void stopMonitoring() {
        running = false;
        stopCount++;
        DeviceBandwidthSampler.getInstance().stopSampling();
    }

    public static String getQualityDescription() {
        Logger2.debug("NetSpeedUtil", "---getCurrentBandwidthQuality---");

        final String description = "当前网络断开";

        // Maps the library's quality class to fixed text; null or any value not listed gives the
        // disconnected text.
        final ConnectionQuality currQuality = ConnectionClassManager.getInstance().getCurrentBandwidthQuality();
        Logger2.debug("NetSpeedUtil", "currQuality: " + currQuality);

        if (currQuality != null) {
            switch (currQuality) {
                case POOR:
                    return "当前网络质量差";
                case MODERATE:
                    return "当前网络质量一般";
                case GOOD:
                    return "当前网络质量好";
                case EXCELLENT:
                    return "当前网络质量很好";
                default:
                    return description;
            }
        }

        return description;
    }

    public interface QualityListener{
        void onQualityChanged(String quality);
    }
}
