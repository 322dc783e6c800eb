/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.huawei.hms.push;

import android.content.Context;
import android.content.Intent;

public class HmsMessaging {
    private final Context context;
    private boolean autoInit;

    private HmsMessaging(Context context) { this.context = context.getApplicationContext(); }

    public static HmsMessaging getInstance(Context context) { return new HmsMessaging(context); }

    public boolean isAutoInitEnabled() { return autoInit; }

    /** Auto-init on: the token goes to the app's HmsMessageService. */
    public void setAutoInitEnabled(boolean enable) {
        autoInit = enable;
        if (enable) {
            context.startService(new Intent(HmsMessageService.ACTION).setPackage(context.getPackageName())
                    .putExtra("token", "hms-" + java.util.UUID.nameUUIDFromBytes(("hms" + context.getPackageName()).getBytes())));
        }
    }
}
