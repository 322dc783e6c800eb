/*
 * Receives registration ids from the push receiver base class. It stores each id in
 * PushHelper.registerId and reports it through PushHelper.handleLogin on a new thread;
 * notification clicks are ignored.
 */
package com.calritra.workspace.push;

import android.content.Context;

import com.vivo.push.model.UPSNotificationMessage;
import com.vivo.push.sdk.OpenClientPushMessageReceiver;

import log.Logger2;
import app.push.PushHelper;

/**
 * @description: VIVO广播接收器
 */
public class VivoMessageReceiver extends OpenClientPushMessageReceiver {
    /**
     * registerId is set on the calling thread before the thread starts, so the new id is already
     * there while handleLogin is pending.
     */
    private void regPush(Context context, String Regid) {
        final String regId = Regid;
        PushHelper.registerId = regId;
        Logger2.info("VivoConfig", "regId:" + regId);
        new Thread() {
            public void run() {
                PushHelper.handleLogin(context, regId);
            }
        }.start();
    }

    @Override
    public void onNotificationMessageClicked(Context context, UPSNotificationMessage upsNotificationMessage) {
    }


    @Override
    public void onReceiveRegId(Context context, String Regid) {
        regPush(context, Regid);
    }


}
