/*
 * Picks one vendor push SDK at startup, uploads the push token for the logged-in user, and turns
 * incoming push intents into either a click broadcast or a screen launch. initPush selects a
 * vendor helper. That helper's registration result comes back through the shared registerId and
 * handleLogin, which posts the token via uploadToken. logoutWithCallback reuses uploadToken with
 * the last stored registerId. handlePushIntent pulls tosccid and sendtype from the Huawei, Xiaomi
 * or vivo intent layouts, normalizes them with padSendType, then calls sendNotifyClick or
 * openTarget.
 */
package app.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.WelcomeActivity;
import com.calritra.workspace.UI.activity.coworker.ApproveNotifyMessageActivity;
import com.calritra.workspace.UI.activity.task.TaskNotifyMessageActivity;
import com.calritra.workspace.UI.activity.work.SystemNotifyMessageActivity;
import com.calritra.workspace.app.api.SccService;
import com.calritra.workspace.bean.response.ResponseResult;
import com.calritra.workspace.broadcast.NotificationBroadcastReceiver;

import java.util.HashMap;
import java.util.Map;

import app.util.AppExiter;
import log.Logger2;
import com.xiaomi.mipush.sdk.MiPushMessage;
import api.ApiClient;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class PushHelper {

    public static final String logTag = "c";
    /**
     * Last push registration id, shared across vendor helpers: OppoPush and VivoPush write it and
     * logoutWithCallback sends it. It is empty before any registration and can be null if a vendor
     * returns null.
     */
    public static String registerId = "";

    public static void initPush(Application app) {
        // Only the first matching vendor is initialized. Huawei needs both the manufacturer match
        // and an EMUI API level above 5, and a device that matches no branch gets no push setup at
        // all.
        if (HuaweiPush.isHuawei() && HuaweiPush.isEmui()) {
            HuaweiPush.enableAutoInit(app);
        } else if (XiaomiPush.isXiaomi()) {
            XiaomiPush.initXiaomi(app);
        } else if (OppoPush.isOppo()) {
            OppoPush.register(app);
        } else if (VivoPush.isVivo()) {
            VivoPush.initVivo(app);
        }
    }

    /**
     * 上传token
     */

    public static void handleLogin(Context context, String token) {

        EslEngine engine = EslEngine.getInstance();
        LoginUserCfg loginUserCfg = engine.getLoginUserCfg();
        // The device brand becomes the Mobilephonetype field, which uploadToken lower-cases.
        String appBrand = AppExiter.getBrand();
        // The token is uploaded only when a login config exists and reports online. Otherwise it
        // is only logged here, though OppoPush and VivoPush have already stored it in registerId.
        if (loginUserCfg != null && loginUserCfg.isOnline()) {
            Logger2.debug("PushDemoLog", "登录成功:");
            Logger2.debug(logTag, "登录成功:");

            updateToken(context, token, loginUserCfg.getSccid() + "", appBrand);
        } else {
            Logger2.info(logTag, "receive 获取了token 但是不在线");
            Logger2.info("PushDemoLog", "receive 获取了token 但是不在线");
        }
    }

    /**
     * Receives true when the token upload stream completes and false when it errors.
     */
    public interface TokenCallback {
        void onResult(boolean success);
    }

    public static void logout(Context context) {
        // Logout without a result callback.
        logoutWithCallback(context, null);
    }

    public static void logoutWithCallback(Context context, TokenCallback callback) {
        EslEngine engine = EslEngine.getInstance();
        LoginUserCfg loginUserCfg = engine.getLoginUserCfg();
        // Without a login config nothing is uploaded, and the callback is not invoked in this
        // case.
        if (loginUserCfg == null) {
            Logger2.info(logTag, "receive 获取了token 但是 loginUserCfg is null");
            return;
        }
        // A null or empty registerId is sent as a single space, so the token field is never empty.
        // The phone type is sent as "unknow" rather than the device brand.
        String token = TextUtils.isEmpty(registerId) ? " " : registerId;
        Logger2.debug("PushDemoLog", "退出登录:");
        Logger2.debug(logTag, "退出登录:");
        uploadToken(context, token + "", loginUserCfg.getSccid() + "", "unknow", callback);
    }

    public static void updateToken(final Context context, final String token, String sccid, String Mobilephonetype) {
        // Performs the same upload as uploadToken but passes no result callback.
        uploadToken(context, token, sccid + "", Mobilephonetype, null);
    }


    public static void uploadToken(final Context context, final String token,
            String sccid, String Mobilephonetype,
            final TokenCallback callback) {
        // The token, sccid and lower-cased phone type are posted as a map to
        // SccService.updatetoken. Mobilephonetype must be non-null because toLowerCase is called
        // on it.
        Map<String, String> stringMap = new HashMap<>();
        stringMap.put("token", token);
        stringMap.put("sccid", sccid);
        stringMap.put("Mobilephonetype", Mobilephonetype.toLowerCase());
        Logger2.debug(logTag, "stringMap:" + stringMap.toString());
        Logger2.debug("PushDemoLog", "stringMap:" + stringMap.toString());
        // Subscription and delivery both use Schedulers.io(), so the callback runs there rather
        // than on the caller's thread. It receives true only on completion and false on error.
        ApiClient.getInstance(context).getRetrofit().create(SccService.class)
                .updatetoken(stringMap)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new DisposableObserver<ResponseResult>() {
                    @Override
                    public void onNext(ResponseResult result) {
                        // The response is only logged, so a true callback means the stream
                        // completed, not that any field inside ResponseResult was checked.
                        Logger2.info(logTag, "onNext:" + result);
                    }

                    @Override
                    public void onComplete() {
                        Logger2.info(logTag, "onComplete:");
                        if (callback != null) {
                            callback.onResult(true);
                        }
                    }

                    @Override
                    public void onError(Throwable t) {
                        // Network and HTTP failures arrive here, and the callback then receives
                        // false.
                        Logger2.info(logTag, "onError:" + t.getMessage() + " ");
                        if (callback != null) {
                            callback.onResult(false);
                        }
                    }
                });

    }

    /**
     * @param intent
     * @param context
     * @param launched true:被点击 false：收到消息
     * @return 是否处理了
     */
    public static boolean handlePushIntent(Intent intent, Context context, boolean launched, boolean welcomeStart) {
        // Returns false for a null intent. It also returns false when a vendor branch is chosen
        // but its target id or sendtype is missing.
        if (intent == null) {
            Logger2.warn(logTag, "intent is null");
            return false;
        }

        // msgId and cmdType are used only in the final log line. notifyId, which defaults to -1
        // when absent, also gates the Huawei branch.
        String msgId = intent.getStringExtra("_push_msgid");
        String cmdType = intent.getStringExtra("_push_cmd_type");
        int notifyId = intent.getIntExtra("_push_notifyid", -1);

        String tosccid = intent.getStringExtra("tosccid");
        String sendtype = intent.getStringExtra("sendtype");

        // The Xiaomi branch runs when a MiPushMessage is present under "key_message". The vivo
        // branch runs when a vivo message id, or both top-level tosccid and sendtype, are present.
        MiPushMessage item = (MiPushMessage) intent.getSerializableExtra("key_message");
        String messageId = intent.getStringExtra("vivo_push_messageId");

        //huawei
        Bundle bundle = intent.getExtras();

        // The branches are exclusive and tried in this order. A bundle with a notify id wins even
        // if it lacks tosccid, and then the method falls through to false without trying the
        // Xiaomi or vivo layouts.
        if (bundle != null && notifyId != -1) {
            // huawei
            String imtype = bundle.getString("imtype");
            String tt_messageid = bundle.getString("messageid");
            String bundleTosccid = bundle.getString("tosccid");
            String bundleSendtype = bundle.getString("sendtype");
            Logger2.warn(logTag, "tosccid:" + bundleTosccid + " ,sendtype:" + bundleSendtype);
            if (bundleTosccid != null && bundleSendtype != null) {
                int messageSessionType = 0;
                // Examples: "2601" stays as is and starts with "26", so it becomes the fixed id
                // "2147483646" with type 3. "101" pads to "0101", matches no prefix and ends with
                // "01", so it becomes a group session (type 1, sendtype "1"). A short "26" pads to
                // "0026" and does not match the "26" prefix. Anything else becomes a single chat
                // (type 0, sendtype "0").
                bundleSendtype = padSendType(bundleSendtype);

                // openTarget compares tosccid against these fixed strings to choose a notification
                // screen.
                if (bundleSendtype.startsWith("26")) {
                    bundleTosccid = "2147483646";
                    messageSessionType = 3;
                } else if (bundleSendtype.startsWith("30")) {
                    bundleTosccid = "2147483645";
                    messageSessionType = 3;
                } else if (bundleSendtype.startsWith("31")) {
                    bundleTosccid = "2147483644";
                    messageSessionType = 3;
                } else if (bundleSendtype.startsWith("33")) {
                    bundleTosccid = "2147483643";
                    messageSessionType = 3;
                } else {
                    if (bundleSendtype.endsWith("01")) {
                        messageSessionType = 1;
                        bundleSendtype = "1";
                    } else {
                        messageSessionType = 0;
                        bundleSendtype = "0";
                    }
                }
                // When launched is true, the decision is handed to NotificationBroadcastReceiver
                // by a broadcast; otherwise a screen is opened directly.
                if (launched) {
                    sendNotifyClick(bundleTosccid, bundleSendtype, messageSessionType, context);
                } else {
                    openTarget(context, bundleTosccid, bundleSendtype, messageSessionType, welcomeStart);
                }

                Logger2.warn(logTag, "huawei push");
                return true;
            }
        } else if (item != null) {
            //xiaomi
            String content = item.getContent();
            // Here the ids come from the MiPushMessage extra map rather than from intent extras. A
            // missing map or a missing key leaves the intent unhandled.
            Map<String, String> extraMap = item.getExtra();
            Logger2.debug(logTag, "xiaomi content:" + content);
            if (extraMap != null) {

                String extraTosccid = extraMap.get("tosccid");
                String extraSendtype = extraMap.get("sendtype");

                if (extraTosccid != null && extraSendtype != null) {
                    int messageSessionType = 0;
                    extraSendtype = padSendType(extraSendtype);

                    // Applies the same prefix and suffix mapping as the Huawei branch, on the
                    // padded value.
                    if (extraSendtype.startsWith("26")) {
                        extraTosccid = "2147483646";
                        messageSessionType = 3;
                    } else if (extraSendtype.startsWith("30")) {
                        extraTosccid = "2147483645";
                        messageSessionType = 3;
                    } else if (extraSendtype.startsWith("31")) {
                        extraTosccid = "2147483644";
                        messageSessionType = 3;
                    } else if (extraSendtype.startsWith("33")) {
                        extraTosccid = "2147483643";
                        messageSessionType = 3;
                    } else {
                        if (extraSendtype.endsWith("01")) {
                            messageSessionType = 1;
                            extraSendtype = "1";
                        } else {
                            messageSessionType = 0;
                            extraSendtype = "0";
                        }
                    }
                    if (launched) {
                        sendNotifyClick(extraTosccid, extraSendtype, messageSessionType, context);
                    } else {
                        openTarget(context, extraTosccid, extraSendtype, messageSessionType, welcomeStart);
                    }
                    Logger2.warn(logTag, "xiaomi push " + " launched:" + launched + " tosccid:" + extraTosccid + " sendtype:" + extraSendtype);
                    return true;
                }
            }
        } else if (messageId != null ||
                (sendtype != null && tosccid != null)) {
            //vivo
            tosccid = intent.getStringExtra("tosccid");
            sendtype = intent.getStringExtra("sendtype");
            Logger2.debug(logTag, "vivo push:" + messageId);
            // When only the vivo message id was present these can be null, and the intent is then
            // left unhandled.
            if (tosccid != null && sendtype != null) {
                int messageSessionType = 0;
                sendtype = padSendType(sendtype);

                if (sendtype.startsWith("26")) {
                    tosccid = "2147483646";
                    messageSessionType = 3;
                } else if (sendtype.startsWith("30")) {
                    tosccid = "2147483645";
                    messageSessionType = 3;
                } else if (sendtype.startsWith("31")) {
                    tosccid = "2147483644";
                    messageSessionType = 3;
                } else if (sendtype.startsWith("33")) {
                    tosccid = "2147483643";
                    messageSessionType = 3;
                } else {
                    if (sendtype.endsWith("01")) {
                        messageSessionType = 1;
                        sendtype = "1";
                    } else {
                        messageSessionType = 0;
                        sendtype = "0";
                    }
                }
                if (launched) {
                    sendNotifyClick(tosccid, sendtype, messageSessionType, context);
                } else {
                    openTarget(context, tosccid, sendtype, messageSessionType, welcomeStart);
                }
                Logger2.warn(logTag, "vivo push  ");
                return true;
            }
        }

        // Reached when no layout produced both an id and a sendtype; the log collects every raw
        // value read above.
        Logger2.warn(logTag, "receive data from push" + ", msgId = " + msgId + ", cmd = " + cmdType + ", notifyId = " + notifyId + " " + messageId + " " + sendtype + " " + tosccid);
        return false;
    }

    public static void sendNotifyClick(String tosccid, String sendtype, int messageSessionType, final Context context) {
        // Sends an explicit broadcast with action "notification_clicked". isGroup is true only for
        // sendtype "1", and the session id also serves as the session name.
        Intent intent = new Intent(context, NotificationBroadcastReceiver.class);
        intent.putExtra("messageSessionId", "" + tosccid);
        intent.putExtra("isGroup", "1".equals(sendtype));
        intent.putExtra("messageSessionType", messageSessionType);
        intent.putExtra("messageSessionName", "" + tosccid);
        intent.setAction("notification_clicked");
        //发送广播
        context.sendBroadcast(intent);
    }


    /**
     * sendtype 不足4位时在前面补0
     */
    public static String padSendType(String sendtype) {
        // Each recursive call prepends one zero until the length reaches 4. For example, "5"
        // becomes "05", then "005", then "0005", and "" becomes "0000". Longer values are returned
        // untouched, and null throws NullPointerException.
        if (sendtype.length() < 4) {
            sendtype = "0" + sendtype;
            if (sendtype.length() < 4) {
                sendtype = padSendType(sendtype);
            }
        }
        return sendtype;
    }

    /**
     * 打开指定的页面
     *
     * @param welcomeStart 启动的第一个页面是否是欢迎页面
     */
    public static void openTarget(final Context context, String tosccid, String sendtype, int messageSessionType, boolean welcomeStart) {
        Logger2.debug(logTag, "tosccid:" + tosccid + " sendtype:" + sendtype + " messageSessionType:" + messageSessionType + " isWelcome:" + welcomeStart);
        // With welcomeStart, the welcome screen gets every session extra, including
        // messageSessionType, and the direct routing below is skipped.
        if (welcomeStart) {
            Intent intent = new Intent(context, WelcomeActivity.class);
            boolean isGroup = sendtype == null ? false : "1".equals(sendtype);
            intent.putExtra("isGroup", isGroup);
            intent.putExtra("messageSessionId", "" + tosccid);
            intent.putExtra("messageSessionName", "" + tosccid);
            intent.putExtra("messageSessionType", messageSessionType);
            context.startActivity(intent);

        } else {
            // Types 0 and 1 open a chat, and the chat intent carries no messageSessionType extra.
            if (messageSessionType == 0 || messageSessionType == 1) {
                Intent intent = new Intent(context, ChatActivity.class);
                // Starting an activity from a non-Activity context requires
                // FLAG_ACTIVITY_NEW_TASK.
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                boolean isGroup = "1".equals(sendtype);
                intent.putExtra("isGroup", isGroup);
                intent.putExtra("messageSessionId", "" + tosccid);
                intent.putExtra("messageSessionName", "" + tosccid);
                context.startActivity(intent);
            } else if (messageSessionType == 3) {
                // Type 3 maps each listed fixed id to its notification list; an id not listed here
                // starts nothing.
                if ("2147483646".equals(tosccid)) {
                    SystemNotifyMessageActivity.startInNewTask(context, true);
                } else if ("2147483645".equals(tosccid)) {
                    ApproveNotifyMessageActivity.startNewTask(context, true);
                } else if ("2147483644".equals(tosccid)) {
                    TaskNotifyMessageActivity.startNewTask(context, true);
                }
            }
        }
    }

}
