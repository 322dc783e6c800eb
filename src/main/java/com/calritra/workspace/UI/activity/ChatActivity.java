/*
 * Runs one chat conversation, either one-to-one or a group, as the view side of
 * ChatMessagePresenter. initFromIntent works out the session from the launch extras and asks the
 * presenter for its messages. Those messages land in messageList, which ChatAdapter shows below an
 * optional load-more header. Text, emoticons, voice, pictures, video, files, location and live
 * invites become MessageInfo objects that the presenter saves and sends. Row state changes arrive
 * through event-bus handlers and presenter callbacks that find the row in messageList and refresh
 * it at its index plus the header count. initView builds the presenter, keyboard and adapter
 * before initFromIntent, which uses all three.
 */
package com.calritra.workspace.UI.activity;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import app.presenter.ChatMessagePresenter;
import app.chat.holder.ChatAdapter;
import app.contract.MessageView;
import app.database.SipDatabaseHelper;
import app.dialog.ThreeChoiceDialog;
import emoji.EmoticonBean;
import emoticon.EmoticonHelper;
import app.esl.listener.IntercomHelper;
import app.esl.listener.MessageHelper;
import bean.AppBean;
import listener.DialogDismissListener;
import listener.ChatListener;
import listener.SendListener;
import log.Logger2;
import app.media.MediaPicker;
import app.picker.PictureSelectorUtils;
import app.alert.AlertDialog;
import app.util.BusyChecker;
import app.util.ClickUtils;
import app.util.ToastUtils;
import voice.VoiceTouchHandler;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import event.MessageEvent;
import event.MessageIndexEvent;
import event.MessagePositionEvent;
import permission.RxPermissions;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.MainActivity;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ding.DingSendActivity;
import com.calritra.workspace.UI.activity.forward.SelectorForwardChatActivity;
import com.calritra.workspace.UI.activity.live.PushStreamActivity2;
import com.calritra.workspace.UI.activity.set.SetFeedbackActivity;
import com.calritra.workspace.UI.pop.ChatPopupWindow;
import com.calritra.workspace.UI.view.HeadItemLayout;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.IntercomGroupMember;
import com.calritra.workspace.bean.KeyValue;
import com.calritra.workspace.bean.LiveBeanJson;
import com.calritra.workspace.bean.MessageGpsJson;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.PoiInfoChild;
import com.calritra.workspace.bean.SelectorForwardChatEvent;
import com.evlatix.common.widget.SimpleAppsViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import sj.keyboard.EvlaTix;
import sj.keyboard.data.EmoticonEntity;
import sj.keyboard.interfaces.EmoticonClickListener;
import sj.keyboard.utils.EmoticonsKeyboardUtils;
import sj.keyboard.widget.EmoticonsEditText;
import sj.keyboard.widget.FuncLayout;

/**
 * Implements MessageView so the presenter can push whole lists, older pages, new rows and send
 * results into the screen. Implements FuncLayout.OnFuncKeyBoardListener so the list can follow the
 * emoticon keyboard panel as it opens.
 */
public class ChatActivity extends WhiteToolbarActivity<ChatMessagePresenter> implements
        MessageView,
        FuncLayout.OnFuncKeyBoardListener {

    /**
     * Used as the log tag for every Logger2 call here and returned by getDebugName.
     */
    public static String TAG = "ChatActivity";

    /**
     * Carries the load-more step out of the scroll listener so it runs on a later pass of the main
     * loop rather than inside the scroll callback. The no-argument Handler constructor binds it to
     * the looper of the thread that creates the activity.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The header goes in at adapter position 0 before the request starts, so the
                    // loading row is visible while older messages are fetched. showMessages later
                    // removes it, or leaves it showing the no-more state.
                    chatAdapter.addHeaderView(headItemLayout);
                    chatAdapter.notifyItemInserted(0);

                    // The reply comes back through showMessages, which also resets isLoading.
                    presenter.loadMoreMessages(messageSession);
                    break;
            }
        }
    };

    /**
     * Filled by ButterKnife from the layout id. It holds the text field, send button, voice button
     * and the function panel.
     */
    @BindView(R.id.ek_bar)
    public EvlaTix mEkBar;

    @BindView(R.id.swipe_target)
    public RecyclerView mLvChat;

    @BindView(R.id.iv_to_combat)
    public ImageView mStartLive;

    /**
     * Built in initEmoticonKeyboard. It must exist before initFromIntent calls setData on it.
     */
    public SimpleAppsViewPager appsViewPager;
    /**
     * Rebuilt by initFuncItems. The ids given to each AppBean are the same numbers the switch in
     * appsClickListener tests.
     */
    public List<AppBean> funcItems = new ArrayList<>();
    public ChatAdapter chatAdapter;
    public LinearLayoutManager layoutManager;

    public boolean isGroup;
    /**
     * Set by the scroll listener when it asks for older messages and cleared in showMessages, so
     * only one load-more request is in flight at a time.
     */
    public boolean isLoading = false;
    public int enterType = 0;
    /**
     * Filled by deleteMessageAt. The scroll listener stops asking for older messages once
     * messageList holds at least this many rows (in group chats, only while the list is under 30
     * rows).
     */
    public int remoteCount = 0;
    /**
     * True when showMessages received fullyLoaded == 2. In group chats with 30 or more rows, this
     * is the only thing that stops further load-more requests.
     */
    public boolean isFullyLoaded = false; // 消息是否已经加载到头了 ，后续不应该加载

    /**
     * Created in initChatList but attached to the adapter only by handler message 1. The scroll
     * listener starts a load only while the adapter has no header, so this layout being attached
     * also blocks repeat loads.
     */
    public HeadItemLayout headItemLayout;

    //MessageSession
    public MessageSession messageSession;
    /**
     * Compared as a string against each incoming message's session id, and parsed to an int
     * wherever a numeric peer or group id is needed (calls, group info, live invite,
     * DingSendActivity).
     */
    public String messageSessionId;
    public String messageSessionName;

    //Group chat
    public int groupMemberCount = -1;
    /**
     * Set only from the "intercomGroup" extra. When present, the toolbar button opens group info
     * with this object instead of the parsed session id. groupMemberCount above uses -1 for an
     * unknown or removed group, and the toolbar refuses to open group info while it is 0 or less.
     */
    public IntercomGroup intercomGroup;

    /**
     * Static, so other code can read which session is on screen without holding this activity. It
     * is set in initFromIntent and reset to "" in onDestroy.
     */
    public static String currentSessionId = "";

    /**
     * An emoticon click whose actionType equals this value is sent as an image message built from
     * the icon URI, not inserted as text.
     */
    public static int EMOJI_TYPE = 2;

    /**
     * The same list instance is handed to ChatAdapter. Every change here must be followed by an
     * adapter notify whose position adds getHeaderCount(), or rows and views drift apart.
     */
    public List<MessageInfo> messageList = new ArrayList<>();

    /**
     * Handles the emoticon grid. The delete key removes a character, sticker-type entries are sent
     * at once, and any other entry inserts its text into the field.
     */
    public EmoticonClickListener emoticonClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int actionType, boolean isDelBtn) {

            if (isDelBtn) {

                // Deletion goes to EmoticonHelper, so a multi-character emoticon can be handled as
                // one unit there.
                EmoticonHelper.deleteChar((EditText) mEkBar.getEtChat());

            } else {
                // Null items such as empty grid cells are ignored.
                if (o == null) {
                    return;
                }

                if (actionType == EMOJI_TYPE) {
                    if (o instanceof EmoticonEntity) {
                        sendImage(((EmoticonEntity) o).getIconUri());
                    }

                } else {
                    // Only EmoticonBean and EmoticonEntity items give text. Any other type leaves
                    // content null, and the empty check below returns.
                    String content = null;
                    if (o instanceof EmoticonBean) {
                        content = ((EmoticonBean) o).text;
                    } else if (o instanceof EmoticonEntity) {
                        content = ((EmoticonEntity) o).getContent();
                    }

                    if (TextUtils.isEmpty(content)) {
                        return;
                    }
                    // Insertion happens at the start of the current selection. With "abcdef" and
                    // the cursor after "c", the emoticon text lands between "c" and "d", and any
                    // selected text stays in place.
                    int index = mEkBar.getEtChat().getSelectionStart();
                    mEkBar.getEtChat().getText().insert(index, content);
                }
            }
        }
    };

    /**
     * Routes app-wide events by code: 10 appends one message, 50 merges a batch of messages, 51
     * and 54 switch a group session to removed or normal, 31 renames the peer from a user list,
     * and 13 reloads group member names.
     */
    @Override
    public void dispatchEventToFragments(int what, Object value) {

        // The base class sees every event first, so fragments still get codes this screen ignores.
        super.dispatchEventToFragments(what, value);

        if (10 == what && value != null && value instanceof MessageInfo) {

            appendMessage((MessageInfo) value);

        } else if (50 == what && value != null && value instanceof List) {

            onOfflineMessagesReceived((List<MessageInfo>) value);

        } else if (51 == what && value != null && value instanceof MessageInfo) {
            if (isGroup) {
                MessageInfo messageInfo = (MessageInfo) value;
                // The empty-string prefix turns a null id into the text "null", so the comparison
                // cannot throw on a null session id.
                if (("" + messageSession.getMessageSessionId()).equals(messageInfo.getMessageSessionId())) {
                    // The group was removed: mark the session as removed.
                    groupMemberCount = -1;
                    messageSession.setStatus(MessageSession.MESSAGE_SESSION_REMOVE);
                    // While a session is removed the title shows zero members, and
                    // checkSessionAvailable blocks sending.
                    setTitleText(messageSessionName + " ( 0 )");
                    appendMessage(messageInfo);
                }
            }

        } else if (54 == what && value != null && value instanceof IntercomGroup) {
            if (isGroup) {
                IntercomGroup group = (IntercomGroup) value;
                if (("" + group.getGroupId()).equals(messageSession.getMessageSessionId())) {
                    // The group is available again: restore the session.
                    groupMemberCount = group.getGroupMemberList() != null ? group.getGroupMemberList().size() : -1;
                    messageSession.setStatus(MessageSession.MESSAGE_SESSION_NORMAL);
                    // A null member list gives -1, which the title shows as 0. A group with 5
                    // members gives "Name ( 5 )".
                    setTitleText(messageSessionName + " ( " + (groupMemberCount > 0 ? groupMemberCount : 0) + " )");
                }
            }
        } else if (31 == what && value != null) {

            // The value is cast without checking its element type, so code 31 has to carry a List
            // of DepartmentUser.
            updateSenderNames((List<DepartmentUser>) value);

        } else if (13 == what && value != null) {

            // The event value is not used. The current groups are read again from IntercomHelper.
            updateGroupMemberNames(IntercomHelper.getInstance().getGroups());
        }
    }

    /**
     * Returns the live list the adapter shows, not a copy.
     */
    @Override
    public List<MessageInfo> getMessages() {
        return messageList;
    }

    @Override
    public String getDebugName() {
        return TAG;
    }

    /**
     * Looks for the user whose sccid equals the session id, in one-to-one chats only. The search
     * runs on a worker thread. The rename and the title change are posted to the UI thread,
     * because messageList and the adapter are only changed there.
     */
    public final void updateSenderNames(List<DepartmentUser> users) {

        new Thread() {
            @Override
            public void run() {


                // An empty user list does nothing. A null list would throw on the worker thread.
                if (users.size() > 0) {

                    for (DepartmentUser user : users) {

                        if (("" + user.getSccid()).equals(getMessageSessionId()) && !isGroup) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (ChatActivity.this != null) {

                                        // Every message in the list gets the peer's display name.
                                        for (MessageInfo m : messageList) {
                                            m.setFromName(user.getDisplayName());
                                        }

                                        getChatAdapter().notifyDataSetChanged();
                                        updateTitle(0, user.getDisplayName(), 0);
                                    }

                                }
                            });

                            // Only the first matching user is used.
                            break;
                        }
                    }

                }
            }

        }.start();

    }

    /**
     * Finds the group whose id equals the session id and, on the UI thread, gives each message the
     * display name of the member whose sccid matches its fromUid. Messages with no matching member
     * keep their old name. The title gets the group name and member count.
     */
    public final void updateGroupMemberNames(List<IntercomGroup> groups) {

        final List<MessageInfo> messages = new ArrayList<>(messageList);
        new Thread() {
            @Override
            public void run() {

                if (groups.size() > 0) {

                    for (IntercomGroup group : groups) {

                        if (("" + group.getGroupId()).equals(getMessageSessionId()) && isGroup) {

                            final List<IntercomGroupMember> groupMemberList = group.getGroupMemberList();

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if (ChatActivity.this != null) {

                                        // With a null or empty member list nothing is renamed, and
                                        // the title shows a count of 0.
                                        int memberCount = 0;
                                        if (groupMemberList != null && groupMemberList.size() > 0) {
                                            memberCount = groupMemberList.size();

                                            for (MessageInfo m : messageList) {
                                                String fromUid = m.getFromUid();

                                                for (IntercomGroupMember member : groupMemberList) {
                                                    // Both sides are prefixed with "" so a null uid or
                                                    // sccid compares as the text "null" instead of
                                                    // throwing.
                                                    if (("" + fromUid).equals("" + member.getSccid())) {

                                                        m.setFromName(member.getDisplayName());

                                                        break;
                                                    }
                                                }
                                            }

                                            getChatAdapter().notifyDataSetChanged();
                                        }

                                        updateTitle(1, group.getGroupName(), memberCount);
                                    }

                                }
                            });

                            // Only the first group with a matching id is applied.
                            break;
                        }
                    }
                }


            }

        }.start();

    }

    /**
     * Merges a batch of messages that arrived while the screen was not receiving them, then
     * reorders by time. The merged batch can slot between existing rows, so the adapter gets a
     * full refresh, not a range insert.
     */
    public final void onOfflineMessagesReceived(List<MessageInfo> value) {

        Logger2.d(TAG, "receiveOfflineMessage j离线消息:" + value.size());
        if (mLvChat == null || messageList == null || chatAdapter == null) {
            // The views are not ready.
            return;
        }

        // The batch is not filtered by session id, unlike appendMessage.
        messageList.addAll(value);

        MessageHelper.sortMessagesByTime(messageList);

        chatAdapter.notifyDataSetChanged();

        // Read before the list lays out again, so the position still reflects the rows shown
        // before the merge.
        int currentLastVisibleItem = layoutManager.findLastVisibleItemPosition();
        // With three rows or fewer the list is short enough to jump to the end every time.
        if (messageList.size() <= 3) {
            scrollToBottom();
            return;
        }

        // Scrolls only if the reader was already at the tail. With 20 messages after the merge and
        // no header, a last visible position of 18 or 17 scrolls down; a reader at position 5
        // keeps their place.
        if (currentLastVisibleItem == ((messageList.size() + chatAdapter.getHeaderCount()) - 2)
                ||
                currentLastVisibleItem == ((messageList.size() + chatAdapter.getHeaderCount()) - 3)) {
            scrollToBottom();
        }
    }

    /**
     * Fills in the routing fields for an outgoing message of the given content type. Session type
     * 1 means group and 0 means one-to-one, and the receiver is the session itself.
     */
    public final MessageInfo createMessageInfo(int type) {

        MessageInfo newMessage = new MessageInfo();
        newMessage.setMessageContentType(type);
        newMessage.setMessageSessionType(isGroup ? 1 : 0);
        newMessage.setMessageSessionId(messageSessionId);
        newMessage.setMessageSessionName(messageSessionName);
        newMessage.setToUid(messageSessionId);
        newMessage.setToName(messageSessionName);
        return newMessage;
    }

    /**
     * A null session counts as available. Only a session whose status is MESSAGE_SESSION_REMOVE
     * shows a toast and returns false.
     */
    public final boolean checkSessionAvailable() {

        if (messageSession != null &&
                messageSession.getStatus() == MessageSession.MESSAGE_SESSION_REMOVE) {

            ToastUtils.show(this, getString(2131886927));

            return false;
        }
        return true;
    }

    /**
     * Sends only the "messageSession" extra. With isGroup false and no id, name or group extras,
     * initFromIntent reads this object, and enterType stays 0.
     */
    public static void startChatActivity(Context context, MessageSession session) {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra("messageSession", session);
        context.startActivity(intent);
    }

    /**
     * enterType 1 marks a launch from a list screen, so finishAfterTransition just closes instead
     * of opening MainActivity.
     */
    public static void launchChatSession(Context packageContext, Class<?> cls, boolean isGroup,
                                         IntercomGroup intercomGroup, String messageSessionId, String messageSessionName) {

        Intent intent = new Intent(packageContext, cls);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("intercomGroup", intercomGroup);
        intent.putExtra("messageSessionId", messageSessionId);
        intent.putExtra("messageSessionName", messageSessionName);
        intent.putExtra("enterType", 1);
        packageContext.startActivity(intent);
    }


    /**
     * Starts the given class with only the group flag and group object, plus enterType 1.
     */
    public static void launchSessionInfo(Context context, Class<?> cls, boolean isGroup, IntercomGroup group) {

        Intent intent = new Intent(context, cls);
        intent.putExtra("isGroup", isGroup);
        intent.putExtra("intercomGroup", group);
        intent.putExtra("enterType", 1);
        context.startActivity(intent);
    }

    /**
     * Sets the toolbar's add button. Three cases apply, in order: a known group object opens its
     * info screen, a group session opens info by numeric id, and a one-to-one session offers a
     * call.
     */
    public final void initToolbar() {

        addButton.setImageResource(2131230899);

        mToolbar.setBackgroundResource(2131099756);

        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The group-object case checks only the member count, not checkSessionAvailable.
                if (intercomGroup != null) {
                    if (getGroupMemberCount() <= 0) {
                        ToastUtils.show(ChatActivity.this, getString(2131886658));
                        return;
                    }
                    ChatSessionInfoActivity.startGroupActivity(ChatActivity.this,
                            ChatSessionInfoActivity.class, true, true, intercomGroup);

                    return;
                }

                if (isGroup) {

                    if (!checkSessionAvailable()) {
                        return;
                    }

                    if (getGroupMemberCount() <= 0) {
                        ToastUtils.show(ChatActivity.this, getString(2131886658));
                        return;
                    }

                    // Integer.parseInt throws NumberFormatException if the session id is not
                    // numeric.
                    ChatSessionInfoActivity.startGroupActivity(ChatActivity.this,
                            ChatSessionInfoActivity.class, true, true, Integer.parseInt(messageSessionId));

                } else {
                    showCallDialog();
                }

            }
        });

        // Start a live stream
        mStartLive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RxPermissions is used only to check permissions that were already granted;
                // nothing is requested here.
                RxPermissions rxPermissions = new RxPermissions(ChatActivity.this);
                startLiveStream(rxPermissions);
            }
        });
    }

    /**
     * Opens the push-stream screen. It stops with a toast if the user is busy, or if audio or
     * camera permission is missing. The push URL is the "rtmp_server" preference, or its built-in
     * default, followed by "/to/" and the signed-in user's sccid.
     */
    public final void startLiveStream(RxPermissions rxPermissions) {

        // BusyChecker runs first, so a busy user gets no permission toast.
        if (BusyChecker.isBusy(true)) {
            return;
        }

        if (!rxPermissions.isGranted(Manifest.permission.RECORD_AUDIO)) {
            ToastUtils.show(this, getString(2131887036));
            return;
        }
        if (!rxPermissions.isGranted(Manifest.permission.CAMERA)) {
            ToastUtils.show(this, getString(2131887037));
            return;
        }

        // This local replaces the field. Its fixed default is used only while messageSession is
        // null.
        String messageSessionId = "19";

        int index = 6003;
        // Without a login config the fixed value 6003 is used as the sccid.
        if (EslEngine.getInstance().getLoginUserCfg() != null) {
            index = EslEngine.getInstance().getLoginUserCfg().getSccid();
        }

        String channelKey = "";

        if (messageSession != null) {

            messageSessionId = messageSession.getMessageSessionId();
        }

        if (isGroup) {
            channelKey = messageSessionId + "/" + index;
        } else {
            channelKey = index + "to" + messageSessionId + "/" + index;
        }

        // With sccid 42, this gives the configured server followed by "/to/42". The session id
        // does not appear in the URL.
        String pushUrl = android.preference.PreferenceManager.getDefaultSharedPreferences(this).getString("rtmp_server", "rtmp://203.0.113.10:1935") + "/to/" + index;

        Logger2.i(TAG, "主动直播的url :" + pushUrl);

        // The session goes along with the URL, and PushStreamActivity2 receives it unchanged.
        PushStreamActivity2.start(ChatActivity.this, pushUrl, messageSession);
    }

    /**
     * Wires the input bar: emoticon adapter, function panel, send button and voice button.
     * initFuncItems runs first, because the pager is built from funcItems.
     */
    public final void initEmoticonKeyboard() {
        initFuncItems(isGroup);

        // Focuses the text field and asks for the soft keyboard as the screen opens.
        EmoticonHelper.focusAndShowKeyboard(mEkBar.getEtChat());

        mEkBar.setAdapter(EmoticonHelper.createAdapter(ChatActivity.this, emoticonClickListener));

        mEkBar.addOnFuncKeyBoardListener(this);

        appsViewPager = new SimpleAppsViewPager(this, funcItems, appsClickListener);

        mEkBar.addFuncView(appsViewPager);

        // A text field that grows by a line would cover the last row, so each size change scrolls
        // the list down again.
        mEkBar.getEtChat().setOnSizeChangedListener(new EmoticonsEditText.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {

                scrollToBottom();
            }
        });

        // The field is cleared after every tap, including when sendText rejects empty or over-long
        // text.
        mEkBar.getBtnSend().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!checkSessionAvailable()) {
                    return;
                }

                sendText(mEkBar.getEtChat().getText().toString());
                mEkBar.getEtChat().setText("");
            }
        });

        // Recorded voice is sent as content type 5. The text passed by the handler becomes the
        // content, and the recording is the single file.
        final VoiceTouchHandler voiceHandler = new VoiceTouchHandler(this, mLvChat, new SendListener() {
            @Override
            public void onSendMessage(int type, String messageText, String filePath) {

                Logger2.d(TAG, "type:" + type + " ,messageText:" + messageText + " ,url:" + filePath);

                if (!checkSessionAvailable()) {
                    return;
                }

                ArrayList<String> filePaths = new ArrayList<>();
                filePaths.add(filePath);

                MessageInfo messageInfo = createMessage(5);

                messageInfo.setContent(messageText);

                presenter.sendFiles(messageInfo, filePaths);
            }
        });

        mEkBar.getBtnVoice().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // The busy check runs on press and on move (with an extra argument). A busy result
                // skips handing that event to the voice handler.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    if (BusyChecker.isBusy(true)) {
                        return false;
                    }

                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {

                    if (BusyChecker.isBusy(true, false)) {
                        return false;
                    }
                }
                voiceHandler.handleTouch(event.getAction(), event);
                // Returns false on every path, so the touch is not consumed and the button still
                // gets its own handling.
                return false;
            }
        });
    }

    /**
     * Package-private wrapper over createMessageInfo, used by the voice, camera and picker paths.
     */
    MessageInfo createMessage(int type) {
        return createMessageInfo(type);
    }

    /**
     * Handles taps in the function panel. The cases use the same numbers as the AppBean ids in
     * initFuncItems. A removed session blocks every action.
     */
    public EmoticonClickListener appsClickListener = new EmoticonClickListener() {
        @Override
        public void onEmoticonClick(Object o, int position, boolean isDelBtn) {

            if (!checkSessionAvailable()) {
                return;
            }

            // Use local permission request
            RxPermissions rxPermissions = new RxPermissions(ChatActivity.this);

            // Results from the screens started with startActivityForResult come back in
            // onActivityResult under request codes 100, 200 and 300.
            switch (position) {
                //图片
                case 0: {
                    // Allows up to 9 images at once.
                    PictureSelectorUtils.openImageSelector(ChatActivity.this, 9);
                }

                break;

                //拍照
                case 1: {
                    if (BusyChecker.isBusy(true)) {
                        return;
                    }

                    // Request 100. onActivityResult prefers a returned video path over a picture
                    // path.
                    startActivityForResult(new Intent(ChatActivity.this, CameraActivity.class), 100);
                }
                break;

                //视频
                case 2:
                    PictureSelectorUtils.openVideoSelector(ChatActivity.this);

                    break;

                //视频通话
                case 3:

                    // showCallDialog does nothing in a group chat.
                    callContact(ChatActivity.this);

                    break;

                case 4:
                    startLiveStream(rxPermissions);
                    break;

                //文件
                case 5:

                    // The file picker opens only if read storage permission is already granted;
                    // request 200 returns paths and a size map.
                    if (!rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        ToastUtils.show(ChatActivity.this, getString(2131887039));
                        return;
                    }

                    startActivityForResult(new Intent(ChatActivity.this, FilePickerActivity.class), 200);

                    break;

                //位置
                case 6:
                    Logger2.d("tester1", "0000000000000000");
                    // The location screen opens only if fine location permission is already
                    // granted; request 300 returns a PoiInfoChild.
                    if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                        ToastUtils.show(ChatActivity.this, getString(2131887041));
                        return;
                    }
                    startActivityForResult(new Intent(ChatActivity.this, SendLocationActivity.class), 300);
                    break;

                //邀请直播
                case 7:


                    // An invite needs a config that reports online. Without one, a toast is shown
                    // and nothing is sent.
                    LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
                    if (cfg != null && cfg.isOnline()) {

                        if (BusyChecker.isBusy(true)) {
                            return;
                        }
                    } else {
                        ToastUtils.show(ChatActivity.this, "未登录");
                        return;
                    }

                    // Invites are refused in group chats, so the parseInt calls below always see a
                    // one-to-one session id.
                    if (isGroup) {
                        ToastUtils.show(ChatActivity.this, "群组不支持邀请直播");
                        return;
                    }

                    String accessPath = ChatActivity.this.getMessageSessionId() + "to" + cfg.getSccid() + "/";

                    // The invite URL ends in the peer's session id, not the sender's sccid as in
                    // startLiveStream.
                    String channelKey = android.preference.PreferenceManager.getDefaultSharedPreferences(ChatActivity.this).getString("rtmp_server", "rtmp://203.0.113.10:1935") + "/to/" + ChatActivity.this.getMessageSessionId();
                    Logger2.i(TAG, "邀请别人直播的url :" + channelKey);

                    LiveBeanJson liveBeanJson = new LiveBeanJson();
                    liveBeanJson.setBaseUrl(channelKey);
                    liveBeanJson.setLiveType(0);


                    // The invite travels as JSON text inside a message whose content type is
                    // changed to 14.
                    String apps = new Gson().toJson(liveBeanJson);

                    MessageInfo myMessage = MessageHelper.buildTextMessage(apps, isGroup,
                            getMessageSessionId(), messageSessionName, intercomGroup);
                    Logger2.d(TAG, "邀请直播:" + myMessage.toString());
                    myMessage.setMessageContentType(14);

                    presenter.saveAndSendMessage(myMessage);


                    // Called after the message is handed to the presenter, with the user's own
                    // sccid, 0, and the peer id parsed from the session id.
                    EslEngine.getInstance().getEslRequest().tempCall(cfg.getSccid(), 0, Integer.parseInt(getMessageSessionId()));

                    break;

                //必达
                case 8:
                    // Only group chats list this item. The group id is parsed from the session id
                    // and passed with the name.
                    DingSendActivity.start(ChatActivity.this, 1, Integer.parseInt(getMessageSessionId()), messageSessionName);
                    break;

            }


        }
    };

    /**
     * One-to-one only. It shows a one-item choice dialog and, on dismiss, looks up the peer's
     * alias on a worker thread before calling. The database is tried first for a department user,
     * then for a group member with that sccid.
     */
    public final void showCallDialog() {

        if (!isGroup) {

            if (BusyChecker.isBusy(true)) {
                return;
            }

            ArrayList<String> choices = new ArrayList<>();
            choices.add("呼叫" + messageSessionName);
            // The dialog's choice value arrives in onDismiss. Value 0 is passed to startCall as
            // true, any other value as false.
            ThreeChoiceDialog dialog = ThreeChoiceDialog.newInstance(choices);
            dialog.show(getSupportFragmentManager(), "dialog");
            dialog.setListener(new DialogDismissListener() {
                @Override
                public void onDismiss(final int value) {

                    new Thread() {
                        @Override
                        public void run() {

                            int sccid = Integer.parseInt(getMessageSessionId());
                            String alias = "";
                            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(sccid);
                            if (departmentUser != null) {
                                alias = departmentUser.getAlias();
                            } else {
                                IntercomGroupMember group = SipDatabaseHelper.getInstance().getIntercomGroupMemberById(sccid);
                                if (group != null) {
                                    alias = group.getAlias();
                                }
                            }

                            // With no alias in either table, a toast is shown and no call starts.
                            if (TextUtils.isEmpty(alias)) {
                                ToastUtils.show(ChatActivity.this, getString(2131886123));
                                return;
                            }

                            startCall(sccid, alias, messageSessionName, value == 0);

                        }
                    }.start();


                }
            });
        }
    }

    /**
     * Static entry point used by the function panel; it only forwards to showCallDialog.
     */
    public static void callContact(ChatActivity activity) {
        activity.showCallDialog();
    }

    /**
     * Type 0 shows the plain name. Any other type shows the name with a count, for example "Team (
     * 4 )". Both cases skip the update when the name equals the current title text. For counted
     * titles the text includes the count, so that comparison almost never matches and the text is
     * set again.
     */
    public final void updateTitle(final int type, String name, int messageCount) {
        TextView titleView = getTitleView();
        if (titleView != null) {

            // A null name becomes the text "null" through the empty-string prefix.
            if (type == 0 && !("" + name).equals(titleView.getText().toString())) {

                titleView.setText("" + name);

            } else if (!("" + name).equals(titleView.getText().toString())) {

                titleView.setText("" + name + " ( " + messageCount + " )");
            }

        }
    }


    /**
     * Passes the session id and kind to the presenter. It must run after initFromIntent has set
     * both.
     */
    public final void initPresenterSession() {
        presenter.updateSessionStatus(messageSessionId, isGroup);
    }

    /**
     * Sets up the list and its adapter: a tap on a call row starts a call, a long press opens an
     * action menu, and scrolling near the top loads older messages. The header is created but left
     * unattached.
     */
    public final void initChatList() {

        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mLvChat.setLayoutManager(layoutManager);

        chatAdapter = new ChatAdapter(this, messageList, new ChatAdapter.OnItemClickListener2() {
            @Override
            public void onItemClick(int position, MessageInfo messageInfo) {

                // ClickUtils.isAllowed drops rapid repeat taps. The call always goes to the
                // session peer, whichever row was tapped.
                if (messageInfo != null && ClickUtils.isAllowed()) {

                    new Thread() {
                        @Override
                        public void run() {
                            int sccid = Integer.parseInt(getMessageSessionId());
                            String alias = "";
                            DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(sccid);
                            if (departmentUser != null) {
                                alias = departmentUser.getAlias();
                            } else {
                                IntercomGroupMember group = SipDatabaseHelper.getInstance().getIntercomGroupMemberById(sccid);
                                if (group != null) {
                                    alias = group.getAlias();
                                }
                            }

                            if (TextUtils.isEmpty(alias)) {
                                ToastUtils.show(ChatActivity.this, getString(2131886123));
                                return;
                            }

                            // The last argument is true only for rows of content type 19 or 25.
                            startCall(sccid, alias, messageSessionName, messageInfo.getMessageContentType() == 19 || messageInfo.getMessageContentType() == 25);

                        }
                    }.start();


                }

            }

            // Long press opens a menu only for content types 0, 29, 1, 5, 2, 6, 10 and 7. Key "1"
            // (copy) appears only for type 0, key "0" (retry) only when a download failed, and
            // keys "2" and "3" always.
            @Override
            public void onItemChildClick(View view, final int index, final MessageInfo messageInfo) {

                Logger2.d(TAG, "长按事件:index " + index + " ,messageInfo:" + messageInfo.toString());

                if (messageInfo.getMessageContentType() == 0
                        || messageInfo.getMessageContentType() == 29
                        || messageInfo.getMessageContentType() == 1
                        || messageInfo.getMessageContentType() == 5
                        || messageInfo.getMessageContentType() == 2
                        || messageInfo.getMessageContentType() == 6
                        || messageInfo.getMessageContentType() == 10
                        || messageInfo.getMessageContentType() == 7) {

                    ArrayList<KeyValue> keyValues = new ArrayList<KeyValue>();

                    if (messageInfo.getMessageContentType() == 0) {
                        KeyValue keyValue = new KeyValue("1", getString(2131886480));
                        keyValues.add(keyValue);
                    }

                    //只有等于为下载失败的条件时才有此选项
                    if (messageInfo.isDownloadFail()) {
                        KeyValue keyValue3 = new KeyValue("0", getString(2131887231));
                        keyValues.add(keyValue3);
                    }

                    KeyValue keyValue2 = new KeyValue("2", getString(2131886639));
                    KeyValue keyValue4 = new KeyValue("3", getString(2131886320));
                    keyValues.add(keyValue2);
                    keyValues.add(keyValue4);

                    // Keys "2" and "3" are always added, so this check never skips the popup.
                    if (keyValues.size() != 0) {
                        final ChatPopupWindow chatPopupWindow = new ChatPopupWindow(ChatActivity.this, keyValues);
                        // The second argument lets the popup place itself differently for incoming
                        // and outgoing rows.
                        chatPopupWindow.showAtAnchor(view, messageInfo.isComeMessage());
                        chatPopupWindow.setListener(new ChatListener() {
                            @Override
                            public void onSelect(Object anything) {

                                if (anything instanceof String) {

                                    String key = (String) anything;

                                    switch (key) {

                                        case "0":
                                            messageInfo.setDownloadFail(false);
                                            // Only outgoing rows are removed and sent again. An
                                            // incoming row just has its fail flag cleared before
                                            // the refresh below.
                                            if (!messageInfo.isComeMessage()) {
                                                // 重新发送: the failed row gives way to the message sent again
                                                messageList.remove(messageInfo);
                                                presenter.resendMessage(messageInfo);
                                            }
                                            // an incoming row starts its download again when bound anew
                                            chatAdapter.notifyDataSetChanged();
                                            break;

                                        case "1":

                                            //获取剪贴板管理器：
                                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

                                            // A null clipboard service skips the copy without a
                                            // toast.
                                            if (cm != null) {

                                                // 创建普通字符型ClipData
                                                ClipData mClipData = ClipData.newPlainText(null, messageInfo.getContent());
                                                // 将ClipData内容放到系统剪贴板里。
                                                cm.setPrimaryClip(mClipData);

                                                Logger2.d(TAG, "复制的选项:" + cm.hasPrimaryClip());

                                                // Reads the clip back and shows the success toast
                                                // only if the clipboard reports content.
                                                if (cm.hasPrimaryClip()) {
                                                    ClipData clipData2 = cm.getPrimaryClip();
                                                    ClipData.Item item = clipData2.getItemAt(0);
                                                    Logger2.d(TAG, "粘贴的选项:" + item.getText());
                                                    ToastUtils.show(ChatActivity.this, "复制成功");
                                                }

                                            }
                                            break;

                                        case "2":


                                            // The message reaches the forward screen through the
                                            // event bus rather than the intent, so it is posted
                                            // sticky before that screen starts.
                                            EventBus.getDefault().postSticky(new SelectorForwardChatEvent(messageInfo));
                                            UIActivity.startActivity2(ChatActivity.this, SelectorForwardChatActivity.class);

                                            break;

                                        case "3":

                                            // Opens the feedback screen without passing the
                                            // message.
                                            startActivity(new Intent(ChatActivity.this, SetFeedbackActivity.class));

                                            break;
                                    }

                                    // The popup closes after any key, including keys with no
                                    // matching case.
                                    chatPopupWindow.dismiss();
                                }
                            }
                        });
                    }

                }


            }

        });

        mLvChat.setAdapter(chatAdapter);
        // With no item animator, notifyItemChanged calls for send, download and read status redraw
        // rows in place without a fade.
        mLvChat.setItemAnimator(null);
        mLvChat.setAnimation(null);
        mLvChat.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                super.onScrolled(recyclerView, dx, dy);


            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

                super.onScrollStateChanged(recyclerView, newState);

                // Dragging the list collapses the keyboard and the function panel.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    mEkBar.reset();

                }


                // Decides whether older messages may still exist. In a group with 30 or more rows,
                // only isFullyLoaded stops loading. Otherwise loading stops once the row count
                // reaches remoteCount. A one-to-one chat with 20 rows and remoteCount 50 goes on.
                // A group with 40 rows that is not fully loaded also goes on.
                if (isGroup) {
                    if (messageList.size() >= 30) {
                        if (isFullyLoaded) {
                            return;
                        }
                    } else if (messageList.size() >= getRemoteCount()) {
                        return;
                    }
                } else if (messageList.size() >= getRemoteCount()) {
                    return;
                }

                int firstVisibleItem = getLayoutManager().findFirstVisibleItemPosition();

                // A load starts only when the top row or the one below it is visible, no load is
                // running, and no header is attached.
                if (!isLoading() && (firstVisibleItem == 1 || firstVisibleItem == 0) && getChatAdapter().getHeaderCount() == 0) {

                    Logger2.i(TAG, "加载数据了");
                    setLoading(true);
                    // Message 1 attaches the header and asks the presenter for the next page.
                    handler.obtainMessage(1).sendToTarget();
                }

            }
        });

        // showLoadMore sets the loading look before the header is first shown. onNewIntent sets it
        // again for a new session.
        headItemLayout = new HeadItemLayout(ChatActivity.this);
        headItemLayout.showLoadMore();
    }

    private LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    private ChatAdapter getChatAdapter() {
        return chatAdapter;
    }

    private boolean isLoading() {
        return isLoading;
    }

    private int getRemoteCount() {
        return remoteCount;
    }

    /**
     * Returns the value it stores.
     */
    private boolean setLoading(boolean loading) {
        isLoading = loading;
        return loading;
    }

    private int getGroupMemberCount() {
        return groupMemberCount;
    }

    private String getMessageSessionId() {
        return messageSessionId;
    }

    public final void initFuncItems(boolean isGroup) {
        // Cleared first because both initEmoticonKeyboard and initFromIntent call this, and the
        // second call would otherwise add every item twice.
        funcItems.clear();
        funcItems.add(new AppBean(0, 2131231190, "图片"));
        funcItems.add(new AppBean(1, 2131231159, "拍照"));
        funcItems.add(new AppBean(2, 2131231198, "视频"));

        // One-to-one chats get the video call item (id 3). Group chats get item 8 instead. Each
        // kind ends up with eight items.
        if (!isGroup) {
            funcItems.add(new AppBean(3, 2131231156, "视频通话"));
        }

        funcItems.add(new AppBean(4, 2131231180, "视频回传"));
        funcItems.add(new AppBean(5, 2131231171, "文件"));
        funcItems.add(new AppBean(6, 2131231184, "位置"));
        funcItems.add(new AppBean(7, 2131231163, "邀请直播"));

        if (isGroup) {
            funcItems.add(new AppBean(8, 2131231166, "必达"));
        }
    }

    /**
     * 键盘底部弹出
     *
     * @param keyboardHeight
     */
    @Override
    public void OnFuncPop(int keyboardHeight) {
        // Opening the panel shrinks the list, so it scrolls down to keep the newest row visible.
        scrollToBottom();
    }

    /**
     * Nothing happens when the panel closes.
     */
    @Override
    public void OnFuncClose() {
    }

    @Override
    public int getLayoutId() {
        return 2131492901;
    }

    /**
     * Order matters. The presenter must exist before any init step uses it. initEmoticonKeyboard
     * creates appsViewPager and initChatList creates chatAdapter, and initFromIntent uses both.
     * initPresenterSession needs the id and kind read by initFromIntent.
     */
    @Override
    public void initView() {
        super.initView();

        presenter = new ChatMessagePresenter(this, this);
        initToolbar();
        initEmoticonKeyboard();
        initChatList();
        // A null argument makes initFromIntent read the launch intent.
        initFromIntent(null);
        initPresenterSession();
        requestPermissions(this);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // In full-screen mode the input bar sees key events first. The activity's default handling
        // runs only when the bar leaves an event unconsumed.
        if (EmoticonsKeyboardUtils.isFullScreen(this)) {
            boolean isConsume = mEkBar.dispatchKeyEventInFullScreen(event);
            return isConsume ? isConsume : super.dispatchKeyEvent(event);
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void finishAfterTransition() {
        // enterType 0, the default used by startChatActivity, opens MainActivity on tab 0 before
        // closing. enterType 1 just closes.
        if (enterType == 0) {
            MainActivity.startWithTab(this, MainActivity.class, 0);
        }
        finish();
    }

    @Override
    public void onBackPressed() {
        finishAfterTransition();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clears the static id so other code no longer sees this session as open.
        currentSessionId = "";
    }

    /**
     * Adds one message to the end if it belongs to this session. It keeps the reader at the tail
     * only when they were already there, so reading older rows is not disturbed.
     */
    public final void appendMessage(MessageInfo messageInfo) {

        //不是当前消息session
        if (!("" + messageSessionId).equals(messageInfo.getMessageSessionId())) {
            return;
        }

        // Messages arriving before initChatList has run are dropped.
        if (mLvChat == null || messageList == null || chatAdapter == null) {
            return;
        }

        messageList.add(messageInfo);

        // The adapter position counts the header. With a header and 10 rows after the add, the new
        // row is at position 10.
        chatAdapter.notifyItemInserted(messageList.size() - 1 + chatAdapter.getHeaderCount());

        // Read before the list lays out again, so the position still reflects the rows shown
        // before this insert.
        int currentLastVisibleItem = layoutManager.findLastVisibleItemPosition();
        if (messageList.size() <= 3) {
            scrollToBottom();
            return;
        }

        // With 12 rows after the add and no header, a last visible position of 10 or 9 means the
        // reader was at the tail, so the list follows the new row.
        if (currentLastVisibleItem == ((messageList.size() + chatAdapter.getHeaderCount()) - 2)
                ||
                currentLastVisibleItem == ((messageList.size() + chatAdapter.getHeaderCount()) - 3)) {
            scrollToBottom();
        }
    }

    /**
     * Empty text is ignored. Text longer than 254 characters gets a toast and is not sent.
     * Otherwise MessageHelper builds the message and the presenter stores and sends it.
     */
    public final void sendTextMessage(String messageText) {

        if (TextUtils.isEmpty(messageText)) {
            return;
        }

        if (messageText.length() > 254) {
            ToastUtils.show(this, "文字长度超过最大值254");
            return;
        }

        // The group object goes along even when null, for example in one-to-one chats.
        MessageInfo messageInfo = MessageHelper.buildTextMessage(messageText, isGroup,
                messageSessionId, messageSessionName, intercomGroup);

        if (messageInfo != null) {
            presenter.saveAndSendMessage(messageInfo);
        }
    }

    /**
     * Images from the emoticon panel are sent as text prefixed with "[img]". The prefix counts
     * toward the 254-character limit, so the path can be at most 249 characters.
     */
    public final void sendImageMessage(String imagePath) {
        if (TextUtils.isEmpty(imagePath)) {
            return;
        }

        String imageFormat = "[img]" + imagePath;

        sendTextMessage(imageFormat);
    }

    /**
     * requestLayout runs first and the scroll is posted, so the scroll happens after the pending
     * layout and reaches the true last row.
     */
    public final void scrollToBottom() {

        mLvChat.requestLayout();

        mLvChat.post(new Runnable() {
            @Override
            public void run() {

                // The posted step runs later and checks the views again.
                if (mLvChat == null || messageList == null || getChatAdapter() == null) {
                    return;
                }

                // The target index counts the header. With a header and 10 rows it is 10, the last
                // message.
                mLvChat.scrollToPosition(getChatAdapter().getItemCount() - 1);
            }
        });

    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen collapses the keyboard and panel so they are not left open on return.
        mEkBar.reset();
    }

    /**
     * Main-thread delivery, so the message list is only read and changed on the UI thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSendMessageEvent(MessagePositionEvent messageEvent) {

        // Positions 0 and 3 for this session add the message as a new row. Every other event is
        // treated as a send result and matched by session time in refreshSendStatus, whatever its
        // session.
        if (messageEvent != null && messageEvent.getMessage() != null) {

            MessageInfo messageInfo = messageEvent.getMessage();

            Logger2.d(TAG, "收到了evenbus 的通知 :" + messageInfo.toString());
            if ((messageEvent.getPosition() == 0 || messageEvent.getPosition() == 3)
                    && ("" + messageSessionId).equals(messageInfo.getMessageSessionId())) {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        addMessage(messageInfo);
                    }
                });
            } else {

                // An empty message id becomes -1, which refreshSendStatus shows as a failed send.
                // A non-numeric id makes parseInt throw.
                int messageId = -1;

                if (TextUtils.isEmpty(messageInfo.getMessageId())) {
                    messageId = -1;
                } else {
                    messageId = Integer.parseInt(messageInfo.getMessageId());
                }

                refreshSendStatus(messageInfo.getMessageSessionTime(), messageId, messageInfo);
            }
        }

    }

    /**
     * Download progress for this session's rows. The index is the status that
     * refreshDownloadStatus reads: 1 downloading, 2 done, 3 failed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFileLoadEvent(MessageIndexEvent messageEvent) {

        if (messageEvent != null && messageEvent.getMessage() != null) {

            int index = messageEvent.getIndex();
            MessageInfo messageInfo = messageEvent.getMessage();

            Logger2.d(TAG, "收到了文件下载的 的通知 status:" + index + " , " + messageInfo.toString());

            if (!("" + messageSessionId).equals(messageInfo.getMessageSessionId())) {
                return;
            }

            refreshDownloadStatus(index, messageInfo);
        }

    }

    /**
     * Read receipts apply only to one-to-one chats and only to this session.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHaveReadMessageEvent(MessageEvent messageEvent) {

        if (messageEvent != null && messageEvent.getMessage() != null) {
            MessageInfo messageInfo = messageEvent.getMessage();

            Logger2.d(TAG, "收到了消息已读 的通知 : , " + messageInfo.toString());

            if (isGroup) {
                return;
            }

            if (!("" + messageSessionId).equals(messageInfo.getMessageSessionId())) {
                return;
            }

            refreshReadStatus(messageInfo);
        }
    }

    /**
     * Walks from the newest row backwards, skips incoming rows, and updates the first outgoing row
     * with the same message id. The walk stops at that row whether or not the status changed.
     */
    public final void refreshReadStatus(MessageInfo messageInfo) {

        Logger2.d(TAG, "notifyItemRefresh: " + ",  " + messageList.size());

        for (int i = messageList.size() - 1; i >= 0; i--) {

            Logger2.d(TAG, "notifyItemRefresh 000:  " + messageList.get(i).getMessageSessionTime());

            if (messageList.get(i).isComeMessage()) {
                continue;
            }

            if (("" + messageInfo.getMessageId()).equals(messageList.get(i).getMessageId())) {

                // An unchanged status returns without a redraw.
                if (messageList.get(i).getHaveReadStatus() == messageInfo.getHaveReadStatus()) {
                    return;
                }

                messageList.get(i).setHaveReadStatus(messageInfo.getHaveReadStatus());

                final int index = i;

                Logger2.d(TAG, "notifyItemRefresh 000:  " + index);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mLvChat == null || messageList == null || getChatAdapter() == null) {

                            return;
                        }

                        Logger2.i(TAG, "消息发送成功了4321");
                        // The adapter position adds the header count to the list index.
                        getChatAdapter().notifyItemChanged(index + 0 + getChatAdapter().getHeaderCount());
                    }
                });

                break;
            }
        }
    }

    /**
     * Finds the row by session time or by a non-null message id, searching from the newest row.
     * Status 2 clears the flags and stores the local path, 3 marks failure, and 1 marks
     * downloading. Any other status changes no flag but still redraws the row.
     */
    public final void refreshDownloadStatus(int status, MessageInfo messageInfo) {

        Logger2.d(TAG, "notifyItemRefresh:" + status + " ,  " + messageList.size());

        for (int i = messageList.size() - 1; i >= 0; i--) {

            Logger2.d(TAG, "notifyItemRefresh 000:  " + messageList.get(i).getMessageSessionTime());

            // A null id on the incoming message leaves session time as the only way to match.
            if (messageInfo.getMessageSessionTime() == messageList.get(i).getMessageSessionTime()
                    || (messageInfo.getMessageId() != null && messageInfo.getMessageId().equals(messageList.get(i).getMessageId()))) {

                if (status == 2) {
                    messageList.get(i).setDownloading(false);
                    messageList.get(i).setDownloadFail(false);
                    messageList.get(i).setLocalPath(messageInfo.getLocalPath());
                } else if (status == 3) {

                    messageList.get(i).setDownloading(false);
                    messageList.get(i).setDownloadFail(true);
                } else if (status == 1) {
                    messageList.get(i).setDownloading(true);
                    messageList.get(i).setDownloadFail(false);
                }

                // Only the newest matching row is updated; the break below ends the search.
                final int index = i;

                Logger2.d(TAG, "notifyItemRefresh 000:  " + index);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mLvChat == null || messageList == null || getChatAdapter() == null) {

                            return;
                        }

                        Logger2.i(TAG, "消息发送成功了4321");
                        getChatAdapter().notifyItemChanged(index + 0 + getChatAdapter().getHeaderCount());
                    }
                });

                break;
            }

        }

    }

    /**
     * Matches the outgoing row by session time only, since a message may have no server id before
     * the send result arrives. An id above 0 is stored and marks success. An id of 0 or less marks
     * the row failed. The remote path is copied either way.
     */
    public final void refreshSendStatus(long messageSessionTime, final int messageId, MessageInfo messageInfo) {
        Logger2.d(TAG, "notifyItemRefresh:" + messageSessionTime + " ,  " + messageList.size());

        for (int i = messageList.size() - 1; i >= 0; i--) {

            Logger2.d(TAG, "notifyItemRefresh 000:  " + messageList.get(i).getMessageSessionTime());

            if (messageSessionTime == messageList.get(i).getMessageSessionTime()) {

                if (messageId > 0) {
                    messageList.get(i).setMessageId("" + messageId);
                    messageList.get(i).setDownloading(false);
                } else {
                    messageList.get(i).setDownloading(false);
                    messageList.get(i).setDownloadFail(true);
                }

                messageList.get(i).setRemotePath(messageInfo.getRemotePath());

                final int index = i;

                Logger2.d(TAG, "notifyItemRefresh 000:  " + index);

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (mLvChat == null || messageList == null || getChatAdapter() == null) {

                            return;
                        }

                        Logger2.i(TAG, "消息发送成功了4321");
                        getChatAdapter().notifyItemChanged(index + 0 + getChatAdapter().getHeaderCount());
                    }
                });

                break;
            }

        }

    }

    /**
     * Private wrapper used by the send button.
     */
    private void sendText(String messageText) {
        sendTextMessage(messageText);
    }

    /**
     * Private wrapper used by the emoticon listener for sticker entries.
     */
    private void sendImage(String imagePath) {
        sendImageMessage(imagePath);
    }

    /**
     * A new intent reuses this screen for another session. The session is read from the intent
     * passed in, and the list is reloaded.
     */
    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        initFromIntent(intent);
        initPresenterSession();
        // The header goes back to its loading look and is detached, because the scroll listener
        // only starts a load while no header is attached.
        if (headItemLayout != null) {
            headItemLayout.showLoadMore();
            if (chatAdapter != null && chatAdapter.getHeaderCount() != 0) {
                chatAdapter.removeAllHeaderViews();
            }
        }

    }

    /**
     * Turns each picker's result into a message. 23 sends images (type 1) with an original-size
     * flag, 24 sends videos (type 2), 100 sends a camera photo or video, 200 sends files (type 6)
     * with a size map, and 300 sends a location (type 7).
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        Logger2.i(TAG, "resultCode:" + resultCode);
        // A cancelled result returns before the base class sees it.
        if (resultCode == Activity.RESULT_CANCELED) {
            Logger2.i(TAG, "RESULT_CANCELED:0");
            return;
        }

        // The file picker's result code 100 sends nothing.
        if (requestCode == 200 && resultCode == 100) {
            return;
        }

        if (requestCode == 1 || requestCode == 2 || requestCode == 3) {
            // Nothing to send for these requests.
        } else if (requestCode == 23) {

            // Read as false when the picker did not set the extra.
            boolean isSelectOriginal = data.getBooleanExtra("extra_result_original_enable", false);
            List<String> list = MediaPicker.obtainPathResult(data);
            Logger2.i(TAG, "paths:" + list.toString() + " ,是否选择了原图boolean" +
                    "Extra:" + isSelectOriginal);

            MessageInfo messageInfo = createMessage(1);

            presenter.sendFileMessages(messageInfo, list, isSelectOriginal);

        } else if (requestCode == 24) {

            List<String> list = MediaPicker.obtainPathResult(data);
            Logger2.i(TAG, "paths:" + list.toString());

            MessageInfo messageInfo = createMessage(2);

            presenter.sendFiles(messageInfo, list);

        } else if (requestCode == 100) {

            if (data != null) {

                String filePath = data.getStringExtra("picPath");
                String videoPath = data.getStringExtra("videoPath");
                int type = 0;

                // When both extras are present the video wins and the message has content type 2.
                // A picture path alone gives type 1.
                if (!TextUtils.isEmpty(videoPath)) {
                    filePath = videoPath;
                    type = 1;
                } else if (TextUtils.isEmpty(filePath)) {
                    filePath = "";
                }

                // Neither path set means nothing to send.
                if (TextUtils.isEmpty(filePath)) {
                    return;
                }

                LogUtil.d(TAG, "path:" + filePath);
                List<String> list = new ArrayList<>();
                list.add(filePath);

                MessageInfo messageInfo = createMessage(type == 0 ? 1 : 2);

                presenter.sendFiles(messageInfo, list);
            }
        } else if (requestCode == 200) {

            if (data == null) {
                return;
            }

            ArrayList<String> filePathList = data.getStringArrayListExtra("filePath");
            // The map may be null. It is passed to the presenter as it is.
            HashMap<String, String> fileMap = (HashMap<String, String>) data.getSerializableExtra("fileMap");
            if (filePathList == null || filePathList.size() == 0) {
                return;
            }

            MessageInfo messageInfo = createMessage(6);

            presenter.sendFilesWithSizes(messageInfo, filePathList, fileMap);

        } else if (requestCode == 300) {
            //地理位置

            if (data == null) {
                return;
            }


            // The location is sent as a type 7 message whose content is JSON of the place's name,
            // address, latitude and longitude.
            PoiInfoChild poiInfoChild = data.getParcelableExtra("PoiInfoChild");
            if (poiInfoChild == null) {
                return;
            }

            MessageInfo myMessage = MessageHelper.buildTextMessage("", isGroup,
                    getMessageSessionId(), messageSessionName, intercomGroup);
            myMessage.setMessageContentType(7);

            MessageGpsJson gpsMessageInfo = new MessageGpsJson(poiInfoChild.name, poiInfoChild.address,
                    poiInfoChild.location.latitude, poiInfoChild.location.longitude);
            String gps = new Gson().toJson(gpsMessageInfo);
            myMessage.setContent(gps);

            Logger2.d(TAG, "gpsMessageInfo: " + myMessage.toString());

            presenter.saveAndSendMessage(myMessage);

        }

        // Reached only by paths that did not return early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reads the session from an intent, the launch intent when the argument is null. It resets the
     * screen for that session and starts loading its messages. It needs presenter, chatAdapter and
     * appsViewPager in place before it runs.
     */
    public final void initFromIntent(Intent intent) {

        if (intent == null) {
            intent = getIntent();
        }

        isGroup = intent.getBooleanExtra("isGroup", false);
        intercomGroup = (IntercomGroup) intent.getSerializableExtra("intercomGroup");
        messageSessionId = intent.getStringExtra("messageSessionId");
        messageSessionName = intent.getStringExtra("messageSessionName");
        enterType = intent.getIntExtra("enterType", 0);

        // This branch is taken if any of the separate extras is present; only otherwise is the
        // "messageSession" extra read.
        if (isGroup || intercomGroup != null || !TextUtils.isEmpty(messageSessionId) || !TextUtils.isEmpty(messageSessionName)) {// no 'messageSession' extra: build the session from the other extras

            messageSession = new MessageSession();
            // A group object's id and name take the place of the id and name extras. A group with
            // id 12 named "Ops" gives session id "12" and name "Ops".
            if (isGroup && intercomGroup != null) {
                messageSessionId = "" + intercomGroup.getGroupId();
                messageSessionName = "" + intercomGroup.getGroupName();
            }

            messageSession.setMessageSessionName(messageSessionName);
            messageSession.setMessageSessionId(messageSessionId);
            messageSession.setMessageSessionType(isGroup ? 1 : 0);
        } else {

            // Reached only without any separate extras, so the "messageSession" extra has to be
            // present or the next line throws.
            messageSession = (MessageSession) intent.getSerializableExtra("messageSession");
            messageSessionId = messageSession.getMessageSessionId();
            messageSessionName = messageSession.getMessageSessionName();
            isGroup = messageSession.getMessageSessionType() == 1;
        }

        if (!TextUtils.isEmpty(messageSessionName)) {
            setTitleText("" + messageSessionName);
        }

        // Records this session as the one on screen.
        currentSessionId = messageSessionId;

        // Unread counts are loaded only for group sessions.
        if (isGroup) {
            presenter.loadUnreadCount(currentSessionId);
        }

        // Rebuilt here because isGroup may have changed since initEmoticonKeyboard ran.
        initFuncItems(isGroup);
        // Group sessions show the live button and the group icon. One-to-one sessions hide the
        // live button and use the other icon.
        if (isGroup) {
            //群组会话
            mStartLive.setVisibility(View.VISIBLE);
            addButton.setImageResource(2131230899);

        } else {
            mStartLive.setVisibility(View.INVISIBLE);
            addButton.setImageResource(2131231155);
        }

        appsViewPager.setData(funcItems);

        // The old session's rows are cleared and redrawn before loading, so they never show under
        // the new title.
        messageList.clear();
        chatAdapter.notifyDataSetChanged();

        // The messages arrive later through replaceMessages. The adapter gets the session right
        // after the load is requested.
        presenter.loadInitialMessages(messageSession);
        chatAdapter.setSession(messageSession);

    }

    /**
     * Replaces the whole list with the presenter's messages and moves to the last one. The title
     * then comes from the newest message's session name. In groups it also shows groupMemberCount,
     * so a count of 6 gives "Name ( 6 )".
     */
    @Override
    public void replaceMessages(List<MessageInfo> messages) {

        if (messages == null || chatAdapter == null || mLvChat == null || messageList == null) {
            return;
        }

        messageList.clear();
        messageList.addAll(messages);
        // The scroll comes before notifyDataSetChanged and targets the last index without the
        // header.
        mLvChat.scrollToPosition(messageList.size() - 1);
        chatAdapter.notifyDataSetChanged();

        if (messageList.size() > 0) {
            updateTitle(isGroup ? 1 : 0, messageList.get(messageList.size() - 1).getMessageSessionName(), groupMemberCount);
        }
    }

    /**
     * Adds a row, refreshes the whole adapter and scrolls down. There is no session filter here;
     * callers such as onSendMessageEvent check the session first.
     */
    @Override
    public void addMessage(MessageInfo message) {

        if (message == null || chatAdapter == null || mLvChat == null) {
            return;
        }

        messageList.add(message);
        Logger2.i(TAG, "消息发送中1234");
        chatAdapter.notifyDataSetChanged();
        scrollToBottom();
    }

    /**
     * Stores the given number in groupMemberCount and shows it in the title, for example "Name ( 3
     * )". The title change is posted to the UI thread so the call can come from any thread.
     */
    @Override
    public void removeMessageAt(int index) {

        groupMemberCount = index;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                setTitleText(messageSessionName + " ( " + index + " )");
            }
        });

    }

    /**
     * Stores the given number in remoteCount, which the scroll listener compares with the row
     * count to decide whether older messages remain.
     */
    @Override
    public void deleteMessageAt(int index) {

        remoteCount = index;

    }

    @Override
    public void showPermissionDialog(boolean isSdcardOrCamera) {
        // True shows an alert. False closes the screen.
        if (isSdcardOrCamera) {
            AlertDialog.AlertDialogBuilder builder = new AlertDialog.AlertDialogBuilder(this);
            builder.setTitle(getString(2131886655) + "");
            builder.setMessage(getString(2131887078));
            builder.build().show();
        } else {
            finish();
        }
    }

    /**
     * Receives one page of older messages. fullyLoaded == 2 marks the oldest page: the header
     * stays attached in its no-more state, which blocks further scroll loads. Any other value
     * detaches the header so the next scroll to the top can load again.
     */
    @Override
    public void showMessages(List<MessageInfo> messages, int fullyLoaded) {

        if (messageList != null && chatAdapter != null && mLvChat != null) {

            isFullyLoaded = fullyLoaded == 2;

            if (headItemLayout != null) {
                if (isFullyLoaded) {
                    headItemLayout.showNotMore();
                } else {
                    chatAdapter.removeHeaderView(headItemLayout);
                }
            }

            // Older rows go to the front. The inserted range starts after the header: with the
            // header kept and 15 messages, the range is positions 1 to 15.
            if (messages != null && messages.size() > 0) {
                messageList.addAll(0, messages);
                Logger2.i(TAG, "加载更多数据:" + messages.size() + "  总的数量:" + messageList.size());
                chatAdapter.notifyItemRangeInserted(chatAdapter.getHeaderCount(), messages.size());
            }
        }

        // Cleared even when the views were not ready, so a later scroll can ask again.
        isLoading = false;

    }

    /**
     * Presenter callback once a send finishes. The row is found by session time, as in
     * refreshSendStatus.
     */
    @Override
    public void insertMessage(MessageInfo message, boolean fileSuccess) {

        int messageId = -1;

        if (TextUtils.isEmpty(message.getMessageId())) {
            messageId = -1;
        } else {
            messageId = Integer.parseInt(message.getMessageId());
        }

        // Same path as the event handler: an empty id becomes -1 and marks the row failed. It runs on
        // the UI thread, after the addMessage the presenter posted there before sending.
        final int id = messageId;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                refreshSendStatus(message.getMessageSessionTime(), id, message);
            }
        });
    }

}
