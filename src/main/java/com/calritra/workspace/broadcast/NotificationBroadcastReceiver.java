/*
 * Turns taps on the app's notifications into navigation. onReceive cancels the notification whose
 * id comes in the "type" extra, copies the session id, name and group flag into fields, then posts
 * a message whose what is the session type. handleMessage reads those same fields back to open a
 * chat through openChat or one of three notice screens. The fields are the only link between the
 * two steps, so they must be set before the message is sent.
 */
package com.calritra.workspace.broadcast;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.coworker.ApproveNotifyMessageActivity;
import com.calritra.workspace.UI.activity.live.StreamActivity;
import com.calritra.workspace.UI.activity.task.TaskNotifyMessageActivity;
import com.calritra.workspace.UI.activity.work.SystemNotifyMessageActivity;
import com.calritra.workspace.service.MediaCallService;

import log.Logger2;

import app.util.ToastUtils;

public class NotificationBroadcastReceiver extends BroadcastReceiver {
    /**
     * Set at the start of every onReceive and used later by the handler and openChat to start
     * activities.
     */
    public Context context;
    public String sessionId;
    public String sessionName;
    public boolean isGroup;

    /**
     * Messages are handled after onReceive returns, on the Looper of the thread that created this
     * receiver, which is why the intent data is kept in fields.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 聊天会话
                case 0:
                // Types 0 and 1 both open a chat, and a missing type arrives here as 0 (see
                // onReceive).
                case 1:
                    openChat();
                    break;
                // 通知类会话
                case 3:
                    // Type 3 picks a notice screen by matching sessionId against three fixed id
                    // strings; any other id opens nothing.
                    if ("2147483646".equals(sessionId)) {
                        SystemNotifyMessageActivity.startInNewTask(context, true);
                    } else if ("2147483645".equals(sessionId)) {
                        ApproveNotifyMessageActivity.startNewTask(context, true);
                    } else if ("2147483644".equals(sessionId)) {
                        TaskNotifyMessageActivity.startNewTask(context, true);
                    }
                    break;
            }
            // Logged for every message, including types with no case such as 2, which navigate
            // nowhere.
            Logger2.info("NotificationBroadcastReceiver", "跳转界面 ");
        }
    };

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context = context;
        String action = intent.getAction();
        // The "type" extra doubles as the notification id to cancel; -1 means the extra was
        // absent, so nothing is cancelled.
        int type = intent.getIntExtra("type", -1);
        if(type!=-1)
            ((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(type);

        if (action.equals("notification_clicked")) {// 处理点击事件
            Logger2.info("NotificationBroadcastReceiver", "notification_clicked ");

            sessionId = intent.getStringExtra("messageSessionId");
            sessionName = intent.getStringExtra("messageSessionName");

            int messageSessionType = intent.getIntExtra("messageSessionType", -1);
            isGroup = intent.getBooleanExtra("isGroup", false);
            if (handler != null) {
                // A missing session type (-1) is sent as 0, so a click without that extra is
                // treated as a chat.
                handler.obtainMessage(messageSessionType == -1 ? 0 : messageSessionType).sendToTarget();
            }

        }
        // A dismissed notification is only logged; no state changes.
        if (action.equals("notification_cancelled")) {
            Logger2.info("NotificationBroadcastReceiver", "notification_clicked ");
        }
    }

    /**
     * Does nothing unless both sessionId and sessionName are non-empty. Then three guards run in
     * order, each showing a toast and returning: a one-to-one chat is refused while a live stream
     * session is set, any chat is refused during a live stream, and any chat is refused while a
     * MediaCallService instance exists.
     */
    public final void openChat() {
        if (!TextUtils.isEmpty(sessionId) && !TextUtils.isEmpty(sessionName)) {
            if (!isGroup && !TextUtils.isEmpty(StreamActivity.currentSessionId)) {
                ToastUtils.show(SCCAPP.appContext, SCCAPP.appContext.getString(R.string.cannot_start_individual_chat));
                return;
            }
            // Only group chats reach this check during a live stream, since one-to-one chats
            // already returned above; this gives groups their own message.
            if (!TextUtils.isEmpty(StreamActivity.currentSessionId)) {
                ToastUtils.show(SCCAPP.appContext, SCCAPP.appContext.getString(R.string.cannot_start_group_chat_at_live_chat));
                return;
            }
            if (MediaCallService.getInstance() != null) {
                ToastUtils.show(SCCAPP.appContext, SCCAPP.appContext.getString(R.string.there_are_other_groups_and_individuals_during_the_call));
                return;
            }
            Intent intent = new Intent(context, ChatActivity.class);
            // Required because the receiver's context is not an Activity, and starting an activity
            // from such a context needs a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("isGroup", isGroup);
            intent.putExtra("messageSessionId", sessionId);
            intent.putExtra("messageSessionName", sessionName);
            context.startActivity(intent);
        }
    }
}
