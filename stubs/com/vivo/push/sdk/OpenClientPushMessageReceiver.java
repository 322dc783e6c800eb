/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.vivo.push.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.vivo.push.model.UPSNotificationMessage;

/** Declared by the app for ACTION; "regId" extras reach onReceiveRegId. */
public class OpenClientPushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.vivo.pushclient.action.RECEIVE";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.hasExtra("regId")) onReceiveRegId(context, intent.getStringExtra("regId"));
    }

    public void onReceiveRegId(Context context, String regId) {
    }

    public void onNotificationMessageClicked(Context context, UPSNotificationMessage message) {
    }
}
