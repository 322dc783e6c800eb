/*
 * Tracks push state in instance fields that keep their last values between callbacks, since
 * nothing resets them. Message callbacks record the content and one of topic, alias or user
 * account. Command results update the registration id, alias, topic or accept times. Each callback
 * ends by logging the whole state through logState. A successful register result also stores the
 * id in PushHelper.registerId and reports it through PushHelper.handleLogin on a background
 * thread.
 */
package com.calritra.workspace.push;

import android.content.Context;
import android.text.TextUtils;

import com.xiaomi.mipush.sdk.PushMessageReceiver;

import java.util.List;
import java.util.Map;

import com.xiaomi.mipush.sdk.MiPushCommandMessage;
import com.xiaomi.mipush.sdk.MiPushMessage;

import log.Logger2;
import app.push.PushHelper;

public class XiaoMiMessageReceiver extends PushMessageReceiver {
    /**
     * Set only by register results whose result code is 0; reportRegId reads it back through
     * getRegId.
     */
    public String mRegId;
    /**
     * Starts at -1 and is never assigned again in this class, so logState always prints -1.
     */
    public long mResultCode = -1;
    public String mReason;
    public String mCommand;
    public String mMessage;
    public String mTopic;
    public String mAlias;
    public String mUserAccount;
    public String mStartTime;
    public String mEndTime;

    /**
     * Static accessor used by the thread in reportRegId; it reads the id when the thread runs, not
     * when the thread is created.
     */
    public static String getRegId(XiaoMiMessageReceiver xiaoMiMessageReceiver) {
        return xiaoMiMessageReceiver.mRegId;
    }

    @Override
    public void onNotificationMessageClicked(Context context, MiPushMessage gotoExtra) {
        // Only the first non-empty value of topic, alias and user account is stored; the others
        // keep their earlier values. For example, a message with topic "a" and alias "b" sets
        // mTopic to "a" and leaves mAlias unchanged.
        mMessage = gotoExtra.getContent();
        if (!TextUtils.isEmpty(gotoExtra.getTopic())) {
            mTopic = gotoExtra.getTopic();
        } else if (!TextUtils.isEmpty(gotoExtra.getAlias())) {
            mAlias = gotoExtra.getAlias();
        } else if (!TextUtils.isEmpty(gotoExtra.getUserAccount())) {
            mUserAccount = gotoExtra.getUserAccount();
        }
        Logger2.debug("XiaoMiMessageReceiver", "xiaomi onNotificationMessageClicked " + mMessage);
        // Extras are only logged, one line per key; a null map is skipped.
        Map<String, String> extra = gotoExtra.getExtra();
        if (null != extra) {
            for (String key : extra.keySet()) {
                Logger2.debug("XiaoMiMessageReceiver", "xiaomi  key:" + key + " ,value:" + extra.get(key));
            }
        }
        logState();
    }

    @Override
    public void onReceivePassThroughMessage(Context context, MiPushMessage gotoExtra) {
        mMessage = gotoExtra.getContent();
        // Same precedence as in onNotificationMessageClicked: topic, then alias, then user account.
        if (!TextUtils.isEmpty(gotoExtra.getTopic())) {
            mTopic = gotoExtra.getTopic();
        } else if (!TextUtils.isEmpty(gotoExtra.getAlias())) {
            mAlias = gotoExtra.getAlias();
        } else if (!TextUtils.isEmpty(gotoExtra.getUserAccount())) {
            mUserAccount = gotoExtra.getUserAccount();
        }
        Logger2.debug("XiaoMiMessageReceiver", "xiaomi onNotificationMessageClicked " + mMessage);
        logState();
    }

    /**
     * Logs every field in one line, so each callback's log shows the state after its update.
     */
    public final void logState() {
        Logger2.debug("XiaoMiMessageReceiver", ("mRegId:" + mRegId + " ,mResultCode:" + mResultCode + " ,mReason:" + mReason + " ,mCommand:" + mCommand + " ,mMessage:" + mMessage + " ,mTopic:" + mTopic + " ,mAlias:" + mAlias + " ,mUserAccount:" + mUserAccount + " ,mStartTime:" + mStartTime + " ,mEndTime:" + mEndTime));
    }

    @Override
    public void onNotificationMessageArrived(Context context, MiPushMessage gotoExtra) {
        // Uses the same topic, alias and user account precedence as the other two message
        // callbacks.
        mMessage = gotoExtra.getContent();
        if (!TextUtils.isEmpty(gotoExtra.getTopic())) {
            mTopic = gotoExtra.getTopic();
        } else if (!TextUtils.isEmpty(gotoExtra.getAlias())) {
            mAlias = gotoExtra.getAlias();
        } else if (!TextUtils.isEmpty(gotoExtra.getUserAccount())) {
            mUserAccount = gotoExtra.getUserAccount();
        }
        Logger2.debug("XiaoMiMessageReceiver", "xiaomi onNotificationMessageArrived " + mMessage);
        logState();
    }

    @Override
    public void onCommandResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // Missing arguments become null: an empty or null list gives null for both, and a
        // one-element list sets only cmdArg1.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        if ("register".equals(command)) {
            // Fields change only when getResultCode() is 0; any other value leaves them as they were.
            if (commandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Logger2.debug("XiaoMiMessageReceiver", "onCommandResult");
            }
        } else if ("set-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("unset-alias".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mAlias = cmdArg1;
            }
        } else if ("subscribe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("unsubscibe-topic".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mTopic = cmdArg1;
            }
        } else if ("accept-time".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                // accept-time uses the first argument as start and the second as end; with only
                // one argument, mEndTime becomes null.
                mStartTime = cmdArg1;
                mEndTime = cmdArg2;
            }
        }
        Logger2.debug("XiaoMiMessageReceiver", "xiaomi onCommandResult " + mMessage);
        logState();
    }

    @Override
    public void onReceiveRegisterResult(Context context, MiPushCommandMessage commandMessage) {
        String command = commandMessage.getCommand();
        List<String> arguments = commandMessage.getCommandArguments();
        // A null or empty argument list leaves cmdArg1 null, and a successful register then stores
        // null as mRegId.
        String cmdArg1 = ((arguments != null && arguments.size() > 0) ? arguments.get(0) : null);
        String cmdArg2 = ((arguments != null && arguments.size() > 1) ? arguments.get(1) : null);
        // Only a register result with getResultCode() of 0 stores the id and starts reporting it.
        if ("register".equals(command)) {
            if (commandMessage.getResultCode() == 0L) {
                mRegId = cmdArg1;
                Logger2.debug("XiaoMiMessageReceiver", "onReceiveRegisterResult");
                // Called after mRegId is set, so the id it reports is this result's first
                // argument.
                reportRegId(context);
            }
        }
        Logger2.debug("XiaoMiMessageReceiver", "xiaomi onReceiveRegisterResult " + mMessage);
        logState();
    }

    /**
     * PushHelper.registerId is assigned at once on the calling thread. handleLogin then runs on a
     * new thread, so the callback returns without waiting for it.
     */
    public final void reportRegId(Context context) {
        final XiaoMiMessageReceiver self = this;
        final Context mContext = context;

        PushHelper.registerId = mRegId;
        new Thread() {
            public void run() {
                PushHelper.handleLogin(mContext, getRegId(self));
            }
        }.start();
    }
}
