/*
 * Base screen for a live stream that shows a scrolling list of chat messages and sends typed text,
 * while start/stop, share, window and live-status reactions are empty hooks for subclasses. Setup
 * needs readIntent to pull the stream settings and message session from the launching intent, and
 * initData2 to create the presenter and the list adapter. Messages reach the list three ways:
 * MessageDetailEvent posts on the event bus, showMessageStatus batches, and setMessageStatus after
 * a successful send; each appends to the adapter and scrolls to the last row. Back and the end
 * button share the finishRequested flag and the canExit veto.
 */
package com.calritra.workspace.UI.activity.live;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Chronometer;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.ToolbarActivity;
import com.calritra.workspace.UI.adapter.LiveRecyclerAdapter;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import app.contract.MessageStatusView;
import app.presenter.MessagePresenter;
import app.util.ToastUtils;

import event.IndexEvent;
import event.MessageDetailEvent;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 直播页面基类：负责直播中的消息列表与消息发送，直播控制由子类实现
 */
public abstract class StreamActivity extends ToolbarActivity<MessagePresenter>  implements MessageStatusView {

    /**
     * Null until setupRecycler runs, so the event handler below relies on initData2 having run
     * first.
     */
    public LiveRecyclerAdapter liveAdapter;

    @BindView(R.id.mLiveCamera)
    public   ImageView mLiveCamera;
    @BindView(R.id.mEndLive)
    public ImageView mEndLive;
    @BindView(R.id.mLiveStatus)
    public TextView mLiveStatus;
    @BindView(R.id.mLiveTime)
    public   Chronometer mLiveTime;
    @BindView(R.id.mLiveStatusLayout)
    public   LinearLayout mLiveStatusLayout;
    @BindView(R.id.mEditLayout)
    public LinearLayoutCompat mEditLayout;
    @BindView(R.id.mSharedLayout)
    public RelativeLayout mSharedLayout;
    @BindView(R.id.mNetworkStatus)
    public   TextView mNetworkStatus;
    @BindView(R.id.mShareLive)
    public   ImageView mShareLive;
    @BindView(R.id.mLiveRecycler)
    public RecyclerView mLiveRecycler;
    @BindView(R.id.mLiveEdit)
    public   EditText mLiveEdit;
    @BindView(R.id.mStartStopButton)
    public   TextView mStartStopButton;
    @BindView(R.id.mLiveWindow)
    public   ImageView mLiveWindow;

    /**
     * Handed to the adapter in setupRecycler, which then adds rows to the list it was given.
     */
    public List<MessageInfo>  messages = new ArrayList<>();
    public boolean isLive;
    public boolean autoScroll = true;
    /**
     * Set to true on every exit attempt, whether or not canExit lets it through; nothing here
     * resets it.
     */
    public boolean finishRequested = false;
    public boolean windowEnter;
    public boolean inviteLive;
    public  String    url;
    /**
     * Falls back to -1, and startTime to 0, when the launching intent lacks that extra.
     */
    public int     cameraId = -1;
    public long    startTime;
    public MessageSession messageSession;
    public String  messageSessionId;
    // 当前直播所属的消息会话 id
    public    static String currentSessionId="";


    /**
     * Extras missing from the intent leave the defaults in place; the session id fields are only
     * filled when a MessageSession was passed.
     */
    public void readIntent(Intent intent) {
        url = intent.getStringExtra("url");
        windowEnter = intent.getBooleanExtra("windowEnter", false);
        cameraId = intent.getIntExtra("cameraId", -1);
        startTime = intent.getLongExtra("time", 0);
        messageSession=(MessageSession) intent.getSerializableExtra("MessageSession");
        if (messageSession != null) {
            messageSessionId = messageSession.getMessageSessionId();
            messageSession.getMessageSessionType();
            Logger2.log("StreamActivity", "messagesession:" + messageSession.toString());
            // Static, so the value is shared by every instance and keeps the last session id set
            // here; a launch without a session does not clear it.
            currentSessionId=messageSessionId;
        }
        inviteLive = intent.getBooleanExtra("inviteLive", false);
    }


    @Override
    public boolean isEventBusEnabled() {
        // Returning true opts this screen in to the event bus that the two @Subscribe handlers
        // below depend on.
        return true;
    }


    @Override
    public void onBackPressed() {
        Logger2.log("StreamActivity", "onBackPressed ");
        // A first back press only closes the text editor and restores the share bar; only a later
        // press goes on to try to leave.
        if (mEditLayout.getVisibility() == View.VISIBLE) {
            mEditLayout.setVisibility(View.INVISIBLE);
            mSharedLayout.setVisibility(View.VISIBLE);
            return;
        }

        finishRequested = true;

        if (canExit()) {
            super.onBackPressed();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Logger2.log("StreamActivity", "onKeyDown onBackPressed ");
        }
        // Only logs; the key is passed on unchanged, so back handling stays in onBackPressed.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Subclasses override this to veto leaving, for example while a stream is still running; the
     * base always allows it.
     */
    public boolean canExit() {
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveMonitorEvent(IndexEvent indexEvent) {
        if (indexEvent == null)
            return;
        Logger2.log("StreamActivity", "收到了停止直播的消息");

        // Index 4 means the live stream stopped and calls onLiveStopped; any other index, say 2,
        // is treated as a status change.
        if (indexEvent.getIndex() == 4) {
            onLiveStopped();
        } else {
            onLiveStatusChanged();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLiveReceiveMsgEvent(MessageDetailEvent event) {
        if (event == null || event.getMessage() == null)
            return;
        Logger2.log("StreamActivity", "收到了新的消息");

        liveAdapter.addData(event.getMessage());
        // The adapter now holds n rows, so index n - 1 is the message just added; for 5 rows it
        // scrolls to index 4.
        mLiveRecycler.scrollToPosition(liveAdapter.getData().size() - 1);
    }

    public void onStartStopClicked() {

    }

    public void onShareLiveClicked() {

    }

    public void onLiveStatusChanged() {

    }

    public void onLiveStopped() {

    }

    @OnClick({R.id.mStartStopButton, R.id.mLiveWindow, R.id.mEndLive, R.id.mNetworkStatus, R.id.mShareLive, R.id.mEditToggle, R.id.mSend})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mStartStopButton:
                onStartStopClicked();
                break;
            case R.id.mLiveWindow:
                // Disabled before the hook runs so further taps do not reach this case; nothing in
                // this class enables it again.
                mLiveWindow.setEnabled(false);
                onWindowClicked();
                break;
            case R.id.mEndLive:
                finishRequested = true;
                if (canExit()) {
                    finish();
                }
                break;
            // Listed among the bound ids, but a click here has no effect.
            case R.id.mNetworkStatus:
                break;
            case R.id.mShareLive:
                onShareLiveClicked();
                break;
            case R.id.mEditToggle:
                // Swaps the share bar for the input row, the reverse of what onBackPressed does.
                mSharedLayout.setVisibility(View.INVISIBLE);
                mEditLayout.setVisibility(View.VISIBLE);
                focusAndShowKeyboard(mLiveEdit);
                break;
            case R.id.mSend:
                // Checks run in order: empty text, then offline user, then length, so an empty box
                // never shows the offline toast.
                String editText = mLiveEdit.getText().toString();
                if (TextUtils.isEmpty(editText)) {
                    return;
                }
                LoginUserCfg cfg = EslEngine.getInstance().getLoginUserCfg();
                if (cfg == null || !cfg.isOnline()) {
                    ToastUtils.show(this, getString(R.string.offline));
                    return;
                }
                // A 255-character message is rejected and left in the box, while 254 characters
                // are sent.
                if (editText.length() > 254) {
                    ToastUtils.show(this, getString(R.string.toast_edittext_max_256));
                    return;
                }
                // The box is cleared before sending; the text goes out from the captured string,
                // and it is shown in the list only once setMessageStatus reports success.
                mLiveEdit.setText("");
                presenter.sendTextMessage(messageSession, editText);
                break;
        }
    }

    public void onWindowClicked() {

    }

    /**
     * Final so subclasses cannot change how the message list and its adapter are built.
     */
    public final void setupRecycler() {
        mLiveRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Fixed size tells RecyclerView that new rows do not change the list view's own size, so
        // it can skip relaying out the parent.
        mLiveRecycler.setHasFixedSize(true);
        liveAdapter = new LiveRecyclerAdapter(R.layout.holder_live_message, messages);
        mLiveRecycler.setAdapter(liveAdapter);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        // The presenter and the adapter must both exist before any callback arrives.
        presenter = new MessagePresenter(StreamActivity.this,this);
        setupRecycler();
    }

    @Override
    public void showMessageStatus(List<MessageInfo> messages) {
        // The binding's unbind sets mLiveRecycler to null, so a callback that arrives after
        // teardown is dropped instead of touching cleared views.
        if(mLiveRecycler!=null&&liveAdapter!=null) {
            liveAdapter.addData(messages);
            mLiveRecycler.scrollToPosition(liveAdapter.getData().size() - 1);
        }

    }

    @Override
    public void setMessageStatus(MessageInfo messageInfo, boolean bCommand, boolean success) {
        Logger2.log("StreamActivity", "消息发送成功:" + success);
        // Failed sends are only logged and never appear in the list.
        if (!success) {
            return;
        }
        if (mLiveRecycler == null || liveAdapter == null) {
            return;
        }
        liveAdapter.addData(messageInfo);
        mLiveRecycler.scrollToPosition(liveAdapter.getData().size() - 1);
    }
}
