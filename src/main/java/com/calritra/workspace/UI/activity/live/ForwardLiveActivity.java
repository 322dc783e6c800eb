/*
 * Hosts a picker for forwarding a live stream link as a chat message. The static start() puts the
 * link, the streamer's name and a MessageSession into the Intent. initData2 reads them back into
 * fields and, on a fresh launch, shows ForwardSelectorFragment in the container. When a target is
 * picked, sendForwardMessages checks the input and the login, builds a JSON payload from the
 * fields, and passes one MessageInfo per recipient to sendMessage. A send result of 1 finishes the
 * activity. A result of 2 goes through onForwardFailed, which reports false to the ForwardCallback
 * on the UI thread.
 */
package com.calritra.workspace.UI.activity.live;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.Gson;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.selector.ForwardSelectorFragment;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.IntercomGroup;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import callback.MessageSendCallback;

import app.esl.listener.MessageHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import log.Logger2;

import support.SupportFragment;

import app.util.AccountUtil;
import app.util.ToastUtils;

public class ForwardLiveActivity extends FragmentationActivity {

    /**
     * Set from the "liveUrl" extra in initData2 and written as "forwardUrl"; because of the "" +
     * concatenation, a missing extra is sent as the text "null".
     */
    public String liveUrl;
    public String liveUsername;
    /**
     * Read back with getSerializableExtra and a cast, then handed to the selector fragment.
     */
    public MessageSession messageSession;


    @Override
    public void onBackPressed2() {
        // The top fragment is only logged; back handling reaches the superclass whichever fragment
        // is on top.
        SupportFragment topFragment = getTopFragment();
        Logger2.info("UIActivity", "topFragment:" + topFragment);
        if (topFragment != null) {
            if (topFragment instanceof ForwardSelectorFragment) {
            }
        }
        super.onBackPressed2();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_folder;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        detachView();
        super.onDestroy();
    }

    /**
     * The extra keys here must match the ones initData2 reads, or the fields end up null.
     */
    public static void start(Context context, String liveUrl, MessageSession messageSession, String username) {
        Intent intent = new Intent(context, ForwardLiveActivity.class);
        intent.putExtra("liveUrl", liveUrl);
        intent.putExtra("liveUsername", username);
        intent.putExtra("messageSession", messageSession);
        context.startActivity(intent);
    }

    @Override
    public void initData2(@Nullable Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        Intent intent = getIntent();
        liveUrl = intent.getStringExtra("liveUrl");
        liveUsername = intent.getStringExtra("liveUsername");
        messageSession = (MessageSession) intent.getSerializableExtra("messageSession");
        Logger2.info("UIActivity", "mLiveUrl: " + liveUrl + "  " + messageSession);
        // After recreation the fragment manager restores the existing selector, so attaching only
        // on a fresh start keeps a second one from stacking in fl_container.
        if (savedInstanceState == null) {
            attachFragment(R.id.fl_container, ForwardSelectorFragment.newInstance(messageSession));
        }
        // Passing true as the second argument makes fragments in child managers trigger the log
        // too.
        getSupportFragmentManager().registerFragmentLifecycleCallbacks(
                new FragmentManager.FragmentLifecycleCallbacks() {
                    @Override
                    public void onFragmentCreated(@NonNull FragmentManager fm, @NonNull Fragment f, @Nullable Bundle savedInstanceState) {
                        super.onFragmentCreated(fm, f, savedInstanceState);
                        Logger2.info("UIActivity", "onFragmentCreated :" + savedInstanceState);
                    }
                },true
        );

    }

    /**
     * The first two checks tie sessionType 1 to a group and 0 to a user list, but the later
     * dispatch depends only on whether intercomGroup is null. For example, sessionType 0 with a
     * non-null group sends to the group.
     */
    public void sendForwardMessages(int sessionType, IntercomGroup intercomGroup, List<DepartmentUser> departmentUserList, ForwardLiveActivity.ForwardCallback callback) {
        EslEngine esl = EslEngine.getInstance();
        LoginUserCfg loginUser = esl.getLoginUserCfg();
        if (sessionType == 1 && intercomGroup == null) {
            callback.onResult(false);
            return;
        }
        if (sessionType == 0 && departmentUserList == null) {
            callback.onResult(false);
            return;
        }
        // A missing login config or an offline login reports false and also shows the
        // disconnection toast; failed target checks show no toast.
        if (loginUser == null || !loginUser.isOnline()) {
            callback.onResult(false);
            ToastUtils.showLong(this, getString(R.string.server_disconnection));
            return;
        }
        onHide();
        // The payload is a JSON object with the keys forwardUrl and forwardMassage, serialized by
        // Gson; the second value is a Chinese sentence built around liveUsername.
        Map<String, String> map = new HashMap<>();
        map.put("forwardUrl", "" + liveUrl);
        map.put("forwardMassage", "转发了" + liveUsername + "的视频回传");
        String contents = new Gson().toJson(map);
        Logger2.info("UIActivity", "content: " + contents);
        MessageInfo messageInfo = new MessageInfo();
        messageInfo.setFromName(loginUser.getDisplayname());
        messageInfo.setFromUid("" + loginUser.getSccid());
        messageInfo.setMessageSessionTime(System.currentTimeMillis());
        // The content type is 23, and comeMessage false marks the message as outgoing.
        messageInfo.setMessageContentType(23);
        messageInfo.setComeMessage(false);
        messageInfo.setContent(contents);
        messageInfo.setUniqueMark(AccountUtil.getUniqueMark(this));
        messageInfo.setRemotePath("");
        // A group target gets session type 1, with the name and id taken from the group, and is
        // sent once.
        if (intercomGroup != null) {
            messageInfo.setToName(intercomGroup.getGroupName());
            messageInfo.setToUid("" + intercomGroup.getGroupId());
            messageInfo.setMessageSessionName(intercomGroup.getGroupName());
            messageInfo.setMessageSessionId("" + intercomGroup.getGroupId());
            messageInfo.setMessageSessionType(1);
            sendMessage(messageInfo, callback);
        } else {
            // Each user is sent in turn after the recipient and session fields are overwritten; an
            // empty list sends nothing and never calls the callback.
            messageInfo.setMessageSessionType(0);
            for (int i = 0; i < departmentUserList.size(); i++) {
                DepartmentUser departmentUser = departmentUserList.get(i);
                messageInfo.setToName(departmentUser.getDisplayName());
                messageInfo.setToUid("" + departmentUser.getSccid());
                messageInfo.setMessageSessionName(departmentUser.getDisplayName());
                messageInfo.setMessageSessionId("" + departmentUser.getSccid());
                sendMessage(messageInfo,callback);
            }
        }
    }

    /**
     * Success is signalled by a toast and finish(), not through the callback. State 2 goes to the
     * failure path, and any other state is ignored.
     */
    public final void sendMessage(MessageInfo message, final ForwardLiveActivity.ForwardCallback callback) {
        MessageHelper.sendMessage(message, new MessageSendCallback() {
            @Override
            public void onSendResult(int state, MessageInfo messageInfo) {
                if (state == 1) {
                    ToastUtils.showLong(ForwardLiveActivity.this, getString(R.string.send_sccess));
                    finish();
                } else if (state == 2) {
                    onForwardFailed(callback);
                }
            }
        });
    }

    /**
     * Posts to the UI thread so that detachView, the toast and callback.onResult(false) run there,
     * whatever thread reports the failure.
     */
    public final void onForwardFailed(final ForwardLiveActivity.ForwardCallback callback) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                detachView();
                ToastUtils.showLong(ForwardLiveActivity.this, getString(R.string.send_failed));
                callback.onResult(false);
            }
        });
    }

    /**
     * Receives false on a failed check, an offline login or a failed send.
     */
    public interface ForwardCallback {
        void onResult(boolean success);
    }

}
