/*
 * Posts chat-message notifications and checks whether the app may show notifications.
 * showNotification reads two preferences, builds a broadcast PendingIntent that carries the
 * session details to NotificationBroadcastReceiver, and on Android O and later creates the channel
 * before building. The session id, parsed as an int, is both the request code and the notification
 * id, so a new message in a session replaces that session's notification and cancelNotification
 * can remove it. The permission checks choose a reflective call by API level and fall back to
 * fixed answers when reflection fails.
 */
package app.util;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.broadcast.NotificationBroadcastReceiver;

import log.Logger2;
import common.PrefUtil;
import lifecycle.AppLifecycle;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class NotificationUtils {
    @SuppressLint("NewApi")
    public static void showNotification(
            Context context, MessageInfo messageInfo) {
        String TAG = "NotificationUtils";
        // Both settings default to true when never stored.
        boolean receiveNewMessage = PrefUtil.getBoolean(context,"receive_new_message",true);
        boolean showMessageInfo = PrefUtil.getBoolean(context,"show_message_info",true);
        if (!receiveNewMessage) {
            Logger2.debug(TAG,"不显示所有的通知消息");
            return;
        }
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);

        String messageSessionName = messageInfo.getMessageSessionName();

        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        // The id travels as a string; isGroup is true only for session type 1.
        intent.putExtra("messageSessionId", "" + messageInfo.getMessageSessionId());
        // 会话类型 1 为群组
        intent.putExtra("isGroup",(messageInfo.getMessageSessionType() == 1 ));
        intent.putExtra("messageSessionType",messageInfo.getMessageSessionType());
        intent.putExtra("messageSessionName",messageSessionName);
        intent.setAction("notification_clicked");
        // Integer.parseInt throws NumberFormatException for a non-numeric session id, which ends
        // the method before anything is posted. FLAG_CANCEL_CURRENT replaces the earlier
        // PendingIntent for the same session so its extras are current.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, Integer.parseInt(messageInfo.getMessageSessionId()), intent, PendingIntent.FLAG_CANCEL_CURRENT);
        // Falls back to the raw message text when the content type has no display text.
        String contentShow = Message.getContentShow(context, messageInfo.getMessageContentType());
        if(TextUtils.isEmpty(contentShow)){
            contentShow = messageInfo.getContent();
        }

        // Hides sender and content: the title becomes empty and the text becomes the generic
        // string resource.
        if (!showMessageInfo) {
            contentShow = context.getResources().getString(R.string.show_message_info);
            messageSessionName = "";
        }
        Notification mNotification1;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Called for every notification; the channel id must match the one passed to the
            // builder below.
            createChannel(context,mNotificationManager);
            mNotification1 = new Notification.Builder(context,"CHANNEL_ONE_CHAT")
                    .setSmallIcon(R.mipmap.icon_notify)
                    .setTicker(context.getResources().getString(R.string.show_message_info))
                    .setContentTitle(messageSessionName)
                    .setContentText(contentShow).setContentIntent(pendingIntent)
                    .setAutoCancel(true).build();
        }else{
            // Before O, sound and vibration come from the defaults set here; on O and later they
            // come from the channel.
            mNotification1 = new Notification.Builder(context)
                    .setSmallIcon(R.mipmap.icon_notify)
                    .setTicker(context.getResources().getString(R.string.show_message_info))
                    .setContentTitle(messageSessionName)
                    .setContentText(contentShow).setContentIntent(pendingIntent)
                    .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE).build();
            // Set through the flags field, the same effect as setAutoCancel in the other branch.
            mNotification1.flags |= Notification.FLAG_AUTO_CANCEL;
        }

        Logger2.debug(TAG,"showNotification id:" + messageInfo.getMessageSessionId());
        mNotificationManager.notify(Integer.parseInt(messageInfo.getMessageSessionId()), mNotification1);
    }

    public static void cancelAllNotifications(Context context){
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancelAll();
    }

    public static boolean isAllowedByAppOps(Context context) {
        // Reads the hidden OP_POST_NOTIFICATION constant by reflection and calls checkOpNoThrow
        // with it; the field is static, so the argument to get is ignored. Any failure leaves the
        // result false.
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;
        Class appOpsClass = null;
        boolean isAllowed = false;
        try {
            appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOpNoThrowMethod = appOpsClass.getMethod("checkOpNoThrow",
                    Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationField = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");

            int value = (int) opPostNotificationField.get(Integer.class);
            isAllowed = ((int) checkOpNoThrowMethod.invoke(manager, value, uid, pkg) == AppOpsManager.MODE_ALLOWED);
        } catch (Exception e) {

        }

        return isAllowed;
    }

    public static boolean areNotificationsEnabled(@NonNull Context context) {
        ApplicationInfo appInfo = context.getApplicationInfo();
        String pkg = context.getApplicationContext().getPackageName();
        int uid = appInfo.uid;

        try {
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Reaches the hidden notification service object and asks it about this package and
            // uid; any reflection failure returns true, treating notifications as enabled.
            Method sService = notificationManager.getClass().getDeclaredMethod("getService");
            sService.setAccessible(true);
            Object iNotificationManager = sService.invoke(notificationManager);
            Method method = iNotificationManager.getClass().getDeclaredMethod("areNotificationsEnabledForPackage", String.class, Integer.TYPE);
            method.setAccessible(true);
            return (boolean) method.invoke(iNotificationManager, pkg, uid);
        } catch (Exception e) {
            return true;
        }
    }

    public static void cancelNotification(Context context,int id) {
        Logger2.debug("NotificationUtils","cancelNotification id:"+id);
        NotificationManager mNotificationManager = (NotificationManager) context
                .getSystemService(Context.NOTIFICATION_SERVICE);
        mNotificationManager.cancel(id);
    }


    @TargetApi(Build.VERSION_CODES.O)
    public static void createChannel(Context context,NotificationManager mNotificationManager){
        String id = "CHANNEL_ONE_CHAT";
        String name = "短信的通知";
        NotificationChannel mChannel = new NotificationChannel(id, name,
                NotificationManager.IMPORTANCE_HIGH);
        // Configure the notification channel.
        mChannel.enableLights(true);
        mChannel.enableVibration(true);
        mChannel.setLightColor(Color.RED);
        // Private visibility hides message content on the lock screen; the channel also bypasses
        // Do Not Disturb.
        mChannel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
        mChannel.setShowBadge(true);
        mChannel.setBypassDnd(true);

        // The pattern alternates off and on durations in milliseconds.
        mChannel.setVibrationPattern(new long[]{100l, 200l, 300l, 400l});

        // Creating a channel whose id already exists does not reset settings the user has changed.
        mNotificationManager.createNotificationChannel(mChannel);
    }

    public static boolean isNotificationEnabled(@NonNull Context context) {
        AppLifecycle l = AppLifecycle.getInstance(context);
        // The helper is registered before the check; the returned value does not depend on it.
        l.register();
        // 默认已开启
        boolean isOpened = true;
        // Below KitKat the answer is true; KitKat up to N use the app-ops check, O and later the
        // notification service check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                isOpened = isAllowedByAppOps(context);
            } else {
                isOpened = NotificationUtils.areNotificationsEnabled(context);
            }
        }
        return isOpened;
    }

}
