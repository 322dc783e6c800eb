/* Plain stand-in for the LeChange-style camera open SDK (device and cloud side: a host that cannot run here): no device or cloud is reached. */
package com.lorreno.opensdk.media;

/** Device login observers per device id; no device logs in here. */
public class LoginListener {
    public interface ILoginObserver {
        void onLoginResult(int type, String errorCode, int eventCode);
        void onLoginFailed(String message);
    }

    private static final LoginListener instance = new LoginListener();
    public final java.util.Map<String, ILoginObserver> observers = new java.util.concurrent.ConcurrentHashMap<>();

    public static LoginListener getInstance() { return instance; }

    public void addObserver(ILoginObserver observer, String deviceId) { if (observer != null) observers.put(deviceId, observer); }
    public void removeObserver(String deviceId) { observers.remove(deviceId); }
}
