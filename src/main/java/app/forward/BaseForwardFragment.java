/*
 * Forwards one stored message to one or more chosen chats, and counts the outcomes to decide when
 * to show a toast and close the page. A sticky main-thread event puts the message to forward into
 * forwardMessage. The dialog or a subclass then passes the chosen ChatBean list to forwardChats,
 * which resets the shared counters for a batch and calls forwardBean once per target. forwardBean
 * builds each outgoing message through buildForwardMessage and sends it with MessageHelper, and
 * the send callback updates completeCount, successCount and failCount under one lock.
 * forwardMessage must be set before any forward call, because buildForwardMessage reads it on
 * every path.
 */
package app.forward;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calritra.esllib.CONSTANTS;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.ChatBean;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.SelectorForwardChatEvent;

import app.esl.listener.MessageHelper;

import app.dialog.ForwardChatDialog;

import app.base.BaseFragment2;

import app.util.ToastUtils;

import callback.MessageSendCallback;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Subclasses provide the picker UI and reuse the counting, sending and message-building logic
 * here.
 */
public abstract class BaseForwardFragment extends WhiteToolbarFragmentation {

    /**
     * Every send callback in forwardBean locks on this object's monitor to guard the three
     * counters; replacing the reference while sends are pending would let callbacks lock different
     * objects.
     */
    public String lockName="forwardImLock";

    /**
     * 转发消息目标对象已经完成的任务数
     */
    public int completeCount = 0;

    /**
     * 转发消息目标对象中发送成功的数量
     */
    public int successCount = 0;

    /**
     * 转发消息目标对象中发送失败的数量
     */
    public int failCount = 0;


    /**
     * 需要转发的消息内容
     */
    public MessageInfo forwardMessage;


    /**
     * Opts this fragment in to the event bus so that the sticky subscriber below can be called.
     */
    @Override
    public boolean useEventBus() {
        return true;
    }

    /**
     * Sticky, so an event posted before this fragment subscribes is still delivered when it does;
     * it runs on the main thread. A null event, or one without a message, leaves the previous
     * forwardMessage in place.
     */
    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onSelectorForwardChatEvent(SelectorForwardChatEvent event){
        if(event!=null&&event.getMessageInfo()!=null){
            forwardMessage=event.getMessageInfo();
            Logger2.debug(BaseFragment2.TAG,"粘性事件:"+forwardMessage.toString());
        }

    }

    /**
     * Ends the host activity with its exit transition, and does nothing when the fragment is not
     * attached to an activity.
     */
    public void closeForwardPage(){
        if(activity!=null){
            activity.finishAfterTransition();
        }
    }

    /**
     * Builds and sends one forwarded message to a single target. objectCount is the total number
     * of targets in the batch, which lets each callback tell when the last one has finished. Type
     * 0 is a session, 1 an intercom group and 3 a department user; type 2 and any other value send
     * nothing and leave the counters untouched.
     */
    public final void forwardBean(final ChatBean chatBean, final int objectCount, boolean appendOriginInfo){
        MessageInfo messageInfo;
        switch (chatBean.getType()){
            case 0: // 会话
                messageInfo=buildForwardMessage(chatBean,objectCount,appendOriginInfo);
                Logger2.info(BaseFragment2.TAG,"转发的消息 :"+appendOriginInfo+" , "+messageInfo.toString());
                MessageHelper.sendMessage(messageInfo, new MessageSendCallback() {
                    @Override
                    public void onSendResult(int statusCode, MessageInfo messageInfo) {
                        // A status of 0 returns before anything is counted. Statuses 1 and 2 count
                        // as success or failure. Any other non-zero status raises completeCount
                        // but neither of the other two counters.
                        if(statusCode==0){
                            return;
                        }
                        // The increment and the completion check sit under the same lock, so two
                        // callbacks cannot both act on the same count.
                        synchronized (lockName){
                            completeCount++;
                            Logger2.debug(BaseFragment2.TAG," 发送了转发的消息: "+statusCode);
                            if(statusCode==1){
                                successCount++;
                                // With a single target the result is shown at once and the
                                // counters are not consulted; this session branch ends the
                                // activity with finish, without the transition used for the other
                                // target types.
                                if(objectCount==1){
                                    ToastUtils.show(activity,getString(R.string.forward_success));
                                    activity.finish();
                                } else {
                                    // Only the callback that brings completeCount up to
                                    // objectCount reports. For example, with three targets that
                                    // give two successes and then one failure, the final callback
                                    // takes the failure branch; with the failure first and two
                                    // successes after, the final success sees failCount 1 and
                                    // shows "2 succeeded, 1 failed" before closing.
                                    if (completeCount==objectCount){
                                        if(failCount==0){
                                            ToastUtils.show(activity,getString(R.string.forward_success));
                                        } else {
                                            ToastUtils.show(activity,"转发成功:"+successCount+"条,失败:"+failCount+"条");
                                        }
                                        activity.finish();
                                    }
                                }
                            } else if(statusCode==2){
                                failCount++;
                                // When the only target fails, a failure toast is shown and the
                                // page stays open.
                                if(objectCount==1){
                                    ToastUtils.show(activity,getString(R.string.forward_fail));
                                } else {
                                    // When the last callback of a batch is a failure, the page
                                    // closes only if at least one target succeeded; if every
                                    // target failed, only the failure toast appears and the page
                                    // stays open.
                                    if (completeCount==objectCount){
                                        if(successCount==0){
                                            ToastUtils.show(activity,getString(R.string.forward_fail));
                                        } else {
                                            ToastUtils.show(activity,"转发成功:"+successCount+"条,失败:"+failCount+"条");
                                            activity.finish();
                                        }
                                    }
                                }
                            }
                            Logger2.debug(BaseFragment2.TAG,"completeObjectCount:"
                                    +completeCount+" ,successCount:"+successCount+" ,failCount:"+failCount+" ,objectCount:"+objectCount);
                        }
                    }
                });

                break;
            // Intercom groups keep the same counting rules as sessions, but close through
            // closeForwardPage, which checks for a null activity.
            case 1: // 对讲组
                messageInfo=buildForwardMessage(chatBean,objectCount,appendOriginInfo);
                Logger2.info(BaseFragment2.TAG,"转发的消息 :"+appendOriginInfo+" , "+messageInfo.toString());
                MessageHelper.sendMessage(messageInfo, new MessageSendCallback() {
                    @Override
                    public void onSendResult(int statusCode, MessageInfo messageInfo) {
                        if(statusCode==0){
                            return;
                        }
                        synchronized (lockName){
                            completeCount++;
                            Logger2.debug(BaseFragment2.TAG," 发送了转发的消息: "+statusCode);
                            if(statusCode==1){
                                successCount++;
                                if(objectCount==1){
                                    ToastUtils.show(activity,getString(R.string.forward_success));
                                    closeForwardPage();
                                } else {
                                    if (completeCount==objectCount){
                                        if(failCount==0){
                                            ToastUtils.show(activity,getString(R.string.forward_success));
                                        } else {
                                            ToastUtils.show(activity,"转发成功:"+successCount+"条,失败:"+failCount+"条");
                                        }
                                        closeForwardPage();
                                    }
                                }
                            } else if(statusCode==2){
                                failCount++;
                                if(objectCount==1){
                                    ToastUtils.show(activity,getString(R.string.forward_fail));
                                } else {
                                    if (completeCount==objectCount){
                                        if(successCount==0){
                                            ToastUtils.show(activity,getString(R.string.forward_fail));
                                        } else {
                                            ToastUtils.show(activity,"转发成功:"+successCount+"条,失败:"+failCount+"条");
                                            closeForwardPage();
                                        }
                                    }
                                }
                            }
                            Logger2.debug(BaseFragment2.TAG,"completeObjectCount:"
                                    +completeCount+" ,successCount:"+successCount+" ,failCount:"+failCount+" ,objectCount:"+objectCount);

                        }
                    }
                });
                break;
            // Department users follow the same counting rules and close path as intercom groups.
            case 3: // 部门用户
                messageInfo=buildForwardMessage(chatBean,objectCount,appendOriginInfo);
                Logger2.info(BaseFragment2.TAG,"转发的消息 :"+appendOriginInfo+" , "+messageInfo.toString());
                MessageHelper.sendMessage(messageInfo, new MessageSendCallback() {
                    @Override
                    public void onSendResult(int statusCode, MessageInfo messageInfo) {
                        if(statusCode==0){
                            return;
                        }
                        synchronized (lockName){
                            completeCount++;
                            Logger2.debug(BaseFragment2.TAG," 发送了转发的消息: "+statusCode);
                            if(statusCode==1){
                                successCount++;
                                if(objectCount==1){
                                    ToastUtils.show(activity,getString(R.string.forward_success));
                                    closeForwardPage();
                                } else {
                                    if (completeCount==objectCount){
                                        if(failCount==0){
                                            ToastUtils.show(activity,getString(R.string.forward_success));
                                        } else {
                                            ToastUtils.show(activity,"转发成功:"+successCount+"条,失败:"+failCount+"条");
                                        }
                                        closeForwardPage();
                                    }
                                }
                            } else if(statusCode==2){
                                failCount++;
                                if(objectCount==1){
                                    ToastUtils.show(activity,getString(R.string.forward_fail));
                                } else {
                                    if (completeCount==objectCount){
                                        if(successCount==0){
                                            ToastUtils.show(activity,getString(R.string.forward_fail));
                                        } else {
                                            ToastUtils.show(activity,"转发成功:"+successCount+"条,失败:"+failCount+"条");
                                            closeForwardPage();
                                        }
                                    }
                                }
                            }
                            Logger2.debug(BaseFragment2.TAG,"completeObjectCount:"
                                    +completeCount+" ,successCount:"+successCount+" ,failCount:"+failCount+" ,objectCount:"+objectCount);
                        }
                    }
                });
                break;
            case 2:
                break;
        }
    }

    /**
     * Shows the confirmation dialog for the chosen targets. On confirm it forwards to the whole
     * list, whatever position the dialog reports, and then dismisses the dialog.
     */
    public void showForwardDialog(final List<ChatBean> chatList) {
        ForwardChatDialog fd = ForwardChatDialog.newInstance();
        fd.setChatList(chatList);
        fd.show(getFragmentManager(), "forwardImFragmentDialog");
        fd.setListener(new ForwardChatDialog.ForwardListener() {
            @Override
            public void onForward(int position, boolean appendOriginInfo) {
                forwardChats(chatList, appendOriginInfo);
                fd.dismiss();
            }
        });
    }

    /**
     * An empty list or an unavailable network stops with a toast before anything is sent. A single
     * target skips the counter reset, because its callback decides from objectCount == 1 alone.
     */
    public final void forwardChats(List<ChatBean> chatList, boolean appendOriginInfo) {
        if(chatList.size()==0){
            ToastUtils.show(activity,getString(R.string.selecte_forach_chat_hint));
            return;
        }

        if (!CONSTANTS.isNetWorkAvailable(activity)) {
            ToastUtils.show(activity,getString(R.string.network_exception));
            return;
        }
        if(chatList.size()==1){
            forwardBean(chatList.get(0),chatList.size(),appendOriginInfo);
        } else {
            // A batch zeroes all three counters first. Otherwise, counts left from an earlier
            // batch could end this one early: a leftover completeCount of 1 with a new batch of 2
            // would report after the first callback.
            completeCount=0;
            successCount=0;
            failCount=0;
            for(ChatBean chatBean : chatList){
                forwardBean(chatBean,chatList.size(),appendOriginInfo);
            }
        }

    }

    /**
     * Turns forwardMessage into a new message addressed to chatBean. With appendOriginInfo it
     * becomes a type-29 forward card carrying the source details; without it, it is a copy of the
     * underlying content under that content's own type.
     */
    public final MessageInfo buildForwardMessage(ChatBean chatBean,int objectCount,boolean appendOriginInfo){
        MessageInfo messageInfo;
        int selectType=chatBean.getType();
        IntercomGroup intercomGroup=chatBean.getIntercomGroup();
        //选中的单聊或群聊信息
        Message session=chatBean.getMessageSession();
        //选中的部门用户信息
        DepartmentUser departmentUser=chatBean.getDepartmentUser();
        String toUid;
        String toRealName;
        boolean isGroupMessage=false;

        // Intercom groups are always group messages. Sessions are group messages only when their
        // session type is 1. Department users, type 3, are never group messages.
        if(selectType==1||(selectType==0&&session.getMessageSessionType()==1)){
            isGroupMessage=true;
        }

        // Any type other than 1 or 0 is treated as a department user, so departmentUser must be
        // non-null for type 3. Ids and names are turned into text by string concatenation, which
        // gives the text "null" for a null value.
        if(selectType==1){
            toUid=""+intercomGroup.getGroupId();
        } else if(selectType==0){
            toUid=session.getMessageSessionId();
        } else {
            toUid=""+departmentUser.getSccid();
        }
        if(selectType==1){
            toRealName=""+intercomGroup.getGroupName();
        } else if(selectType==0){
            toRealName=session.getMessageSessionName();
        } else {
            toRealName=""+departmentUser.getDisplayName();
        }

        if(appendOriginInfo){
            String content="";
            Map<String, String> map=null;
            // 29: 转发消息类型
            if(forwardMessage.getMessageContentType()==29){
                content=forwardMessage.getContent();
                map=forwardMessage.getExtendedDataMap();
                //获取转发内容信息
                if(!content.contains("{")&&!content.contains("}")&&map!=null){
                    Gson gson=new Gson();
                    content=gson.toJson(map);
                }
            } else {
                // Any other content type is wrapped, recording the source session, sender and
                // content under string keys that the unwrapping branch below reads back.
                String sourceMessageSessionId=forwardMessage.getMessageSessionId();
                String sourceMessageSessionName=forwardMessage.getMessageSessionName();
                int sourceMessageContentType=forwardMessage.getMessageContentType();
                String sourceContent=forwardMessage.getContent();
                int sourceMessageSessionType=forwardMessage.getMessageSessionType();
                String sourceFromId=forwardMessage.getFromUid();
                String sourceFromName=forwardMessage.getFromName();
                Gson gson=new Gson();
                map=new HashMap<>();
                map.put("SourceSessionId", ""+sourceMessageSessionId);
                map.put("SourceSessionName", ""+sourceMessageSessionName);
                map.put("SourceSessionType",""+sourceMessageSessionType);
                map.put("SourceContentType",""+sourceMessageContentType);
                // For an incoming message whose session type is 0, the session's own id and name
                // are recorded as the source sender, rather than the fromUid and fromName fields.
                if(forwardMessage.isComeMessage()&&forwardMessage.getMessageSessionType()==0){
                    map.put("SourceFromId",""+sourceMessageSessionId);
                    map.put("SourceFromName",""+sourceMessageSessionName);
                } else {
                    map.put("SourceFromName", ""+sourceFromName);
                    map.put("SourceFromId", ""+sourceFromId);
                }

                int width=forwardMessage.getWidth();
                int height=forwardMessage.getHeight();
                // When the source has positive dimensions that its content does not already
                // mention, the content is nested in a JSON object together with them. For example,
                // a 640 by 480 image gives an object holding height 480, width 640 and the
                // original content. If a put throws, only the stack trace is printed and the
                // SourceContent key is left out of the map.
                if(width>0&&height>0&&!sourceContent.contains("height")&&!sourceContent.contains("width")){
                    try {
                        JSONObject jsonObject=new JSONObject();
                        jsonObject.put("height",height);
                        jsonObject.put("width",width);
                        jsonObject.put("content",sourceContent);
                        map.put("SourceContent", ""+jsonObject.toString());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    map.put("SourceContent", ""+sourceContent);
                }
                // The content becomes the JSON text of the map, and the same map is also attached
                // as extended data below.
                content=gson.toJson(map);
            }

            // The message is built as text and then retyped to 29. Remote and local paths and the
            // dimensions are copied from the source onto the card.
            messageInfo=MessageHelper.buildTextMessage(content,isGroupMessage,toUid,toRealName,null);
            messageInfo.setMessageContentType(29);
            messageInfo.setRemotePath(forwardMessage.getRemotePath());
            messageInfo.setLocalPath(forwardMessage.getLocalPath());
            messageInfo.setExtendedDataMap(map);
            messageInfo.setWidth(forwardMessage.getWidth());
            messageInfo.setHeight(forwardMessage.getHeight());
        } else {
            int contentType=0;
            String content="";
            // Unwraps a forward card: its content is parsed as a flat string-to-string map, and
            // SourceContent and SourceContentType become the new message's content and type.
            // Integer.parseInt throws if SourceContentType is absent or not numeric, for example
            // in a card whose content was kept as other JSON above.
            if(forwardMessage.getMessageContentType()==29){
                Gson gson=new Gson();
                Type type=new TypeToken<Map<String, String>>() {}.getType();
                Map<String,String> map=gson.fromJson(forwardMessage.getContent(),type);
                content=map.get("SourceContent");
                contentType=Integer.parseInt(map.get("SourceContentType"));
            } else {
                String fromId=forwardMessage.getMessageSessionId();
                String fromName=forwardMessage.getMessageSessionName();
                // For an ordinary message, the content and its content type are copied unchanged.
                contentType=forwardMessage.getMessageContentType();
                content=forwardMessage.getContent();
                int sourceMessageSessionType=forwardMessage.getMessageSessionType();
                String sourceFromId=forwardMessage.getFromUid();
                String sourceFromName=forwardMessage.getFromName();
            }
            // Unlike the card path, no extended-data map is attached here; only the paths and
            // dimensions are carried over.
            messageInfo=MessageHelper.buildTextMessage(content,isGroupMessage,toUid,toRealName,null);
            messageInfo.setMessageContentType(contentType);
            messageInfo.setRemotePath(forwardMessage.getRemotePath());
            messageInfo.setLocalPath(forwardMessage.getLocalPath());
            messageInfo.setWidth(forwardMessage.getWidth());
            messageInfo.setHeight(forwardMessage.getHeight());
        }
        return messageInfo;
    }

}
