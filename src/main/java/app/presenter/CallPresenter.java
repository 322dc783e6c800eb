/*
 * Controls call audio routing and records the end of a call as a chat message. The constructor
 * picks speaker or earpiece once. isEditable and toggleSpeaker then flip or set that choice, and
 * onDestroy restores the speaker. showTaskDetail runs on a new thread: it resolves any missing
 * name and id from the local database, stores a message, announces it on EventBus and passes it to
 * sendIM1. sendIM1's callback then updates or deletes the stored row and posts the outcome.
 */
package app.presenter;

import android.content.Context;
import android.media.AudioManager;
import android.text.TextUtils;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageInfo;

import app.contract.BaseTaskView;
import app.contract.TaskDetailView;
import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import log.Logger2;
import app.mvp.BasePresenter;
import app.util.ClickUtils;
import app.util.UndoneMessageUtil;
import event.MessagePositionEvent;
import app.group.Scc30;

public class CallPresenter extends BasePresenter<BaseTaskView> implements TaskDetailView {
    public Context context;
    /**
     * Holds what was last passed to setSpeakerphoneOn. It is never reread from AudioManager after
     * construction.
     */
    public boolean isSpeakerOn = true;
    public AudioManager audioManager;
    public CallPresenter(BaseTaskView callView, Context context) {
        super(callView);
        this.context = context;
        audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        // The earpiece is chosen when the device is already in MODE_IN_CALL, otherwise the
        // loudspeaker.
        if(AudioManager.MODE_IN_CALL == audioManager.getMode()){
            isSpeakerOn = false;
        }
        audioManager.setSpeakerphoneOn(isSpeakerOn);
    }

    @Override
    public boolean isEditable() {
        // Flips the speaker and returns the new state. For example, true becomes false, the
        // speaker turns off and the mode is set to MODE_IN_CALL. Turning the speaker on leaves the
        // mode as it was.
        isSpeakerOn = !isSpeakerOn;
        audioManager.setSpeakerphoneOn(isSpeakerOn);
        if(!isSpeakerOn){
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        return isSpeakerOn;
    }

    @Override
    public void setLoading(boolean loading) {
        // true mutes the microphone and false unmutes it.
        audioManager.setMicrophoneMute(loading);
    }

    public void toggleSpeaker(boolean isLoud){
        audioManager.setSpeakerphoneOn(isLoud);
        // Every toggle also unmutes the microphone, which undoes a mute set through setLoading.
        audioManager.setMicrophoneMute(false);
        Logger2.info("CallActivity321", "SpeakerphoneOn:" + audioManager.isSpeakerphoneOn());
        if(!isLoud){
            audioManager.setMode(AudioManager.MODE_IN_CALL);
        }
        isSpeakerOn = isLoud;
    }

    @Override
    public void onDestroy() {
        if (null != audioManager) {
            // Leaves the device on loudspeaker with the microphone unmuted once the presenter is
            // destroyed.
            toggleSpeaker(true);
        }
    }

    @Override
    public void showTaskDetail(final int sccId, final String account, final String displayName, final boolean isVideo, final boolean isAnswered, final int type, final long duration) {
        // Database work and the send run off the caller's thread. Every parameter is final so the
        // anonymous thread can capture it.
        new Thread() {
            @Override
            public void run() {
                String dn = displayName;
                int scc = sccId;
                // Both values are replaced when either one is missing. The department user is
                // tried first and the intercom group member only if no user matches. For example,
                // an empty name with sccId 42 takes both name and id from the matching user. With
                // no match the given values are kept.
                if (TextUtils.isEmpty(dn) || scc <= 0) {
                    DepartmentUser user = SipDatabaseHelper.getInstance().getDepartmentUserByName(account);
                    if (null != user) {
                        dn = user.getDisplayName();
                        scc = user.getSccid();
                    } else {
                        IntercomGroupMember group = SipDatabaseHelper.getInstance().getIntercomGroupMember(account);
                        if (null != group) {
                            dn = group.getDisplayName();
                            scc = group.getSccid();
                        }
                    }
                }
                // Without a positive id, no message is built, stored or sent.
                if (scc <= 0) {
                    Logger2.warn("BasePresenter", "sccid <= 0");
                    Logger2.warn("BasePresenter", "sccid <= 0");
                    Logger2.warn("BasePresenter", "sccid <= 0");
                    return;
                }
                // 0 取消，1 拒绝，2 通话结束
                String content = "";
                // A type outside 0 to 2 leaves content empty, but the message is still built and
                // sent.
                switch (type) {
                    case 2:
                        if (isVideo) {
                            content = "视频通话结束";
                        } else {
                            content = "音频通话结束";
                        }
                        break;
                    case 1:
                        if (isVideo) {
                            content = "拒绝视频通话";
                        } else {
                            content = "拒绝音频通话";
                        }
                        break;
                    case 0:
                        if (isVideo) {
                            content = "取消视频通话";
                        } else {
                            content = "取消音频通话";
                        }
                        break;
                }
                MessageInfo messageInfo = MessageHelper.buildTextMessage(content, false, "" + scc, "" + dn, null);
                // 19 or 18 is chosen by isVideo. For type 2 these are replaced by 25 or 24, and
                // the content becomes the duration in whole seconds; 65432 ms gives "65".
                messageInfo.setMessageContentType(isVideo ? 19 : 18);
                if (type == 2) {
                    messageInfo.setMessageContentType(isVideo ? 25 : 24);
                    messageInfo.setContent("" + duration / 1000);
                }

                // Session type 0 is stored with addMessage and any other type with saveMessage.
                if (messageInfo.getMessageSessionType() == 0) {
                    SipDatabaseHelper.getInstance().addMessage(messageInfo);
                } else {
                    SipDatabaseHelper.getInstance().saveMessage(messageInfo);
                }
                MessageHelper.buildMessageSessionBasic(messageInfo, true, true);
                // Position 0 is posted before sending. sendIM1 later posts 1 for an ack with a
                // positive id, and 2 otherwise or on failure.
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 0));
                // The message stays registered as undone until one of sendIM1's callbacks removes
                // it.
                UndoneMessageUtil.addUndoneMessage(messageInfo);
                sendIM1(messageInfo, true);
            }
        }.start();
    }

    public final void sendIM1(final MessageInfo messageInfo, boolean isClick) {
        int currentUserid, targetUserId;
        // Ids are parsed only when both pass isValidUid. If either fails, both are sent as 0.
        if (ClickUtils.isValidUid(messageInfo.getFromUid()) && ClickUtils.isValidUid(messageInfo.getToUid())) {
            currentUserid = Integer.parseInt(messageInfo.getFromUid());
            targetUserId = Integer.parseInt(messageInfo.getToUid());
        } else {
            currentUserid = 0;
            targetUserId = 0;
        }

        // flag is 1 only for session type 1. It selects the row-level update and delete methods in
        // both callbacks.
        final int flag = (messageInfo.getMessageSessionType() == 1) ? 1 : 0;
        final int msgType = messageInfo.getMessageContentType();
        final String content = messageInfo.getContent();
        final String accessory = messageInfo.getRemotePath();
        EslEngine.getInstance().sendRequest(new SendIMExecute(currentUserid, targetUserId, flag, msgType, content, accessory) {
            @Override
            public void onSuccess(Scc30.SccsendimAck result) {
                // Only an ack with a positive message id counts as success. A null ack or an id of
                // 0 deletes the row like onFail does, but leaves the download flags untouched.
                if (null != result && result.getMessageid() > 0) {
                    int messageId = result.getMessageid();
                    int unreadMessageId = result.getGroupmessageid();
                    if (flag == 1) {
                        // Rows are matched by getMessageSessionTime(), because the server id is
                        // only being learned here.
                        SipDatabaseHelper.getInstance().updateMessageRowStatus(messageInfo.getMessageSessionTime(), messageId, unreadMessageId);
                    } else {
                        SipDatabaseHelper.getInstance().updateMessageStatus(messageInfo.getMessageSessionTime(), messageId, unreadMessageId);
                    }

                    // newMessageInfo is the same object as messageInfo, not a copy. The id and
                    // flags therefore change on the instance already posted and held by
                    // UndoneMessageUtil.
                    final MessageInfo newMessageInfo = messageInfo;
                    newMessageInfo.setMessageId("" + messageId);
                    newMessageInfo.setDownloadFail(false);
                    newMessageInfo.setDownloading(false);
                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessagePositionEvent(newMessageInfo, 1));
                    ClickUtils.throttle(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                } else {

                    org.greenrobot.eventbus.EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 2));
                    if (flag == 1) {
                        SipDatabaseHelper.getInstance().deleteUnreadByTime(messageInfo.getMessageSessionTime());
                    } else {
                        SipDatabaseHelper.getInstance().deleteMessageById(messageInfo.getMessageSessionTime());
                    }
                }
                // Runs after either branch, so the undone entry is removed whatever the ack
                // contained.
                UndoneMessageUtil.removeUndoneMessage(messageInfo);
            }

            @Override
            public void onFail() {
                // A failed send marks the message as failed, posts position 2 and deletes its
                // stored row the same way as an invalid ack.
                messageInfo.setDownloadFail(true);
                messageInfo.setDownloading(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 2));
                if (flag == 1) {
                    SipDatabaseHelper.getInstance().deleteUnreadByTime(messageInfo.getMessageSessionTime());
                } else {
                    SipDatabaseHelper.getInstance().deleteMessageById(messageInfo.getMessageSessionTime());
                }
                ClickUtils.throttle(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
                UndoneMessageUtil.removeUndoneMessage(messageInfo);
            }
        });
    }
}
