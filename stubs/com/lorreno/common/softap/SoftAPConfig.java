/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.common.softap;

/** Soft-AP Wi-Fi provisioning of a device: no device answers here, so it times out. */
public class SoftAPConfig {
    public static final int RESULT_TIMEOUT = -1;
    public static int startSoftAPConfig(String wifiName, String wifiPwd, String deviceId, String devicePwd, boolean isSC, int timeout) {
        return RESULT_TIMEOUT;
    }
}
