/*
 * Sends outgoing chat messages and files for one chat view, and pages their history into it. A
 * text message is stored locally, shown, recorded in its session and added to the pending queue.
 * sendMessage then sends it through the ESL engine, and the reply either stamps the stored row
 * with server ids or deletes it; either way the message leaves the pending queue. Files are turned
 * into stored, shown messages first, then uploaded over HTTP by uploadFile, whose returned remote
 * path goes to sendMessage. Single-chat history is paged from the local database by SessionLoader.
 * Group history is checked for gaps in group message ids and, when one is found, merged with a
 * server page by mergeMessages before dispatchMessages posts it.
 */
package app.presenter;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.QueryGroupHistoryImExecute;
import com.calritra.esllib.Execute.SendIMExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.okgo.HTTPUtils;
import com.calritra.workspace.okgo.MyHttpLoggingInterceptor;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import org.json.JSONException;
import org.json.JSONObject;

import callback.HttpCallback;
import common.ImageUtils;
import log.Logger2;
import app.contract.MessagePresenter;
import app.contract.MessageView;
import app.database.SipDatabaseHelper;
import app.esl.listener.MessageHelper;
import app.mvp.BasePresenter;
import app.group.Scc30;
import task.DownloadTask;
import app.util.AccountUtil;
import app.util.ClickUtils;
import app.util.FileUtils;
import app.util.ImageCompressor;
import app.util.NotificationUtils;
import app.util.NumberUtils;
import app.util.ToastUtils;
import app.util.UndoneMessageUtil;

/*
消息的发送 消息的接收
 */
public class ChatMessagePresenter extends BasePresenter<MessageView> implements MessagePresenter {

    /**
     * Log tag for most of this presenter's Logger2 calls.
     */
    public static final String TAG = "b";
    /**
     * Used to read the account's unique mark, cancel notifications and compress images;
     * SessionLoader reads this field directly.
     */
    public Context context;

    /**
     * This presenter serves one chat view. Work runs on plain background threads, and each view
     * call is posted through ClickUtils.post with a fresh null check on getView(), since
     * the view may be gone by then.
     */
    public ChatMessagePresenter(MessageView view, Context context) {
        super(view);
        this.context = context;
    }

    /**
     * 消息发送到服务器  注释：文件上传成功以后调用；消息（除文件以外的消息）接收就是发送给服务器
     *
     * @param info
     */
    public void sendMessage(MessageInfo info) {
        // Both ids stay 0 unless the sender and recipient uids are both numeric; one non-numeric
        // uid leaves both at 0 rather than parsing just the other.
        int fromSccId = 0, toSccId = 0;
        if (ClickUtils.isNumeric(info.getFromUid()) && ClickUtils.isNumeric(info.getToUid())) {
            fromSccId = Integer.parseInt(info.getFromUid());
            toSccId = Integer.parseInt(info.getToUid());
        }
        // Group flag for the request: session type 1, which loadInitialMessages treats as a group,
        // maps to 1, and any other type maps to 0.
        int temp = info.getMessageSessionType() == 1 ? 1 : 0;
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // With no login config, no positive sccid, or the account offline, nothing is sent. The
        // user sees the unlinked toast, the stored row is rewritten with this message's current
        // fields, the view gets the message with false, and it leaves the pending queue.
        if (loginUserCfg == null || loginUserCfg.getSccid() <= 0 || !loginUserCfg.isOnline()) {
            Context context = SCCAPP.appContext;
            ToastUtils.show(context, context.getString(R.string.unlinked));

            if (temp == 1) {
                //更新全部的消息
                SipDatabaseHelper.getInstance().updateMessageRow(info.getMessageSessionTime(), info);
            } else {
                //更新单人的消息
                SipDatabaseHelper.getInstance().updateMessageRemotePath(info.getMessageSessionTime(), info);
            }
            if (getView() != null) {
                getView().insertMessage(info, false);
            }
            UndoneMessageUtil.removeUndoneMessage(info);
            return;
        }
        // With the ids and the group flag these make up the whole request; for file messages
        // remotePath carries the path returned by uploadFile.
        int messageContentType = info.getMessageContentType();
        String content = info.getContent();
        String remotePath = info.getRemotePath();

        // onSuccess and onFail each end by removing the message from the pending queue, and
        // onTimeout goes through onFail. saveAndSendMessage, resendMessage and uploadFile add it
        // to that queue before this call.
        EslEngine.getInstance().sendRequest(new SendIMExecute(fromSccId, toSccId, temp, messageContentType, content, remotePath) {
            @Override
            public void onSuccess(Scc30.SccsendimAck sccsendimAck) {
                // 发送消息成功
                if (sccsendimAck != null && sccsendimAck.getMessageid() > 0) {
                    // A positive message id counts as accepted. The stored row, found by its
                    // session time, is stamped with the user and group message ids, which
                    // loadGroupHistory's continuity checks later read.
                    int userMessageId = sccsendimAck.getMessageid();
                    int groupMessageId = sccsendimAck.getGroupmessageid();
                    if (temp == 1) {
                        //更新全部的消息
                        SipDatabaseHelper.getInstance().updateMessageRowInfo(info.getMessageSessionTime(), userMessageId, groupMessageId, info);
                    } else {
                        //更新单人的消息
                        SipDatabaseHelper.getInstance().updateMessageInfo(info.getMessageSessionTime(), userMessageId, groupMessageId, info);
                    }
                    //更新界面
                    MessageInfo info2 = info;
                    // The view learns of success through insertMessage with true, carrying the
                    // server id as text, for example "1532".
                    info2.setMessageId("" + userMessageId);
                    if (getView() != null) {
                        getView().insertMessage(info2, true);
                    }
                } else {
                    // A null ack or a non-positive id is handled like a failure: the local row
                    // with this session time is deleted and the view gets the message with false.
                    if (temp == 1) {
                        //更新全部的消息
                        SipDatabaseHelper.getInstance().deleteUnreadByTime(info.getMessageSessionTime());
                    } else {
                        //更新单人的消息
                        SipDatabaseHelper.getInstance().deleteMessageById(info.getMessageSessionTime());
                    }
                    //更新界面
                    if (getView() != null) {
                        getView().insertMessage(info, false);
                    }
                }
                UndoneMessageUtil.removeUndoneMessage(info);
            }

            @Override
            public void onFail() {
                // Failure and timeout share this path: the row with this session time is deleted
                // and the view shows the message as not sent.
                if (temp == 1) {
                    //更新全部的消息
                    SipDatabaseHelper.getInstance().deleteUnreadByTime(info.getMessageSessionTime());
                } else {
                    //更新单人的消息
                    SipDatabaseHelper.getInstance().deleteMessageById(info.getMessageSessionTime());
                }
                // 请更新本地UI
                if (getView() != null) {
                    getView().insertMessage(info, false);
                }
                UndoneMessageUtil.removeUndoneMessage(info);
            }

            @Override
            public void onTimeout() {
                onFail();
            }
        });
    }

    /**
     * Deletes the stored row of a message whose upload failed and shows a copy flagged failed. The
     * copy leaves the caller's instance, which uploadFile then takes off the pending queue, with
     * its own flags unchanged.
     */
    private void markDownloadFailed(MessageInfo messageInfo) {
        if (messageInfo.getMessageSessionType() == 1) {
            SipDatabaseHelper.getInstance().deleteUnreadByTime(messageInfo.getMessageSessionTime());
        } else {
            SipDatabaseHelper.getInstance().deleteMessageById(messageInfo.getMessageSessionTime());
        }
        MessageInfo msg = messageInfo.copy();
        msg.setDownloading(false);
        msg.setDownloadFail(true);
        if (getView() != null) {
            getView().insertMessage(msg, false);
        }
    }

    /**
     * 加载群组历史消息
     *
     * @param session
     */
    private void loadGroupHistory(MessageSession session) {

        // Runs on a new thread because it reads the database and may wait for a server reply;
        // pages reach the view through dispatchMessages.
        new Thread() {
            @Override
            public void run() {
                // The session id doubles as the group id and must be numeric, since the
                // Integer.parseInt calls below throw otherwise and end this thread without a load.
                String messageId = session.getMessageSessionId();

                // The number of messages already in the view is the offset. 0 means this is the
                // first load. Once the chat has closed there is no view and nothing is loaded.
                MessageView view = getView();
                if (view == null) {
                    return;
                }
                List<MessageInfo> messageInfos1 = view.getMessages();
                int offset = messageInfos1.size();
                // Without the account's unique mark no rows can be looked up, so the load stops
                // and the view is left as it is.
                String uniqueMark = AccountUtil.getUniqueMark(context);
                if (TextUtils.isEmpty(uniqueMark)){
                    return;
                }
                //1.判断本地数据库的数据和数据库的数据比较  如果本地有就显示数据 比如30条
                int remainNumberCount = SipDatabaseHelper.getInstance().getGroupMessageCount(uniqueMark, messageId);
                // The count of stored messages for this group is passed to the view's
                // deleteMessageAt before the page is read.
                view.deleteMessageAt(remainNumberCount);
                // Pages hold 30 rows; the same 30 is used below for the full-page tests and for
                // the server page number.
                int numPerPage = 30;
                Logger2.debug(TAG, "checkLocalAndRemoteData: 本地数据 count :" + remainNumberCount + " ,numPerPage:" + numPerPage + " ,offset:" + offset);
                // Reads up to 30 stored messages of this group, skipping the offset rows the view
                // already holds.
                List<MessageInfo> messages1 = SipDatabaseHelper.getInstance().getGroupMessageInfoList(uniqueMark, messageId, numPerPage, offset);
                if (messages1 != null) {
                    // Every row takes the group's name when the group is found. The sender's name
                    // within the group is looked up only for rows whose fromUid is numeric; the
                    // others keep their stored name.
                    IntercomGroup departmentUser = SipDatabaseHelper.getInstance().getIntercomGroup(Integer.parseInt(messageId));
                    for (MessageInfo message : messages1) {
                        if (departmentUser != null) {
                            message.setMessageSessionName("" + departmentUser.getGroupName());
                        }
                        if (!NumberUtils.isNumber(message.getFromUid())) {
                            continue;
                        }
                        //通过组号和用户名获取组内成员名称
                        IntercomGroupMember byIdWithGroup = SipDatabaseHelper.getInstance().getIntercomGroupMemberByPair(Integer.parseInt(messageId), Integer.parseInt(message.getFromUid()));
                        if (byIdWithGroup != null) {
                            message.setFromName(byIdWithGroup.getDisplayName());
                        }
                    }
                }
                // The first load shows the local page as it is, without asking the server.
                if (offset == 0) {
                    //初次加载  直接显示本地数据
                    notifyMessageList(offset, messages1);
                    return;
                }
                //2.查询消息内部是否存在数据
                int localMinGroupMessageId = Integer.MAX_VALUE;
                // Scans the messages already shown for the lowest nonzero group message id and
                // counts the rows that carry one; rows with id 0 are ignored. For ids 45, 0, 46,
                // 47 the minimum is 45 and the count is 3.
                int localHaveIdMessage = 0;
                for (MessageInfo info : messageInfos1) {
                    if (info.getGroupMessageId() != 0) {
                        if (info.getGroupMessageId() < localMinGroupMessageId) {
                            localMinGroupMessageId = info.getGroupMessageId();
                        }
                        localHaveIdMessage++;
                    }
                }
                Logger2.debug(TAG, "checkLocalAndRemoteData: 已经加载的最小groupMessageId:" + localMinGroupMessageId);
                // Group id 1 means the group's first message is already shown, so the server is
                // not asked. A local page shorter than 30 rows gets status 2, which
                // dispatchMessages passes to the view as its state.
                if (localMinGroupMessageId == 1) {
                    //1.小于30条消息，则停用加载更多
                    int statusCode;
                    if (messages1 == null || messages1.size() < 30) {
                        statusCode = 2;
                    } else {
                        statusCode = 0;
                    }
                    dispatchMessages(offset, messages1, statusCode);
                    return;
                }
                //2.数据库扫描是否有连续的数据
                if (localMinGroupMessageId != Integer.MAX_VALUE) {
                    // The local page joins the shown messages without a gap when the view's lowest
                    // id minus the page's lowest id equals the number of id-bearing rows in the
                    // page. Example: view lowest 61 and page ids 31..60 give 61 - 31 = 30 rows, so
                    // the page is shown without a server request.
                    int size2DB=0;
                    int currentMinGroupMessageId2DB=Integer.MAX_VALUE;
                    if (messages1 != null && messages1.size() > 0) {
                        int num2DbMinGroupMessageId = 0;
                        for (MessageInfo info : messages1) {
                            if (info.getGroupMessageId() != 0) {
                                num2DbMinGroupMessageId++;
                                if (info.getGroupMessageId() < currentMinGroupMessageId2DB) {
                                    currentMinGroupMessageId2DB = info.getGroupMessageId();
                                }
                            }
                        }
                        size2DB = messages1.size();
                        Logger2.debug(TAG, "checkLocalAndRemoteData size2DB:" + size2DB + "  ,DBHaveIdMessage:" + num2DbMinGroupMessageId);
                        //1.数据库是否已经是最新的了

                        if (size2DB == 30) {
                            // A full page without a gap is shown with status 0; a full page with a
                            // gap falls through to the server query.
                            if (currentMinGroupMessageId2DB < Integer.MAX_VALUE && (localMinGroupMessageId - currentMinGroupMessageId2DB) == num2DbMinGroupMessageId) {
                                //连续  显示数据
                                Logger2.debug(TAG, "checkLocalAndRemoteData 数据是连续的:" + currentMinGroupMessageId2DB);
                                notifyMessageList(offset, messages1);
                                return;
                            }
                        } else {
                            // A short page without a gap gets status 2 when it reaches group id 1
                            // and status 0 otherwise. A short page with a gap, an empty or null
                            // page, or a page with no ids falls through to the server.
                            if (currentMinGroupMessageId2DB < Integer.MAX_VALUE && (localMinGroupMessageId - currentMinGroupMessageId2DB) == num2DbMinGroupMessageId) {
                                //连续  显示数据
                                Logger2.debug(TAG, "checkLocalAndRemoteData 数据是连续的:" + currentMinGroupMessageId2DB);
                                int statusCode;
                                if (currentMinGroupMessageId2DB == 1) {
                                    statusCode = 2;
                                } else {
                                    statusCode = 0;
                                }
                                dispatchMessages(offset, messages1, statusCode);
                                return;
                            }
                        }

                    }
                }

                //3.连网查询合并
                //请求服务器的历史消息 与本地数据合并
                EslEngine.getInstance().sendRequest(new QueryGroupHistoryImExecute(Integer.parseInt(messageId), (localHaveIdMessage / 30 + 1)) {
                    // The requested server page depends on how many id-bearing messages the view
                    // holds: 45 gives 45 / 30 + 1 = 2, 30 gives 2 and 29 gives 1. On success each
                    // returned entry becomes a received MessageInfo, and the list is merged with
                    // the local page.
                    @Override
                    public void onSuccess(Scc30.SccquerygrouphistoryimAck sccquerygrouphistoryimAck) {
                        if (sccquerygrouphistoryimAck != null) {
                            int infoCount = sccquerygrouphistoryimAck.getInfoCount();
                            List<Scc30.SccquerygrouphistoryimAck.groupinfoniminfo> infoList = sccquerygrouphistoryimAck.getInfoList();
                            List<MessageInfo> list1 = new ArrayList<>();
                            if (infoList != null) {
                                // A counter passed to buildReceivedMessage next to the real ids:
                                // 999 for the first entry, falling by one for each later entry.
                                int virtualGroupMessageId=999;
                                for (Scc30.SccquerygrouphistoryimAck.groupinfoniminfo groupinfoniminfo : infoList) {
                                    int groupmessageid = groupinfoniminfo.getGroupmessageid();
                                    int messageid = groupinfoniminfo.getMessageid();
                                    int createtime = groupinfoniminfo.getCreatetime();
                                    String filetpath = groupinfoniminfo.getFiletpath();
                                    int groupid = groupinfoniminfo.getGroupid();
                                    String iminfo = groupinfoniminfo.getIminfo();
                                    int fromsccid = groupinfoniminfo.getFromsccid();
                                    MessageInfo msg = MessageHelper.buildReceivedMessage(messageid,groupmessageid,createtime,fromsccid,groupid, 1,groupinfoniminfo.getImtype(),iminfo,filetpath,false,virtualGroupMessageId);

                                    virtualGroupMessageId--;
                                    // Entries sent by the logged-in account are marked outgoing,
                                    // carry its display name and have no download in progress.
                                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                                    if (loginUserCfg != null && loginUserCfg.getSccid() == fromsccid) {
                                        msg.setFromName(loginUserCfg.getDisplayname());
                                        msg.setComeMessage(false);
                                        msg.setDownloading(false);
                                    }
                                    // Every server entry takes this session's name and the
                                    // account's unique mark before the merge.
                                    msg.setMessageSessionName(session.getMessageSessionName());
                                    msg.setUniqueMark(uniqueMark);
                                    list1.add(msg);
                                }
                                Logger2.debug("Execute1234", "checkLocalAndRemoteData: 服务器数据:" + list1.size());
                                // mergeMessages dispatches the combined page and saves the server
                                // rows it did not find locally.
                                mergeMessages(list1, messages1, offset);
                            } else {
                                Logger2.error("EslObserverImpl", "查询组历史消息失败:");
                                // A missing info list falls back to the local page with status 0.
                                notifyMessageList(offset, messages1);

                            }
                        }

                    }

                    @Override
                    public void onFail() {
                        // A failed query also shows only the local page.
                        notifyMessageList(offset, messages1);
                        Logger2.error("EslObserverImpl", "查询组历史消息失败:");
                    }
                });

            }
        }.start();
    }

    /**
     * 加载会话的聊天记录
     *
     * @param
     */
    @Override
    public void loadMoreMessages(MessageSession messageSession1) {
        // Group sessions work out their offset inside loadGroupHistory. Single sessions use the
        // number of messages the view already holds, read here on the caller's thread without a
        // null check, so the view must still be attached.
        if (messageSession1.getMessageSessionType() == 1) {
            loadGroupHistory(messageSession1);
        } else {
            List<MessageInfo> messageInfos1 = getView().getMessages();
            int offset = messageInfos1.size();
            loadSessionMessages(messageSession1, offset);
        }

    }

    /**
     * 保存消息到数据库并发送
     *
     * @param message
     */
    @Override
    public void saveAndSendMessage(MessageInfo message) {

        // Runs on a new thread so that the database writes and the send request stay off the
        // caller's thread. The steps run in a fixed order: store, show, save the session, queue,
        // send. The queue entry has to exist before sendMessage, because each of its outcomes
        // removes it.
        new Thread() {
            @Override
            public void run() {
                // A message to the account's own single session is stored and shown by
                // handleSelfMessage and is not sent.
                if (handleSelfMessage(message)) {
                    return;
                }
                //1.保存数据到数据库
                if (message.getMessageSessionType() == 0) {
                    //个人会话
                    SipDatabaseHelper.getInstance().addMessage(message);
                } else {
                    //组会话
                    SipDatabaseHelper.getInstance().saveMessage(message);
                }
                // 消息存数据库成功后再显示
                MessageInfo info = message;
                ClickUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().addMessage(info);
                        }
                    }
                });

                // 生成并保存会话
                MessageHelper.toMessageSessionAndSave(message, true);
                //2.将消息发送到待发队列
                UndoneMessageUtil.addUndoneMessage(message);
                //3.发送到服务器
                sendMessage(message);
            }
        }.start();

    }

    /**
     * 重新发送部分逻辑代码
     * @param wrapInfo
     */
    @Override
    public void resendMessage(MessageInfo wrapInfo) {
        // 子线程先存入数据库再发送
        new Thread() {
            // Goes through the same steps as saveAndSendMessage: the message is stored again, with
            // addMessage for single and saveMessage for group, then shown, its session saved,
            // queued and sent.
            @Override
            public void run() {
                // 判断是否为自己
                if (handleSelfMessage(wrapInfo)) {
                    return;
                }
                //1.保存数据
                if (wrapInfo.getMessageSessionType() == 0) {
                    //个人会话
                    SipDatabaseHelper.getInstance().addMessage(wrapInfo);
                } else {
                    //组会话
                    SipDatabaseHelper.getInstance().saveMessage(wrapInfo);
                }
                MessageInfo info = wrapInfo;
                ClickUtils.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getView() != null) {
                            getView().addMessage(info);
                        }
                    }
                });

                // 生成并保存会话
                MessageHelper.toMessageSessionAndSave(wrapInfo, true);

                //2.将消息发送到待发队列
                UndoneMessageUtil.addUndoneMessage(wrapInfo);
                //3.发送到服务器
                sendMessage(wrapInfo);
            }
        }.start();
    }

    /**
     * 更新本地数据库消息session表的状态
     *
     * @param messageSessionId
     * @param isOpen
     */
    @Override
    public void updateSessionStatus(final String messageSessionId, final boolean isOpen) {
        // 子线程更新数据库
        new Thread() {
            // Runs off the caller's thread; the notification cancel and the unread-count write
            // both happen there.
            @Override
            public void run() {
                String uniqueMark = AccountUtil.getUniqueMark(context);
                if (TextUtils.isEmpty(uniqueMark)) {
                    return;
                }
                // The notification id is the session id as an int, so the cancel is tried only for
                // ids that ClickUtils.isNumeric accepts, that are under 11 characters and that fit
                // in an int. "2147483648" passes the length test but fails the range test and is
                // skipped; the count below is saved for any id.
                if (ClickUtils.isNumeric(messageSessionId) && messageSessionId.length() < 11
                        && (Long.parseLong(messageSessionId) < Integer.MAX_VALUE)) {
                    int sessionId = Integer.parseInt(messageSessionId);
                    // 取消该会话的通知
                    NotificationUtils.cancelNotification(context, sessionId);
                }
                Logger2.info(TAG, "mMessageSessionId:" + messageSessionId);
                // An open session is written through saveUnreadCount with 1, a closed one with 0.
                SipDatabaseHelper.getInstance().saveUnreadCount(uniqueMark, messageSessionId, isOpen ? 1 : 0);
            }
        }.start();
    }

    @Override
    public void loadInitialMessages(MessageSession session) {
        // Single sessions start at offset 0, so their page replaces the view's list; group
        // sessions take their offset from the view's current size inside loadGroupHistory.
        if (session.getMessageSessionType() == 1) {
            loadGroupHistory(session);
        } else {
            loadSessionMessages(session, 0);
        }
    }

    /**
     * 1.保存数据到数据库
     * 2.显示数据到UI
     *
     * @param list2
     * @param localDBData
     */
    private void mergeMessages(List<MessageInfo> list2, List<MessageInfo> localDBData, int offset) {
        // With no local page the server list is shown as it is: exactly 30 entries gets status 0
        // and fewer gets 2. Every entry is saved after the dispatch.
        if (localDBData == null || localDBData.size() == 0) {
            int statusCode = list2.size() == 30 ? 0 : 2;
            dispatchMessages(offset, list2, statusCode);
            SipDatabaseHelper.getInstance().saveMessages(list2);
            return;
        }
        // Holds the name of the overlap case for the log line below; it does not affect the
        // result.
        String data = "";
        for (MessageInfo info : localDBData) {
            Logger2.debug(TAG, "checkLocalAndRemoteData: 本地数据:" + info.getGroupMessageId() + "  " + info.getMessageSessionName());
        }
        for (MessageInfo info : list2) {
            Logger2.debug(TAG, "checkLocalAndRemoteData: 服务器数据:" + info.getGroupMessageId() + "  " + info.getMessageSessionName());
        }

        // Each list's index 0 is taken as its upper time bound and its last entry as its lower
        // bound. list2 must hold at least one entry, since its last index is read.
        MessageInfo messageInfo1 = list2.get(list2.size() - 1);
        MessageInfo messageInfo2 = list2.get(0);
        MessageInfo messageInfo3 = localDBData.get(localDBData.size() - 1);

        MessageInfo messageInfo4 = localDBData.get(0);
        long localDBMessageSessionTimeMin = messageInfo3.getMessageSessionTime();
        long localDBMessageSessionTimeMax = messageInfo4.getMessageSessionTime();
        long servicerMessageSessionTimeMin = messageInfo1.getMessageSessionTime();
        long servicerMessageSessionTimeMax = messageInfo2.getMessageSessionTime();
        Logger2.info(TAG, "checkLocalAndRemoteData localMinTime:" + localDBMessageSessionTimeMin + " ,localMaxTime:" + localDBMessageSessionTimeMax +
                " ,remoteMinTime:" + servicerMessageSessionTimeMin + " ,remoteMaxTime:" + servicerMessageSessionTimeMax);
        // All server entries are newer than the local page: the two lists are joined and shown,
        // and only the server entries are saved.
        if (servicerMessageSessionTimeMin > localDBMessageSessionTimeMax) {
            Logger2.info(TAG, "checkLocalAndRemoteData: 获取服务器的短信的最小的时间,大于本地获取的消息中最大的时间");
            localDBData.addAll(list2);
            notifyMessageList(offset, localDBData);
            SipDatabaseHelper.getInstance().saveMessages(list2);
        } else if (localDBMessageSessionTimeMin > servicerMessageSessionTimeMax) {
            // The local page is newer than every server entry: only the server list is shown and
            // saved, and the local page is left out of this dispatch.
            Logger2.info(TAG, "checkLocalAndRemoteData: 本地数据的最小时间大于服务器的最大时间");
            notifyMessageList(offset, list2);
            SipDatabaseHelper.getInstance().saveMessages(list2);
        } else {
            // Overlapping ranges: a TreeSet ordered by group message id drops duplicates. list3
            // collects the server entries the set accepted, and only those rows are saved.
            List<MessageInfo> list3 = new ArrayList<>();
            List<MessageInfo> result = new ArrayList<>();
            Set<MessageInfo> set = new TreeSet<>(new Comparator<MessageInfo>() {
                @Override
                public int compare(MessageInfo o1, MessageInfo o2) {
                    // The comparator returns -1 whenever the entry being added has group id 0, so
                    // such an entry never matches an existing one and each is kept. For entries
                    // that share a nonzero id it returns 0, so the entry already in the set wins.
                    if (o1.getGroupMessageId() == 0) {
                        return -1;
                    }
                    return o1.getGroupMessageId() - o2.getGroupMessageId();
                }
            });
            // Case A, local range inside the server range: all local rows go in first, then the
            // server rows older than the local maximum. With local times 100..200 and server times
            // 50..250, server rows at 50..199 are offered and those at 200..250 are not.
            if (localDBMessageSessionTimeMin >= servicerMessageSessionTimeMin && servicerMessageSessionTimeMax >= localDBMessageSessionTimeMax) {
                data = "A";
                set.addAll(localDBData);
                for (MessageInfo info : list2) {
                    if (info.getMessageSessionTime() < localDBMessageSessionTimeMax) {
                        boolean add = set.add(info);
                        if (add) {
                            list3.add(info);
                        }
                    }
                }
            } else if (localDBMessageSessionTimeMin <= servicerMessageSessionTimeMin && servicerMessageSessionTimeMax <= localDBMessageSessionTimeMax) {
                // Case B, server range inside the local range: local rows older than the server
                // maximum go in first, then every server row. A server row that repeats a local
                // group id is therefore neither kept nor saved.
                data = "B";
                for (MessageInfo info : localDBData) {
                    if (info.getMessageSessionTime() < servicerMessageSessionTimeMax) {
                        set.add(info);
                    }
                }
                for (MessageInfo info : list2) {
                    boolean add = set.add(info);
                    if (add) {
                        list3.add(info);
                    }
                }

            } else if (localDBMessageSessionTimeMin >= servicerMessageSessionTimeMin && servicerMessageSessionTimeMax <= localDBMessageSessionTimeMax) {
                //本地DB最小时间>=服务器的最小时间  本地DB最大时间>=服务器的最大时间
                data = "C";
                // Takes the same steps as case B: local rows older than the server maximum first,
                // then all server rows.
                for (MessageInfo info : localDBData) {
                    if (info.getMessageSessionTime() < servicerMessageSessionTimeMax) {
                        set.add(info);
                    }
                }
                for (MessageInfo info : list2) {
                    boolean add = set.add(info);
                    if (add) {
                        list3.add(info);
                    }
                }

            } else if (localDBMessageSessionTimeMin <= servicerMessageSessionTimeMin && servicerMessageSessionTimeMax >= localDBMessageSessionTimeMax) {
                //2.本地DB最小时间<=服务器的最小时间  本地DB最大时间<=服务器的最大时间
                data = "D";
                // Case D takes the same steps as case A: all local rows, then the server rows
                // older than the local maximum.
                set.addAll(localDBData);
                for (MessageInfo info : list2) {
                    if (info.getMessageSessionTime() < localDBMessageSessionTimeMax) {
                        boolean add = set.add(info);
                        if (add) {
                            list3.add(info);
                        }
                    }
                }
            } else {
                // No case matched, so the set stays empty, an empty list is dispatched and nothing
                // is saved.
                data = "error";
            }
            result.addAll(set);
            // The set is ordered by group id, so the merged list is sorted by time again before it
            // is shown.
            MessageHelper.sortMessagesByTime(result);
            Logger2.info(TAG, "checkLocalAndRemoteData: 有重复的数据:" + data);
            Logger2.info(TAG, "checkLocalAndRemoteData: notifyUIData:" + result.size() + " , " + result.toString());
            Logger2.info(TAG, "checkLocalAndRemoteData: save2DB:" + list3.size() + " , " + list3.toString());

            // The merged page goes out with status 0, and only the newly accepted server rows are
            // written.
            notifyMessageList(offset, result);
            SipDatabaseHelper.getInstance().saveMessages(list3);
        }

    }


    /**
     * Dispatches with status 0, which leaves the view state to dispatchMessages' test for an empty
     * page.
     */
    private void notifyMessageList(int offset, List<MessageInfo> messageInfos1) {

        int statusCode;
        dispatchMessages(offset, messageInfos1, statusCode = 0);
    }

    /**
     * 把拿到的message加入到View
     *
     * @param offset       需要加载的offset
     * @param messageInfos
     */
    private void dispatchMessages(int offset, List<MessageInfo> messageInfos, int statusCode) {
        //排序
        if (messageInfos != null) {
            // Sorts in place on the calling thread before posting, so the view receives the list
            // in time order; a null list is passed on unsorted.
            MessageHelper.sortMessagesByTime(messageInfos);
        }
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                // Offset 0 replaces the whole view list. Any other offset appends a page with a
                // state: 1 for a non-empty page, 2 for an empty or null one, and 2 whenever the
                // caller passed status 2. For example, 12 messages with status 2 give state 2, and
                // 12 with status 0 give 1.
                if (offset == 0) {
                    if (getView() != null) {
                        getView().replaceMessages(messageInfos);
                    }
                } else {
                    int state = messageInfos != null && messageInfos.size() != 0 ? 1 : 2;
                    if (statusCode == 2) {
                        state = statusCode;
                    }
                    if (getView() != null) {
                        getView().showMessages(messageInfos, state);
                    }
                }
            }
        });

    }

    /**
     * 异步加载消息
     *
     * @param session1
     * @param offset
     */
    private void loadSessionMessages(final MessageSession session1, final int offset) {

        // Single-session history loads on its own SessionLoader thread, which posts its page
        // through SessionLoadTask.
        new SessionLoader(this, session1, offset).start();
    }

    /**
     * 发给自己的消息只保存，不发送
     *
     * @param messageInfo
     * @return
     */
    private boolean handleSelfMessage(final MessageInfo messageInfo) {
        // A message counts as sent to self only when it belongs to a single session whose id
        // equals the logged-in sccid. A missing login config or message returns false, so callers
        // go on to send normally.
        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        if (loginUserCfg == null || messageInfo == null) {
            return false;
        }
        int fromSccId = loginUserCfg.getSccid();
        if ((("" + fromSccId).equals(messageInfo.getMessageSessionId()) && messageInfo.getMessageSessionType() == 0)) {
            // Such a message is marked failed and not downloading, stored with saveMessage rather
            // than addMessage, recorded in its session and shown. The true result makes callers
            // skip their own storing, queueing and sending.
            messageInfo.setDownloading(false);
            messageInfo.setDownloadFail(true);
            // 保存数据,不发送消息
            SipDatabaseHelper.getInstance().saveMessage(messageInfo);
            MessageHelper.toMessageSessionAndSave(messageInfo, true);
            ClickUtils.post(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        getView().addMessage(messageInfo);
                    }
                }
            });
            return true;
        }
        return false;
    }

    @Override
    public void sendFiles(final MessageInfo message, final List<String> sendFilePath) {
        // Passing true makes sendFileMessages use each path as given, without compressing images.
        sendFileMessages(message, sendFilePath, true);
    }

    /**
     * 以下是文件的发送
     * @param message
     * @param sendFilePath
     * @param bool 为false时先压缩图片再发送
     */
    public void sendFileMessages(final MessageInfo message, final List<String> sendFilePath, final boolean bool) {
        // One background thread handles the paths in order, and each file becomes its own copy of
        // the template message. An offline account marks each file failed without ending the loop.
        new Thread() {
            @Override
            public void run() {
                String uniqueMark = AccountUtil.getUniqueMark(context);
                if (TextUtils.isEmpty(uniqueMark)){
                    return;
                }
                //获取字母
                int fileType = message.getMessageContentType();
                String personSccId = message.getToUid();
                String fileTypePrefix = "";

                // The upload-name prefix depends on the content type: 5, 1 and 2 each get a
                // letter, and any other type gets no prefix.
                switch (fileType) {
                    case 5:
                        fileTypePrefix = "a";
                        break;
                    case 1:
                        fileTypePrefix = "p";
                        break;
                    case 2:
                        fileTypePrefix = "v";
                        break;
                }

                //获取自己账号
                int localUserUniqueMark = EslEngine.getInstance().getLoginUserCfg().getSccid();
                // Both the sccid above and this display name are read straight from the login
                // config, so a config must exist when this thread runs.
                String nickName = EslEngine.getInstance().getLoginUserCfg().getDisplayname();

                for (String s : sendFilePath) {
                    // Each file takes the current time, which becomes both the message's session
                    // time, the key used by later row updates and deletes, and part of its upload
                    // name.
                    long timeStamp = System.currentTimeMillis();
                    String srcPath = s;
                    File file = new File(srcPath);
                    // The prefix letter goes in front of the name that FileUtils.buildUploadName
                    // builds from the file, the sender sccid, the recipient uid and the timestamp.
                    String newName = fileTypePrefix + FileUtils.buildUploadName(file, "" + localUserUniqueMark, personSccId, timeStamp);
                    String savePath = srcPath;
                    // When bool is false the image is compressed into the upload directory under
                    // newName. If compression returns null the source is copied there instead, and
                    // if that copy also fails the source path is used.
                    if (!bool) {
                        savePath = Environment.getExternalStorageDirectory() + "/scc_talk/Upload/";
                        // 判断是否压缩
                        File compactImgFile = ImageCompressor.compress(context, srcPath, savePath, newName);
                        Logger2.info(TAG, "压缩图片:" + compactImgFile);
                        // 压缩失败采用原文件
                        if (compactImgFile != null) {
                            savePath = compactImgFile.getPath();
                        } else {
                            savePath = copyToUploadDir(srcPath, newName);
                        }
                        Logger2.info(TAG, "压缩图片:" + savePath);
                    }

                    // 构造消息 更新UI
                    MessageInfo msg = message.copy();
                    msg.setMessageSessionType(message.getMessageSessionType());
                    msg.setMessageContentType(fileType);
                    msg.setMessageSessionTime(timeStamp);
                    msg.setLocalPath(savePath);
                    msg.setFromUid("" + localUserUniqueMark);
                    msg.setFromName("" + nickName);
                    msg.setToName(message.getToName());
                    msg.setToUid(personSccId);
                    // Marked as downloading until uploadFile's reply either fails the message or
                    // passes it to sendMessage.
                    msg.setDownloading(true);
                    msg.setUniqueMark(uniqueMark);
                    // A message without text carries the file name as its content.
                    if (TextUtils.isEmpty(msg.getContent())) {
                        msg.setContent(file.getName());
                    }
                    // 判断是否为自己
                    if (handleSelfMessage(msg)) {
                        continue;
                    }
                    //存消息发送
                    boolean errorState = false;//false没有错误，true有错误
                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                    // When the account is offline the user is told and the message is marked
                    // failed, but it is still stored, shown and recorded in its session; only the
                    // upload is skipped.
                    if (loginUserCfg == null || loginUserCfg.getSccid() <= 0 || !loginUserCfg.isOnline()) {
                        Context context = SCCAPP.appContext;
                        ToastUtils.show(context, context.getString(R.string.unlinked));
                        msg.setDownloading(false);
                        msg.setDownloadFail(true);
                        errorState=true;
                    }
                    // An image with a nonzero width and height has its content wrapped as JSON
                    // with content, width and height, for example
                    // {"content":"a.jpg","width":640,"height":480}. If either size is 0 the plain
                    // content is kept.
                    if (msg.getMessageContentType() == 1) {
                        int[] imageSize = ImageUtils.getImageSize(savePath);
                        int width = imageSize[0];
                        int height = imageSize[1];
                        Logger2.warn(TAG, "checkIMG width: " + width);
                        Logger2.warn(TAG, "checkIMG height: " + height);
                        msg.setWidth(width);
                        msg.setHeight(height);
                        if (msg.getWidth() != 0 && msg.getHeight() != 0) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.putOpt("content", "" + msg.getContent());
                                jsonObject.putOpt("width", msg.getWidth());
                                jsonObject.putOpt("height", msg.getHeight());
                                msg.setContent(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Logger2.info(TAG, "存入的参数:" + msg.toString());
                    if (message.getMessageSessionType() == 0) {
                        //个人会话
                        SipDatabaseHelper.getInstance().addMessage(msg);
                    } else {
                        //组会话
                        SipDatabaseHelper.getInstance().saveMessage(msg);
                    }
                    ClickUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().addMessage(msg);
                            }
                        }
                    });
                    // 生成并保存会话
                    MessageSession messageSession = MessageHelper.toMessageSessionAndSave(msg, true);

                    // The session returned by toMessageSessionAndSave is logged through toString,
                    // so it must not be null here.
                    Logger2.info(TAG, " messageSession:" + messageSession.toString());
                    // 上传文件
                    if (!errorState){
                        // uploadFile queues the message and, when the upload succeeds, passes it
                        // to sendMessage with the remote path.
                        uploadFile(msg, newName);
                    }
                }
            }
        }.start();
    }

    @Override
    public void sendFilesWithSizes(final MessageInfo message, final ArrayList<String> sendFilePath, final HashMap<String, String> sizeMap) {
        //存消息发送
        new Thread() {
            // Follows the same flow as sendFileMessages without compression. Each file's content
            // type and upload prefix come from its extension, and the local path is the source
            // file itself.
            @Override
            public void run() {
                String uniqueMark = AccountUtil.getUniqueMark(context);
                if (TextUtils.isEmpty(uniqueMark)){
                    return;
                }
                //获取自己账号
                int localUserUniqueMark = EslEngine.getInstance().getLoginUserCfg().getSccid();
                String nickName = EslEngine.getInstance().getLoginUserCfg().getDisplayname();

                String personSccId = message.getToUid();
                String fileTypePrefix = "";

                for (String s : sendFilePath) {
                    long timeStamp = System.currentTimeMillis();
                    String srcPath = s;
                    File file = new File(srcPath);
                    String fileName = file.getName();
                    MessageInfo msg = message.copy();

                    // resolveContentType sets the type on this file's copy and returns its prefix,
                    // so each file is typed on its own.
                    fileTypePrefix = resolveContentType(fileName, fileTypePrefix, msg);

                    String newName = fileTypePrefix + FileUtils.buildUploadName(file, "" + localUserUniqueMark, personSccId, timeStamp);

                    // 构造消息 更新UI
                    msg.setMessageSessionType(message.getMessageSessionType());
                    msg.setMessageSessionTime(timeStamp);
                    msg.setLocalPath(srcPath);
                    msg.setFromUid("" + localUserUniqueMark);
                    msg.setFromName("" + nickName);
                    msg.setToName(message.getToName());
                    msg.setToUid(personSccId);
                    msg.setDownloading(true);
                    msg.setUniqueMark(uniqueMark);
                    if (TextUtils.isEmpty(msg.getContent())) {
                        // A message without text gets a one-entry JSON map from the file name to
                        // the size string that sizeMap holds for its source path.
                        String fileSize = sizeMap.get(srcPath);
                        HashMap<String, String> t = new HashMap<>();
                        t.put(fileName, fileSize);
                        Gson gson = new Gson();
                        String json = gson.toJson(t);
                        Logger2.info(TAG, " fileName:" + fileName + " ,fileSize:" + fileSize + "  json:" + json);
                        msg.setContent(json);
                    }
                    // 判断是否为自己
                    if (handleSelfMessage(msg)) {
                        continue;
                    }
                    boolean errorState = false;
                    LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
                    if (loginUserCfg == null || loginUserCfg.getSccid() <= 0 || !loginUserCfg.isOnline()) {
                        Context context = SCCAPP.appContext;
                        ToastUtils.show(context, context.getString(R.string.unlinked));
                        msg.setDownloading(false);
                        msg.setDownloadFail(true);
                        errorState=true;
                    }
                    // Same image-size JSON wrapping as in sendFileMessages, measured on the source
                    // file.
                    if (msg.getMessageContentType() == 1) {
                        int[] imageSize = ImageUtils.getImageSize(srcPath);
                        int width = imageSize[0];
                        int height = imageSize[1];
                        Logger2.warn(TAG, "checkIMG width: " + width);
                        Logger2.warn(TAG, "checkIMG height: " + height);
                        msg.setWidth(width);
                        msg.setHeight(height);
                        if (msg.getWidth() != 0 && msg.getHeight() != 0) {
                            JSONObject jsonObject = new JSONObject();
                            try {
                                jsonObject.putOpt("content", "" + msg.getContent());
                                jsonObject.putOpt("width", msg.getWidth());
                                jsonObject.putOpt("height", msg.getHeight());
                                msg.setContent(jsonObject.toString());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    Logger2.info(TAG, "存入的参数:" + msg.toString());
                    Logger2.info(TAG, "newName:" + newName);
                    if (message.getMessageSessionType() == 0) {
                        //个人会话
                        SipDatabaseHelper.getInstance().addMessage(msg);
                    } else {
                        //组会话
                        SipDatabaseHelper.getInstance().saveMessage(msg);
                    }
                    ClickUtils.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getView() != null) {
                                getView().addMessage(msg);
                            }
                        }
                    });
                    // 生成并保存会话
                    MessageHelper.toMessageSessionAndSave(msg, true);

                    // Messages marked failed while offline stay stored and shown; only the others
                    // reach uploadFile.
                    if (!errorState){
                        // 上传文件
                        uploadFile(msg, newName);
                    }
                }
            }
        }.start();
    }

    /**
     * Picks the type and prefix from the end of the lowercased file name; the incoming prefix is
     * always replaced. Endings are matched without a dot: "Photo.JPG" gives type 1 with "p",
     * "clip.3gp" gives 2 with "v", "notes.txt" gives 6 with "f", and any unlisted ending gives 10
     * with "o".
     */
    private String resolveContentType(String fileName, String fileTypePrefix, MessageInfo msg) {
        String newFileName = fileName.toLowerCase();
        if (newFileName.endsWith("jpg") || newFileName.endsWith("jpeg") || newFileName.endsWith("png")) {
            msg.setMessageContentType(1);
            fileTypePrefix = "p";
        } else if (newFileName.endsWith("mp4") || newFileName.endsWith("3gp")
                || newFileName.endsWith("mpeg") || newFileName.endsWith("rmvb")) {
            msg.setMessageContentType(2);
            fileTypePrefix = "v";
        } else if (newFileName.endsWith("mp3") || newFileName.endsWith("wav")
                || newFileName.endsWith("amr")
                || newFileName.endsWith("doc")
                || newFileName.endsWith("docx")
                || newFileName.endsWith("xls")
                || newFileName.endsWith("xlsx")
                || newFileName.endsWith("ppt")
                || newFileName.endsWith("pptx")
                || newFileName.endsWith("pdf")
                || newFileName.endsWith("txt")
                || newFileName.endsWith("text")) {
            msg.setMessageContentType(6);
            fileTypePrefix = "f";
        } else {
            // 未知文件
            msg.setMessageContentType(10);
            fileTypePrefix = "o";
        }

        return fileTypePrefix;
    }

    /**
     * 上传文件到服务器
     *
     * @param messageInfo
     * @param newName     本地保存或者http上传的文件名
     */
    private void uploadFile(final MessageInfo messageInfo, final String newName) {

        // The local path and the session type go to HTTPUtils.uploadFile along with the upload
        // name.
        String savePath = messageInfo.getLocalPath();
        int messageSessionType = messageInfo.getMessageSessionType();

        LoginUserCfg loginUserCfg = EslEngine.getInstance().getLoginUserCfg();
        // A fixed fallback host is used when there is no login config, otherwise the config's
        // host; the upload goes over plain HTTP to port 8008 under /FTP/.
        String host = "203.0.113.10";
        if (loginUserCfg != null) {
            host = loginUserCfg.getHost();
        }
        String url = "http://" + host + ":8008/FTP/";
        long timeStamp1 = System.currentTimeMillis();
        // Queued before the upload starts. onError removes the entry, while after a successful
        // upload the removal is left to sendMessage's callbacks.
        UndoneMessageUtil.addUndoneMessage(messageInfo);
        HTTPUtils.uploadFile(newName + timeStamp1, url, newName, savePath, messageSessionType, new HttpCallback<String>(this) {

            @Override
            public void onError(DownloadTask task) {
                Logger2.info(MyHttpLoggingInterceptor.TAG, "上传失败了:");
                // A failed upload deletes the stored row and shows a copy flagged failed.
                markDownloadFailed(messageInfo);
                UndoneMessageUtil.removeUndoneMessage(messageInfo);
            }

            @Override
            public void onSuccess(String body, DownloadTask task) {
                Logger2.info(TAG, "上传成功了:" + body);
                Logger2.info(MyHttpLoggingInterceptor.TAG, "上传成功了:" + body);
                String path = body;
                // The response body is the remote path. An empty body, or one containing the
                // failure text, marks the message failed.
                if (TextUtils.isEmpty(path) || "['上传失败']".equals(path) || path.contains("上传失败")) {
                    markDownloadFailed(messageInfo);
                } else {
                    // Quotes and brackets are stripped, so a body such as ['/upload/p123.jpg']
                    // becomes /upload/p123.jpg.
                    if (path.contains("'") || path.contains("[") || path.contains("]")) {
                        path = path.replace("'", "").replace("]", "").replace("[", "");
                    }
                    // sendMessage receives a copy flagged neither downloading nor failed and
                    // carrying the remote path.
                    MessageInfo msg = messageInfo.copy();
                    msg.setDownloadFail(false);
                    msg.setDownloading(false);
                    msg.setRemotePath(path);
                    Logger2.info(TAG, "保存的地址:" + path);
                    //发送消息到服务器
                    sendMessage(msg);
                }

            }

            @Override
            public void onStart(DownloadTask task) {

            }

            @Override
            public void onFinish(DownloadTask task) {

            }
        });
    }

    /**
     * 拷贝文件到指定目录
     *
     * @param srcPath
     * @param destFileName
     * @return
     */
    public String copyToUploadDir(String srcPath, String destFileName) {
        File file = new File(srcPath);
        // This is the same upload directory that compression writes into. The destination path is
        // returned, or the source path when the copy fails.
        String saveWavPath = Environment.getExternalStorageDirectory() + "/scc_talk/Upload/" + destFileName;
        File wavFile = new File(saveWavPath);
        if (!FileUtils.copyFile(file, wavFile, true)) {
            return srcPath;
        }
        return saveWavPath;
    }

    @Override
    public void loadUnreadCount(String messageSessionId) {
        // Runs off the caller's thread. A numeric session id is counted with countMembersById and
        // the count is passed to the view's removeMessageAt; any other id does nothing.
        new Thread() {
            @Override
            public void run() {
                if (ClickUtils.isNumeric(messageSessionId)) {
                    int i = SipDatabaseHelper.getInstance().countMembersById(Integer.parseInt(messageSessionId));
                    if (getView() != null) {
                        getView().removeMessageAt(i);
                    }
                }
            }
        }.start();
    }


}
