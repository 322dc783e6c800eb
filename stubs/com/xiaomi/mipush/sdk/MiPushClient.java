/* Plain stand-in for a vendor push SDK (not served): registration makes a local token and hands it to the receiver/service the app declares; nothing leaves the machine. */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;

public class MiPushClient {
    /** Registers: the "register" result with a local regId is broadcast to the app's PushMessageReceiver. */
    public static void registerPush(Context context, String appId, String appKey) {
        MiPushCommandMessage result = new MiPushCommandMessage();
        result.command = "register";
        result.resultCode = 0;
        result.commandArguments.add("mi-" + java.util.UUID.nameUUIDFromBytes((appId + context.getPackageName()).getBytes()));
        context.sendBroadcast(new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE).setPackage(context.getPackageName()).putExtra("key_command", result));
    }
}
