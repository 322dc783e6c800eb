/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.vivo.push;

import android.content.Context;
import android.content.Intent;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;
import com.vivo.push.util.VivoPushException;

public class PushClient {
    private final Context context;
    private boolean on;

    private PushClient(Context context) { this.context = context.getApplicationContext(); }

    public static PushClient getInstance(Context context) { return new PushClient(context); }

    public boolean isSupport() { return true; }

    public void initialize() {
    }

    public void checkManifest() throws VivoPushException {
        Intent i = new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName());
        if (context.getPackageManager().queryBroadcastReceivers(i, 0).isEmpty()) throw new VivoPushException("no receiver for " + OpenClientPushMessageReceiver.ACTION);
    }

    public String getRegId() { return on ? "vivo-" + java.util.UUID.nameUUIDFromBytes(("vivo" + context.getPackageName()).getBytes()) : null; }

    /** Push on: the state goes to the listener and the regId to the app's receiver. */
    public void turnOnPush(IPushActionListener listener) {
        on = true;
        if (listener != null) listener.onStateChanged(0);
        context.sendBroadcast(new Intent(OpenClientPushMessageReceiver.ACTION).setPackage(context.getPackageName()).putExtra("regId", getRegId()));
    }
}
