/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.data;

public class ClientInfo {
    private static final ClientInfo instance = new ClientInfo();
    public static ClientInfo getInstance() { return instance; }
    public String getClientNetwork() { return "WIFI"; }
    public String getMobileVersion() { return "Android " + android.os.Build.VERSION.RELEASE; }
}
