package app.esl.listener;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.ChatActivity;
import com.calritra.workspace.UI.activity.live.PushStreamActivity2;
import com.calritra.workspace.UI.activity.live.StreamActivity;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.calritra.workspace.bean.Department;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.LiveBeanJson;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.NoticeNotifyInfo;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.calritra.workspace.bean.UnreadMessage;
import com.calritra.workspace.bean.declaration.SystemNotifyInfo;
import com.calritra.workspace.service.MediaCallService;
import com.calritra.workspace.service.PushStreamService;

import app.database.SipDatabaseHelper;
import app.mvp.ActivityStack;
import app.util.AccountUtil;
import app.util.ClickUtils;
import app.util.NotificationUtils;
import app.util.ScreenUnlocker;
import app.util.UndoneMessageUtil;

import event.IndexEvent;
import event.MessageDetailEvent;
import event.MessagePositionEvent;

import callback.MessageSendCallback;

import app.common.LiveRouter;
import log.Logger2;

import org.greenrobot.eventbus.EventBus;

import app.group.Scc30;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Static helpers that build, store and route chat messages and their session-list rows. Most paths
 * return early or return null when no user is logged in.
 */
public class MessageHelper {

    /**
     * Every read-then-write on a session row (merge, upsert, pin) synchronizes on this one object,
     * so two threads never both see "no row" and both insert.
     */
    public static String sessionLock = "MessageSessionListUpdateLock";


    /**
     * Returns null when no user is logged in. The message starts in the pending state until the
     * send ack arrives.
     */
    public static MessageInfo buildTextMessage(String content, boolean isGroup, String sessionId, String sessionName,IntercomGroup currenGroup) {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg == null) {
            return null;
        }
        // The current group only fills in the target when both id and name are empty. A
        // half-filled target is kept as given.
        if (currenGroup != null) {
            if (TextUtils.isEmpty(sessionId)&&TextUtils.isEmpty(sessionName)) {
                sessionId=currenGroup.getGroupId()+"";
                sessionName=currenGroup.getGroupName()+"";
            }
        }

        int messageSessionType = 0;
        if (isGroup) {
            messageSessionType = 1;
        }
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setContent(content);
        messageInfo.setMessageContentType(0);
        messageInfo.setMessageSessionType(messageSessionType);
        messageInfo.setComeMessage(false);
        messageInfo.setFromName(loginUserCfg.getDisplayname()+"");
        messageInfo.setFromUid(loginUserCfg.getSccid()+"");
        // The "" + concatenation turns a null name or id into the text "null", not an empty
        // string.
        messageInfo.setToName(sessionName+"");
        messageInfo.setToUid(sessionId+"");
        messageInfo.setMessageSessionName(sessionName+"");
        messageInfo.setMessageSessionId(sessionId+"");
        // Every builder derives uniqueMark the same way. This lets sessions and unread counters be
        // keyed per account and host.
        messageInfo.setUniqueMark(loginUserCfg.getUid() + loginUserCfg.getHost());
        messageInfo.setMessageSessionTime(System.currentTimeMillis());
        // The downloading flag doubles as "sending". onSuccess and onFail in
        // sendMessageWithCallback clear it.
        messageInfo.setDownloading(true);
        return messageInfo;
    }



    public static MessageSession toMessageSession(MessageInfo messageInfo) {
        return toMessageSessionAndSave(messageInfo, false);
    }

    /**
     * Acts only on content type 14. Every other type returns at once, so it is safe to call for
     * every incoming message.
     */
    public static void handleLiveMessage(MessageInfo messageInfo, MessageSession messageSession) {
        if (messageInfo.getMessageContentType()!= 14) {
            return;
        }
        // While a call service exists, no live view is opened. A type 17 text goes back to the
        // same session instead.
        if (MediaCallService.getInstance()!=null) {
            //如果正在通话 提示不能申请直播
            MessageInfo messageInfo1=buildTextMessage("\u6b63\u5728\u901a\u8bdd\u4e2d,\u6682\u65f6\u4e0d\u80fd\u76f4\u64ad",messageInfo.getMessageSessionType()==1,
                    messageInfo.getMessageSessionId(),messageInfo.getMessageSessionName(),null);
            messageInfo1.setMessageContentType(17);
            //发送消息申请拉取直播失败
            sendMessageWithCallback(messageInfo1,null,true,true);
            return;
        }
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();

        if (loginUserCfg==null) {
            return;
        }
        EventBus.getDefault().post(new IndexEvent(8));
        //连接直播流界面
        String url=""+messageInfo.getContent()+loginUserCfg.getSccid();
        int liveType=-1;
        // Content containing both braces is parsed as JSON. The parsed baseUrl and liveType then
        // replace the defaults.
        if (messageInfo.getContent()!=null&&messageInfo.getContent().contains("{")&&messageInfo.getContent().contains("}")) {
            LiveBeanJson liveBeanJson=new Gson().fromJson(messageInfo.getContent(),LiveBeanJson.class);
            if (liveBeanJson!=null) {
                url=liveBeanJson.getBaseUrl()+"";
                liveType=liveBeanJson.getLiveType();
            }
        }
        String finalUrl = url;
        int finalLiveType = liveType;
        ClickUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An existing floating push-stream window is removed and its service released
                // first. Only then is the new live screen started.
                if(PushStreamService.getInstance()!=null&& PushStreamService.getInstance().isFloatWindowShowing()){
                    Logger2.debug("MessageHelper", "\u65b0\u7684\u76f4\u64ad\u6765\u4e86");
                    PushStreamService.getInstance().removeFloatWindow();
                    PushStreamService.stopPushService(PushStreamService.getInstance());

                }
                PushStreamActivity2.startWithType(SCCAPP.appContext,finalUrl,finalLiveType,messageSession,true);
            }
        });
        // The screen is woken and unlocked so the live screen is visible even on a locked device.
        ScreenUnlocker.wakeAndUnlock();
        LiveRouter.open(SCCAPP.appContext, -1);
    }


    /**
     * Runs on a new thread, so the caller never waits on the event dispatch.
     */
    public static void dispatchMessageEvent(MessageInfo messageInfo, MessageSession messageSession) {
        new Thread() {
            @Override
            public void run() {
                // Type 11 is only forwarded for a group session that is the current intercom
                // group. Type 23 is forwarded for any session.
                if (messageInfo.getMessageSessionType() == 1 && messageInfo.getMessageContentType() == 11) {
                    IntercomGroup group = IntercomHelper.getInstance().getCurrentGroup();
                    if (group != null && (group.getGroupId() + "").equals(messageInfo.getMessageSessionId())) {
                        ActivityStack.getInstance().dispatchEvent(53, messageSession);
                    }
                } else if (messageInfo.getMessageContentType() == 23) {
                    ActivityStack.getInstance().dispatchEvent(56, messageSession);
                }
            }
        }.start();
    }

    //为了避免并发问题

    public static void mergeMessageSession(MessageSession messageSession){
        // Unlike upsertMessageSession, this keeps the stored row's content and overwrites its show
        // level, sticky time, top id and unread counter with the incoming values.
        synchronized (sessionLock){
            Logger2.debug("MessageHelper", "messageSession:" + messageSession.toString());
            MessageSession messageSession2DB = SipDatabaseHelper.getInstance().updateSession(messageSession);
            Logger2.debug("MessageHelper", "messageSession2DB:" + (messageSession2DB==null?" null ":messageSession2DB.toString()));
            if (messageSession2DB != null) {
                messageSession2DB.setShowLevel(messageSession.getShowLevel());
                messageSession2DB.setStickyTime(messageSession.getStickyTime());
                messageSession2DB.setTopid(messageSession.getTopid());
                messageSession2DB.setUnreadMessage(messageSession.getUnreadMessage());
                SipDatabaseHelper.getInstance().updateMessageSession(messageSession2DB);
            } else {
                SipDatabaseHelper.getInstance().saveMessageSession(messageSession);
            }
        }
    }


    /**
     * The remote flag is passed on as autoSave. With remote false only the object is built;
     * nothing is written.
     */
    public static MessageSession toMessageSessionAndSave(MessageInfo messageInfo, boolean remote) {
        return buildMessageSessionBasic(messageInfo, remote, false);
    }

    public static void saveMessage(MessageInfo messageInfo){
        if(messageInfo==null){
            return;
        }
        // Single chats (type 0) go through addMessage; every other session type goes through
        // saveMessage. Sending and ding handling follow the same split.
        if (messageInfo.getMessageSessionType() == 0) {
            SipDatabaseHelper.getInstance().addMessage(messageInfo);
        } else {
            SipDatabaseHelper.getInstance().saveMessage(messageInfo);
        }
        toMessageSessionAndSave(messageInfo, true);
    }


    /**
     * Copies the message's fields into a new session row. When unread is true, it loads the stored
     * unread counter. When autoSave is true, it upserts the row under the lock.
     */
    public static MessageSession buildMessageSession(MessageInfo messageInfo,
                                               boolean autoSave,boolean unread,
                                               int unreadCount) {
        MessageSession messageSession = new MessageSession();
        messageSession.setMessageId(messageInfo.getMessageId());
        messageSession.setMessageSessionId(messageInfo.getMessageSessionId());
        messageSession.setMessageSessionName(messageInfo.getMessageSessionName());
        messageSession.setMessageSessionType(messageInfo.getMessageSessionType());
        messageSession.setMessageContentType(messageInfo.getMessageContentType());
        messageSession.setMessageSessionTime(messageInfo.getMessageSessionTime());
        messageSession.setUniqueMark(messageInfo.getUniqueMark());
        messageSession.setContent(messageInfo.getContent());
        messageSession.setFromName(messageInfo.getFromName());
        messageSession.setFromUid(messageInfo.getFromUid());
        messageSession.setToUid(messageInfo.getToUid());
        messageSession.setToName(messageInfo.getToName());
        messageSession.setRead(messageInfo.isRead());
        messageSession.setComeMessage(messageInfo.isComeMessage());
        // Type 22 marks the session for removal from the list.
        if(messageInfo.getMessageContentType()==22){
            messageSession.setStatus(MessageSession.MESSAGE_SESSION_REMOVE);
        }
        if (unread){
            messageSession.setUnreadMessage(SipDatabaseHelper.getInstance().getUnreadMessage(
                    messageInfo.getUniqueMark(),
                    messageInfo.getMessageSessionId(),
                    messageInfo.getMessageSessionType()));
        }
        if (autoSave) {
            upsertMessageSession(messageSession);
        }
        return messageSession;
    }

    public static MessageSession buildMessageSessionBasic(MessageInfo messageInfo, boolean autoSave, boolean unread) {
        return buildMessageSession(messageInfo, autoSave, unread, 0);
    }


    /**
     * Builds an incoming message and updates its unread counter, session row and notifications.
     * Returns null when not logged in. The session id is the group or department id for types 1
     * and 2 and the sender's id for type 0.
     */
    public static MessageInfo receiveMessage(int messageId, int groupMessageId, int sendTime
            , int fromSccId,int toSccId,int sessionType, int messageType, String content, String filePath
            , Context context,int serverOffset,int needReadeReceipt) {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg == null) {
            return null;
        }
        // sessionType 1 群聊 0 单聊 2 组织 3 系统通知
        String fromName = "";
        String toName = "";
        MessageInfo a2m = new MessageInfo();
        a2m.setContent(content);
        a2m.setMessageId(messageId+"");
        a2m.setMessageContentType(messageType);
        a2m.setMessageSessionType(sessionType);
        a2m.setComeMessage(true);
        a2m.setGroupMessageId(groupMessageId);
        a2m.setHaveReadStatus(needReadeReceipt);
        a2m.setRemotePath(filePath);
        a2m.setUniqueMark(loginUserCfg.getUid() + loginUserCfg.getHost());
        // sendTime is in seconds; 0 means "use the local clock". Example: sendTime 100 with
        // serverOffset 250 gives 100250 ms.
        a2m.setMessageSessionTime(sendTime==0?System.currentTimeMillis():sendTime * 1000L + serverOffset);  //sendtime单位是秒

        // Only types other than 0 and 7 that carry a file path start in the downloading state.
        if (messageType != 0
                && !TextUtils.isEmpty(filePath)&&messageType!=7) {
            a2m.setDownloading(true);
        }
        // Unknown group members and groups fall back to their numeric id as the display name.
        if (sessionType == 1) {
            IntercomGroupMember groupMember = SipDatabaseHelper.getInstance().getIntercomGroupMemberByPair(toSccId, fromSccId);
            fromName = groupMember == null ? "" + fromSccId : groupMember.getDisplayName();
            IntercomGroup mGroup = SipDatabaseHelper.getInstance().getIntercomGroup(toSccId);
            Logger2.debug("MessageHelper", "\u6536\u5230\u7684\u6d88\u606f:" + mGroup);
            if (mGroup == null) {
                Logger2.error("12345654", "\u6ca1\u6709\u67e5\u5230\u7ec4");
                toName = "" + toSccId;
                //如果是组状态修改的话，则需要从消息中获取name
                if(a2m.getMessageContentType()==20){
                    //获取groupName
                   String content1= a2m.getContent();
                   if(!TextUtils.isEmpty(content1)){
                       // Used only when the group is not stored locally. Example: content
                       // name:"abc" splits into two parts and gives abc. Any other number of parts
                       // keeps the id.
                       String arr[] = content1.split(":");
                       if(arr!=null&&arr.length==2){
                           String optionName=arr[1].replace("\"", "");
                           toName=optionName+"";
                       }
                   }

                }else if(a2m.getMessageContentType()==21){
                    //获取groupName
                    String content1= a2m.getContent();
                    Logger2.debug("MessageHelper", "content:" + content1);
                    if(!TextUtils.isEmpty(content1)){
                        // Example: "abc,xyz" gives "abc". A content without exactly one comma
                        // keeps the id as the name.
                        String arr[] = content1.split(",");
                        if(arr!=null&&arr.length==2){
                            String optionName=arr[0];
                            toName=optionName;
                        }
                    }
                }
                Logger2.debug("MessageHelper", "\u6536\u5230\u7684\u6d88\u606f :" + toName);
            } else {
                toName = mGroup.getGroupName();
                Logger2.debug("12345654", "\u67e5\u5230\u7ec4:" + toName);
            }
            a2m.setMessageSessionId("" + toSccId);
        } else if (sessionType == 2) {
            Department department = SipDatabaseHelper.getInstance().getDepartment(toSccId);
            toName = department == null ? "" + toSccId : department.getDepartmentName();
            a2m.setMessageSessionId("" + toSccId);
        } else if (sessionType == 0) {
            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(fromSccId);
            fromName = departmentUser == null ? "" + fromSccId : departmentUser.getDisplayName();
            toName = fromName;
            // In a single chat the session belongs to the peer, so both the session id and the
            // session name come from the sender.
            a2m.setMessageSessionId("" + fromSccId);
        }

        a2m.setFromName("" + fromName);
        a2m.setFromUid("" + fromSccId);
        a2m.setToName("" + toName);
        a2m.setToUid("" + toSccId);
        a2m.setMessageSessionName("" + toName);


        MessageSession ms;

        // Each notification kind (26, 30, 31, 33) gets its own fixed session id and session type
        // 3. The ids count down from 2147483646, one below Integer.MAX_VALUE, so each kind keeps
        // its own unread counter and list row.
        if(a2m.getMessageContentType() == 26){
            //系统通知 看下有没有相关通知设置？
            a2m.setMessageSessionId("2147483646");
            a2m.setMessageSessionType(3);
            // Every notification always adds one to its counter, even when the row is open on
            // screen.
            UnreadMessage um = SipDatabaseHelper.getInstance().getUnreadMessage(a2m.getUniqueMark(), a2m.getMessageSessionId(), a2m.getMessageSessionType());
            if (um == null) {
                um = new UnreadMessage(a2m.getMessageSessionId(), 1, a2m.getUniqueMark(), a2m.getMessageSessionType());
                SipDatabaseHelper.getInstance().saveUnreadMessage(um);
            } else {
                um.setCount(um.getCount() + 1);
                SipDatabaseHelper.getInstance().updateUnread(um);
            }
            // The session is built before the content is replaced. Its content and name are then
            // set from the parsed payload.
            ms = toMessageSession(a2m);
            ms.setUnreadMessage(um);
            String content1= a2m.getContent();
            Logger2.info("MessageHelper", "content:" + content1);
            SystemNotifyInfo systemNotifyInfo = new Gson().fromJson(content1,SystemNotifyInfo.class);

            // Gson returns null for null or empty content. The counter and the session row are
            // still written in that case.
            if(systemNotifyInfo!=null){
                systemNotifyInfo.setUniqueMark(ms.getUniqueMark());
                SipDatabaseHelper.getInstance().saveSystemNotify(systemNotifyInfo,ms.getUniqueMark());
                ms.setMessageSessionName(""+systemNotifyInfo.getTemplatename());
                ms.setContent(""+systemNotifyInfo.getTextinfo());
                a2m.setContent(""+systemNotifyInfo.getWorkflowProcessString());
                a2m.setMessageSessionName(""+systemNotifyInfo.getTemplatename());
            }
            // The message's session name is overwritten after parsing, so the notification shows
            // this fixed title rather than the template name.
            a2m.setMessageSessionName("\u901a\u77e5");
            NotificationUtils.showNotification(context, a2m);
            upsertMessageSession(ms);
            Logger2.debug("12345654", ":" + a2m.toString());
            Logger2.debug("12345654", "::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
            Logger2.debug("12345654", ":" + ms.toString());
            // The notification branches return here. They skip message storage, the live, event
            // and read-receipt handling below.
            return a2m;
        }else

        if(a2m.getMessageContentType() == 30){
            //审批通知 看下有没有相关通知设置？
            a2m.setMessageSessionId("2147483645");
            a2m.setMessageSessionType(3);
            UnreadMessage um = SipDatabaseHelper.getInstance().getUnreadMessage(a2m.getUniqueMark(), a2m.getMessageSessionId(), a2m.getMessageSessionType());
            if (um == null) {
                um = new UnreadMessage(a2m.getMessageSessionId(), 1, a2m.getUniqueMark(), a2m.getMessageSessionType());
                SipDatabaseHelper.getInstance().saveUnreadMessage(um);
            } else {
                um.setCount(um.getCount() + 1);
                SipDatabaseHelper.getInstance().updateUnread(um);
            }
            ms = toMessageSession(a2m);
            ms.setUnreadMessage(um);
            String content1= a2m.getContent();
            Logger2.info("MessageHelper", "content:" + content1);
            ApproveNotifyInfo.ApproveNotifyInfoJson approveNotifyInfoJson = new Gson().fromJson(content1,ApproveNotifyInfo.ApproveNotifyInfoJson.class);

            if(approveNotifyInfoJson!=null){
                approveNotifyInfoJson.setUniqueMark(ms.getUniqueMark());
                SipDatabaseHelper.getInstance().saveApproveNotify(approveNotifyInfoJson,ms.getUniqueMark());
                ms.setMessageSessionName("\u5ba1\u6279");
                ms.setContent(""+approveNotifyInfoJson.getApproveProcessString());
                a2m.setContent(""+approveNotifyInfoJson.getApproveContent());
                a2m.setMessageSessionName("\u5ba1\u6279");
                // Only the "needApprove" state sets this flag; other states leave it untouched.
                if("needApprove".equals(approveNotifyInfoJson.getApprove())){
                    SipDatabaseHelper.getInstance().setUnreadCount(1);
                }

            }
            a2m.setMessageSessionName("\u5ba1\u6279");
            NotificationUtils.showNotification(context, a2m);
            upsertMessageSession(ms);
            Logger2.debug("12345654", ":" + a2m.toString());
            Logger2.debug("12345654", "::::::::::::::::::::::::::::::::::::::::::::::::::::::::::");
            Logger2.debug("12345654", ":" + ms.toString());
            return a2m;
        }else

        if(a2m.getMessageContentType() == 31){
            //任务通知 看下有没有相关通知设置？
            a2m.setMessageSessionId("2147483644");
            a2m.setMessageSessionType(3);
            UnreadMessage um = SipDatabaseHelper.getInstance().getUnreadMessage(a2m.getUniqueMark(), a2m.getMessageSessionId(), a2m.getMessageSessionType());
            if (um == null) {
                um = new UnreadMessage(a2m.getMessageSessionId(), 1, a2m.getUniqueMark(), a2m.getMessageSessionType());
                SipDatabaseHelper.getInstance().saveUnreadMessage(um);
            } else {
                um.setCount(um.getCount() + 1);
                SipDatabaseHelper.getInstance().updateUnread(um);
            }
            ms = toMessageSession(a2m);
            ms.setUnreadMessage(um);
            String content1= a2m.getContent();
            Logger2.info("MessageHelper", "content:" + content1);
            TaskNotifyInfo.TaskNotifyInfoJson taskNotifyInfoJson = new Gson().fromJson(content1,TaskNotifyInfo.TaskNotifyInfoJson.class);

            if(taskNotifyInfoJson!=null){
                taskNotifyInfoJson.setUniqueMark(ms.getUniqueMark());
                SipDatabaseHelper.getInstance().saveTaskNotify(taskNotifyInfoJson,ms.getUniqueMark());
                ms.setMessageSessionName("\u4efb\u52a1");
                ms.setContent(""+taskNotifyInfoJson.getNotifyString());
                a2m.setContent(""+taskNotifyInfoJson.getNotifyString());
                a2m.setMessageSessionName("\u4efb\u52a1");
                // Only the "needExecutor" state sets the work code.
                if("needExecutor".equals(taskNotifyInfoJson.getExecutor())){
                    SipDatabaseHelper.getInstance().setWorkCode(1);
                }

            }
            a2m.setMessageSessionName("\u4efb\u52a1");

            NotificationUtils.showNotification(context, a2m);

            upsertMessageSession(ms);

            return a2m;
        }else

        if(a2m.getMessageContentType() == 33){
            //通知通知 看下有没有相关通知设置？
            a2m.setMessageSessionId("2147483643");
            a2m.setMessageSessionType(3);
            UnreadMessage um = SipDatabaseHelper.getInstance().getUnreadMessage(a2m.getUniqueMark(), a2m.getMessageSessionId(), a2m.getMessageSessionType());
            if (um == null) {
                um = new UnreadMessage(a2m.getMessageSessionId(), 1, a2m.getUniqueMark(), a2m.getMessageSessionType());
                SipDatabaseHelper.getInstance().saveUnreadMessage(um);
            } else {
                um.setCount(um.getCount() + 1);
                SipDatabaseHelper.getInstance().updateUnread(um);
            }

            ms = toMessageSession(a2m);
            ms.setUnreadMessage(um);
            String content1= a2m.getContent();
            Logger2.info("MessageHelper", "content:" + content1);
            NoticeNotifyInfo.NoticeNotifyInfoJson noticeNotifyInfoJson = new Gson().fromJson(content1,NoticeNotifyInfo.NoticeNotifyInfoJson.class);
            if(noticeNotifyInfoJson!=null){
                noticeNotifyInfoJson.setUniqueMark(ms.getUniqueMark());
                SipDatabaseHelper.getInstance().saveNotice(noticeNotifyInfoJson,ms.getUniqueMark());
                ms.setMessageSessionName("\u901a\u77e5");
                ms.setContent(""+noticeNotifyInfoJson.getNoticeName());
                a2m.setContent(""+noticeNotifyInfoJson.getNoticeName());
                a2m.setMessageSessionName("\u901a\u77e5");
                // Any parsed notice sets the status flag.
                SipDatabaseHelper.getInstance().setStatusFlag(1);
            }
            a2m.setMessageSessionName("\u4efb\u52a1");

            NotificationUtils.showNotification(context, a2m);

            upsertMessageSession(ms);
            return a2m;
        }


            // Types 1 and 29 get their extended data attached before the message is stored.
            if(a2m.getMessageContentType() == 29||a2m.getMessageContentType()==1){
                Message.addExtendedDataMap(a2m);
            }
        UnreadMessage unreadMessage = null;
        // While the session is open in a chat or stream screen, no notification is shown and no
        // counter changes. unreadMessage stays null then.
        if ((("" + a2m.getMessageSessionId()).equals(ChatActivity.currentSessionId)
                || ("" + a2m.getMessageSessionId()).equals(StreamActivity.currentSessionId)
                || ("" + a2m.getMessageSessionId()).equals(StreamActivity.currentSessionId))) {
        } else {
            boolean notVoice = false;  //这几类消息不计入未读消息数目
            // Types 20, 21 and 22 never raise the unread count.
            if(a2m.getMessageContentType() == 20||a2m.getMessageContentType() == 21||a2m.getMessageContentType() == 22){
                notVoice = true;
            }
            // Uncounted types and type 14 show no system notification.
            if (!notVoice&&a2m.getMessageContentType()!=14) {
                NotificationUtils.showNotification(context, a2m);
            }
            unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(a2m.getUniqueMark(), a2m.getMessageSessionId(), a2m.getMessageSessionType());
            if (unreadMessage == null) {
                Logger2.debug("MessageHelper", "unreadMessage == null" + "  " + notVoice);
                // A first uncounted message still creates the counter row, starting at 0.
                unreadMessage = new UnreadMessage(a2m.getMessageSessionId(), notVoice?0:1, a2m.getUniqueMark(),
                        a2m.getMessageSessionType());
                SipDatabaseHelper.getInstance().saveUnreadMessage(unreadMessage);
            } else {
                Logger2.debug("MessageHelper", "unreadMessage == " + (unreadMessage.getCount() + 1)+"  "+notVoice);
                int messagecount=unreadMessage.getCount();
                unreadMessage.setCount(notVoice?messagecount:(messagecount+1));
                SipDatabaseHelper.getInstance().updateUnread(unreadMessage);
            }
        }
        // Type 16 always reloads the stored counter, so the session row carries the counter even
        // when the session is open.
        if (a2m.getMessageContentType() == 16) {
            unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(a2m.getUniqueMark(), a2m.getMessageSessionId(), a2m.getMessageSessionType());
        }
        // Only session types 0, 1 and 2 store the message and a session row. Any other type leaves
        // ms null for the calls below.
        if (sessionType == 0) {
            SipDatabaseHelper.getInstance().addMessageWithKey(a2m,content);

            ActivityStack.getInstance().dispatchEvent(10, a2m);

            ms = toMessageSession(a2m);
            ms.setUnreadMessage(unreadMessage);
            upsertMessageSession(ms);
        } else if (sessionType == 1 || sessionType == 2) {
            SipDatabaseHelper.getInstance().saveMessageWithKey(a2m,content);

            ActivityStack.getInstance().dispatchEvent(10, a2m);

            ms = toMessageSession(a2m);
            ms.setUnreadMessage(unreadMessage);
            if(a2m.getMessageContentType()== 22){
                ms.setStatus(MessageSession.MESSAGE_SESSION_REMOVE);
            }
            upsertMessageSession(ms);
        } else {
            ms = null;
        }

        // A session shown in the stream screen gets the message as a detail event. Type 16 instead
        // posts an index refresh.
        if ((("" + a2m.getMessageSessionId()).equals(StreamActivity.currentSessionId)
                || ("" + a2m.getMessageSessionId()).equals(StreamActivity.currentSessionId))) {
            if (a2m.getMessageContentType() != 16) {
                EventBus.getDefault().post(new MessageDetailEvent(a2m, messageType));
            } else if (a2m.getMessageContentType() == 16) {
                EventBus.getDefault().post(new IndexEvent(4));
            }
        } else {
            if (PushStreamService.getInstance()!=null&&("" + a2m.getMessageSessionId()).equals(PushStreamService.currentSessionId)) {
                if (a2m.getMessageContentType() == 16) {
                    EventBus.getDefault().post(new IndexEvent(4));
                }
            }
        }
        // These run after the message and session are stored. ms can be null here.
        handleLiveMessage(a2m, ms);
        dispatchMessageEvent(a2m, ms);
        notifyReadReceipt(a2m,ms);
        return a2m;
    }

    /**
     * Runs on a new thread. Only types 13 and 28 trigger it; it sets the pending count and
     * dispatches a copy of the session.
     */
    public static void notifyReadReceipt(MessageInfo a2m,MessageSession ms){
        new Thread(){
            @Override
            public void run() {
                if(a2m.getMessageContentType()== 28||a2m.getMessageContentType()== 13){
                    SipDatabaseHelper.getInstance().setPendingCount(1);
                    MessageSession messageSession1=new  MessageSession();
                    messageSession1.copy(ms);
                    // In a group the receipt refers to the group message id; otherwise to the
                    // message id.
                    if (a2m.getMessageSessionType()==1) {
                        messageSession1.setMessageId(a2m.getGroupMessageId()+"");
                    }else {
                        messageSession1.setMessageId(a2m.getMessageId()+"");
                    }
                    ActivityStack.getInstance().dispatchEvent(59,messageSession1);
                }
            }
        }.start();


    }





    /**
     * serverOffset 0: the server's send time is used unchanged.
     */
    public static MessageInfo receiveChatMessage(int messageId, int groupMessageId, int sendTime
            , int fromSccId, int toSccId, int sessionType, int messageType, String content, String filePath) {


           return buildReceivedMessage(messageId,groupMessageId,sendTime,fromSccId,toSccId,sessionType,
                   messageType,content,filePath,true,0);

    }


    public static MessageInfo receiveTimedMessage(int messageId, int groupMessageId, int sendTime
            , int fromSccId,int toSccId,int sessionType, int messageType, String content, String filePath,int serverOffset) {
        return buildReceivedMessage(messageId,groupMessageId,sendTime,fromSccId,toSccId,sessionType
                ,messageType,content,filePath,true,serverOffset);
    }


    /**
     * Builds an incoming message without touching the database rows for messages, sessions or
     * counters. Returns null when not logged in.
     */
    public static MessageInfo buildReceivedMessage(int messageId, int groupMessageId, int sendTime
            , int fromSccId,int toSccId,int sessionType, int messageType, String content, String filePath
            ,boolean needName,int serverOffset) {
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg == null) {
            return null;
        }
        String fromName = "";
        String toName = "";
        MessageInfo ms = new MessageInfo();
        ms.setContent(content);
        ms.setMessageId(messageId+"");
        ms.setGroupMessageId(groupMessageId);

        ms.setMessageContentType(messageType);
        ms.setMessageSessionType(sessionType);
        ms.setComeMessage(true);
        ms.setRemotePath(filePath);
        ms.setUniqueMark(loginUserCfg.getUid() + loginUserCfg.getHost());
        // There is no fallback for sendTime 0 here. A zero time yields just serverOffset.
        ms.setMessageSessionTime(sendTime * 1000L+serverOffset);
        if (messageType != 0
                && !TextUtils.isEmpty(filePath )&&messageType!=7) {
            ms.setDownloading(true);
        }


        if (sessionType == 1) {

            IntercomGroupMember groupMember = SipDatabaseHelper.getInstance().getIntercomGroupMemberByPair(toSccId, fromSccId);

            if (groupMember == null) {
                fromName = "" + fromSccId;
            } else {
                fromName = groupMember.getDisplayName();
            }

            // With needName false no lookup is made, and the numeric id becomes the group name.
            if(!needName){
                toName = "" + toSccId;
            }else{
                IntercomGroup mGroup = SipDatabaseHelper.getInstance().getIntercomGroup(toSccId);
                if (mGroup == null) {
                    toName = "" + toSccId;
                } else {
                    toName = mGroup.getGroupName();
                }
            }

            ms.setMessageSessionId("" + toSccId);
        } else if (sessionType == 2) {
            if(needName){
                Department department = SipDatabaseHelper.getInstance().getDepartment(toSccId);
                toName = department == null ? "" + toSccId : department.getDepartmentName();
            }else{
                toName = "" + toSccId;
            }
            ms.setMessageSessionId("" + toSccId);
        } else  {
            //单聊
            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(fromSccId);
            // Any session type other than 1 or 2 is treated as a single chat keyed by the sender.
            fromName = departmentUser == null ? "" + fromSccId : departmentUser.getDisplayName();
            toName = fromName;
            ms.setMessageSessionId("" + fromSccId);
        }
        ms.setFromName("" + fromName);
        ms.setFromUid("" + fromSccId);
        ms.setToName("" + toName);
        ms.setToUid("" + toSccId);
        ms.setMessageSessionName("" + toName);
        return ms;
    }


    /**
     * Adds count to the stored counter, or creates it with count. Only ChatActivity's open session
     * is skipped. Then null is returned and nothing is written.
     */
    public static UnreadMessage updateUnreadCount(MessageInfo messageInfo,int count){
        UnreadMessage unreadMessage=null;
        if (!("" + messageInfo.getMessageSessionId()).equals(ChatActivity.currentSessionId)) {

            unreadMessage = SipDatabaseHelper.getInstance().getUnreadMessage(messageInfo.getUniqueMark(), messageInfo.getMessageSessionId(), messageInfo.getMessageSessionType());
            if (unreadMessage == null) {
                Logger2.debug("MessageHelper", "unreadMessage == null");
                unreadMessage = new UnreadMessage(messageInfo.getMessageSessionId(), count, messageInfo.getUniqueMark(),
                        messageInfo.getMessageSessionType());
                SipDatabaseHelper.getInstance().saveUnreadMessage(unreadMessage);
            } else {
                Logger2.debug("MessageHelper", "unreadMessage == " + (unreadMessage.getCount() + count));
                unreadMessage.setCount(unreadMessage.getCount() + count);
                SipDatabaseHelper.getInstance().updateUnread(unreadMessage);
            }
        }
        return unreadMessage;
    }

    /**
     * Uses the counter already carried by the message instead of recomputing it.
     */
    public static void handleOfflineMessage(MessageInfo a2m) {
        UnreadMessage unreadMessage = a2m.getUnreadMessage();
        int sessonType = a2m.getMessageSessionType();

        MessageSession ms = toMessageSession(a2m);

        // A name that is empty or equal to the id is the builders' fallback. It is then replaced
        // with the stored session's name when one exists.
        if ((""+a2m.getMessageSessionId()).equals(a2m.getMessageSessionName())||TextUtils.isEmpty(a2m.getMessageSessionName())) {
            Message m = SipDatabaseHelper.getInstance().updateSession(ms);
            if (m != null) {
                ms.setMessageSessionName(m.getMessageSessionName());
                a2m.setMessageSessionName(m.getMessageSessionName());
            }
        }


        Logger2.debug("EslObserverImpl", "\u4e2a\u4eba\u79bb\u7ebf\u6d88\u606f \u672a\u8bfb messageSession:" + ms.getMessageSessionName());

        if (sessonType == 0) {
            ActivityStack.getInstance().dispatchEvent(10, a2m);

            ms.setUnreadMessage(unreadMessage);
            upsertMessageSession(ms);
        } else if (sessonType == 1 || sessonType == 2) {
            ActivityStack.getInstance().dispatchEvent(10, a2m);
            ms.setUnreadMessage(unreadMessage);

            if(a2m.getMessageContentType()== 22){
                ms.setStatus(MessageSession.MESSAGE_SESSION_REMOVE);
            }
            upsertMessageSession(ms);
        }
    }


    /**
     * Keeps the stored show level, sticky time and top id, so an incoming message does not unpin a
     * session. All other fields come from the new row.
     */
    public static void upsertMessageSession(MessageSession messageSession){
        synchronized (sessionLock){
            Logger2.debug("MessageHelper", "messageSession:" + messageSession.toString());
            MessageSession messageSession2DB = SipDatabaseHelper.getInstance().updateSession(messageSession);
            Logger2.debug("MessageHelper", "messageSession2DB:" + (messageSession2DB==null?" null ":messageSession2DB.toString()));
            if (messageSession2DB != null) {
                messageSession.setShowLevel(messageSession2DB.getShowLevel());
                messageSession.setStickyTime(messageSession2DB.getStickyTime());
                messageSession.setTopid(messageSession2DB.getTopid());
                SipDatabaseHelper.getInstance().updateMessageSession(messageSession);
            } else {
                SipDatabaseHelper.getInstance().saveMessageSession(messageSession);
            }
        }
    }


    /**
     * Pins a session under the session lock. An existing row that already has a non-zero top id is
     * left alone.
     */
    public static void markSessionTop(int resId, int cid, int ctype,int topid) {
        synchronized (sessionLock){
            MessageSession messageSession = new MessageSession();
            messageSession.setUniqueMark(AccountUtil.getUniqueMark(SCCAPP.appContext));
            messageSession.setMessageSessionId(cid + "");
            messageSession.setMessageSessionType(ctype);

            messageSession.setStickyTime(System.currentTimeMillis());
            messageSession.setTopid(topid);
            messageSession.setShowLevel(1);

            MessageSession messageSession2DB = SipDatabaseHelper.getInstance().updateSession(messageSession);


            if (messageSession2DB != null) {

                if((""+messageSession2DB.getMessageSessionId()).equals("1")){
                    Logger2.error("MessageHelper", "MessageSessionDB1313176 \u83b7\u53d6\u7684\u7f6e\u9876\u7684:" + messageSession.toString());

                }
                if (messageSession2DB.getTopid()!=0) {
                    Logger2.debug("MessageHelper", "\u5df2\u7ecf\u6807\u8bb0\u4e86\u7f6e\u9876:" + messageSession.toString());
                    return;
                }
                Logger2.debug("MessageHelper", "messageSession \u5df2\u7ecf\u6709\u4e86\u4f1a\u8bdd:" + messageSession.toString());
                messageSession2DB.setShowLevel(messageSession.getShowLevel());
                messageSession2DB.setStickyTime(messageSession.getStickyTime());
                messageSession2DB.setTopid(messageSession.getTopid());
                messageSession2DB.setUnreadMessage(SipDatabaseHelper.getInstance().getUnreadMessage(
                        messageSession.getUniqueMark(),messageSession.getMessageSessionId(),
                        messageSession.getMessageSessionType()));
                SipDatabaseHelper.getInstance().updateMessageSession(messageSession2DB);
            } else {
                Logger2.debug("MessageHelper", "\u65b0\u7684\u4f1a\u8bdd,\u9700\u8981\u6807\u8bb0\u7f6e\u9876:" + messageSession.toString());
                // A new row needs a name. For user and group sessions that cannot be resolved,
                // nothing is saved. Other types are saved without a name.
                if(ctype==0){
                    DepartmentUser user=SipDatabaseHelper.getInstance().getDepartmentUserById(cid);
                    if (user==null) {
                        return;
                    }
                    messageSession.setMessageSessionName(user.getDisplayName());
                }else if(ctype==1){
                    IntercomGroup group=SipDatabaseHelper.getInstance().getIntercomGroup(cid);
                    if (group==null) {
                        return;
                    }
                    messageSession.setMessageSessionName(group.getGroupName());
                }
                messageSession.setUnreadMessage(SipDatabaseHelper.getInstance().getUnreadMessage(
                        messageSession.getUniqueMark(),messageSession.getMessageSessionId(),
                        messageSession.getMessageSessionType()));
                SipDatabaseHelper.getInstance().saveMessageSession(messageSession);
            }

        }
    }


    public static void sortMessagesByTime(List<MessageInfo> messageSessions){

        Collections.sort(messageSessions, new Comparator<MessageInfo>() {
            @Override
            public int compare(MessageInfo o1, MessageInfo o2) {
                return  o1.getMessageSessionTime()-o2.getMessageSessionTime()>0?1:-1;
            }
        });

    }

    /**
     * Shows the message in the view; init false, so the unread counter is not loaded.
     */
    public static void sendMessage(MessageInfo messageInfo,MessageSendCallback callback) {
        sendMessageWithCallback(messageInfo,callback,true,false);
    }

    /**
     * Stores the message locally first and reports 0 to the callback, then sends it. Later the
     * callback gets 1 on success or 2 on failure.
     */
    public static void sendMessageWithCallback(final MessageInfo messageInfo, final MessageSendCallback callback, boolean add2view, boolean init){
        if (messageInfo == null) {
            return;
        }
        if (messageInfo.getMessageSessionType() == 0) {
            SipDatabaseHelper.getInstance().addMessage(messageInfo);
        } else {
            SipDatabaseHelper.getInstance().saveMessage(messageInfo);
        }

        if(callback!=null)
        callback.onResult(0,messageInfo);

        //更新消息列表
        buildMessageSessionBasic(messageInfo, true,init);
        // Position event codes: 0 added locally, 1 sent, 2 failed, 3 ding reply.
        EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 0));
        //优先把未发送的做持久化
        UndoneMessageUtil.addUndoneMessage(messageInfo);
        int fromUid=0;
        int toUid=0;
        // Both ids must be numeric. Otherwise both stay 0 and the request goes out with zeros.
        if(ClickUtils.isNumeric(messageInfo.getFromUid())&&ClickUtils.isNumeric(messageInfo.getToUid())){
            fromUid=Integer.parseInt(messageInfo.getFromUid());
            toUid=Integer.parseInt(messageInfo.getToUid());
        }
        int groupFlag=0;
        if (messageInfo.getMessageSessionType()==1) {
          groupFlag=1;
        }
        final int finalGroupFlag = groupFlag;

        EslEngine.getInstance().sendRequest(new SendIMExecute(fromUid, toUid
                , groupFlag, messageInfo.getMessageContentType()
                , messageInfo.getContent(), messageInfo.getRemotePath()) {

            @Override
            public void onSuccess(Scc30.SccsendimAck ack) {

                // Success needs a message id above 0. A missing ack or id 0 is handled exactly
                // like a failure.
                if (ack != null && ack.getMessageid() > 0) {
                    int messageId = ack.getMessageid();
                    int groupMessageId = ack.getGroupmessageid();
                    if (finalGroupFlag == 1) {
                        // The local row is found by the message's session time, since it has no
                        // server id yet.
                        SipDatabaseHelper.getInstance().updateMessageRowStatus(messageInfo.getMessageSessionTime(),
                                messageId, groupMessageId);
                    } else {
                        SipDatabaseHelper.getInstance().updateMessageStatus(messageInfo.getMessageSessionTime(), messageId,
                                groupMessageId);
                    }
                    messageInfo.setMessageId(messageId + "");
                    messageInfo.setDownloadFail(false);
                    messageInfo.setDownloading(false);
                    //发送成功
                    EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 1));
                    if(callback!=null)
                    callback.onResult(1,messageInfo);
                } else {
                    // A failed message is removed from local storage, again by its session time.
                    EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 2));
                    if (finalGroupFlag == 1) {
                        SipDatabaseHelper.getInstance().deleteUnreadByTime(messageInfo.getMessageSessionTime());
                    } else {
                        SipDatabaseHelper.getInstance().deleteMessageById(messageInfo.getMessageSessionTime());
                    }
                    if(callback!=null)
                    callback.onResult(2,messageInfo);
                }
                // The undone entry is removed after every ack, good or bad, and also in onFail.
                UndoneMessageUtil.removeUndoneMessage(messageInfo);
            }

            @Override
            public void onFail() {
                messageInfo.setDownloadFail(true);
                messageInfo.setDownloading(false);
                //发送失败
                EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 2));
                if (finalGroupFlag == 1) {
                    SipDatabaseHelper.getInstance().deleteUnreadByTime(messageInfo.getMessageSessionTime());
                } else {
                    SipDatabaseHelper.getInstance().deleteMessageById(messageInfo.getMessageSessionTime());
                }
                if(callback!=null)
                callback.onResult(2,messageInfo);
                UndoneMessageUtil.removeUndoneMessage(messageInfo);
            }
        });
    }



    /**
     * Turns a ding confirmation into a type 27 message. The ding's message type is passed where
     * the session type goes, and for type 1 the group id is the target.
     */
    public static void handleDingConfirm(Scc30.dingconfirm dingconfirm, int serverOffset) {
        int messageid = dingconfirm.getMessageid();
        int tosccid = dingconfirm.getTosccid();
        int fromsccid = dingconfirm.getFromsccid();
        dingconfirm.getDingstatus();
        int messagetype = dingconfirm.getMessagetype();
        dingconfirm.getResult();
        String replydingmsg = dingconfirm.getReplydingmsg();

        int groupid = dingconfirm.getGroupid();
        dingconfirm.getNotify();
        String replyfilepath = dingconfirm.getReplyfilepath();


        Logger2.debug("MessageHelper", "dingConfirm:" + dingconfirm);

        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // Confirmations involving neither the sender nor the receiver being the logged-in user are
        // ignored.
        if (!(loginUserCfg.getSccid() == tosccid || loginUserCfg.getSccid() == fromsccid)) {
            return;
        }
        // The builder expects seconds and multiplies by 1000 again.
        int creattimeSeconds = (int) (System.currentTimeMillis() / 1000);
        if (loginUserCfg.getSccid() == fromsccid) {
            MessageInfo messageInfo=null;
            if (messagetype==1) {
                messageInfo=buildReceivedMessage(messageid, messageid, creattimeSeconds
                        , fromsccid, (messagetype == 1 ? groupid : tosccid), messagetype
                        , 27, replydingmsg, replyfilepath,
                        true,serverOffset);
            }else {
                messageInfo=buildReceivedMessage(messageid, messageid, creattimeSeconds
                        , tosccid, (loginUserCfg.getSccid()), messagetype
                        , 27, replydingmsg, replyfilepath,
                        true,serverOffset);
            }
            messageInfo.setContent("\u786e\u8ba4\u4e86\u5fc5\u8fbe");

            Logger2.info("MessageHelper", "receiveMessageInfo:"+messageInfo.toString());
            // The confirming side records the reply as its own outgoing message, not an incoming
            // one.
            messageInfo.setComeMessage(false);
            if (messageInfo == null) {
                return;
            }
            if (messageInfo.getMessageSessionType() == 0) {
                SipDatabaseHelper.getInstance().addMessage(messageInfo);
            } else {
                SipDatabaseHelper.getInstance().saveMessage(messageInfo);
            }
            //更新消息列表
            buildMessageSessionBasic(messageInfo, true, true);

            EventBus.getDefault().post(new MessagePositionEvent(messageInfo, 3));
        } else {
            // The other side receives it as a normal incoming message. sendTime 0 stamps it with
            // the local clock.
            receiveMessage((int) messageid, (int) messageid, 0, (int) fromsccid
                    , (int) (messagetype == 1 ? groupid : tosccid), messagetype
                    , 27, "\u786e\u8ba4\u4e86\u5fc5\u8fbe", replyfilepath,
                    SCCAPP.appContext,serverOffset,0);
        }


    }




}
