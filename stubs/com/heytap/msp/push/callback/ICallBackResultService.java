/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.heytap.msp.push.callback;

public interface ICallBackResultService {
    void onRegister(int code, String registerId);
    void onUnRegister(int code);
    void onSetPushTime(int code, String result);
    void onGetPushStatus(int code, int status);
    void onGetNotificationStatus(int code, int status);
}
