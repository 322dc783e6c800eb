/*
 * Displays a live-broadcast invitation tip and, when an incoming invitation is clicked, opens the
 * stream player. bindContent stores the message and picks the text and bubble background by
 * direction. onItemClick reuses that stored message, checks the busy state and the session status,
 * then derives the stream URL. The URL is either the raw content or the base URL from a JSON
 * payload, and it is passed to PullStreamActivity2 with a session built from the message.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.BusyChecker;
import app.util.ToastUtils;
import log.Logger2;

import com.google.gson.Gson;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.live.PullStreamActivity2;
import com.calritra.workspace.bean.LiveBeanJson;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;

import app.esl.listener.MessageHelper;

import java.util.List;

public class LiveHolder extends BaseMessageHolder {
    //界面
    public TextView statusText;
    public LinearLayout bubble;
    //数据
    public MessageInfo message;
    /**
     * Supplied at construction and used only to refuse opening the stream when its status marks it
     * removed. A null session skips that check.
     */
    public MessageSession session;

    public LiveHolder(Context context, View itemView, MessageSession session) {
        super(context, itemView);
        this.session = session;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_tip;
    }

    @Override
    public void initViews() {
        statusText = findViewById(R.id.tv_tip_title);
        bubble = findViewById(R.id.container);
        ImageView image = findViewById(R.id.image);
    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        message = infos.get(post);
        if (message.isComeMessage()) {
            statusText.setText(context.getString(R.string.live_invite));
            bubble.setBackgroundResource(R.drawable.bubble_callvideo_bg);
        } else {

            statusText.setText(context.getString(R.string.invited_to_view_live_broadcast));
            bubble.setBackgroundResource(2131231256);
        }


    }

    @Override
    public void onItemClick() {
        // Only incoming invitations with non-empty content react to clicks. onPostBind runs before
        // the busy and removed-session checks, so it happens even when opening is then refused.
        if (message.isComeMessage() && !TextUtils.isEmpty(message.getContent())) {
            onPostBind();

            if (BusyChecker.isBusy(true)) {
                return;
            }

            if (session != null && session.getStatus() == MessageSession.MESSAGE_SESSION_REMOVE) {
                ToastUtils.showError(context, context.getString(R.string.tip_toast_session_removed));
                return;
            }

            // Content containing both braces is parsed as a LiveBeanJson and its base URL replaces
            // the raw content. Appending "" turns a null base URL into the text "null". Any other
            // content is used directly as the URL.
            String url = message.getContent();

            if (message.getContent() != null) {
                if (message.getContent().contains("{") && message.getContent().contains("}")) {
                    Gson gson = new Gson();
                    LiveBeanJson liveBeanJson = gson.fromJson(message.getContent(), LiveBeanJson.class);
                    if (liveBeanJson != null) {
                        url = liveBeanJson.getBaseUrl() + "";
                    }
                }
            }

            Logger2.info("BaseHolder", "content:    ===" + url + "===");
            // The session handed to the player is converted from the message itself, not taken
            // from the constructor's session field.
            MessageSession messageSession = MessageHelper.toMessageSession(message);
            PullStreamActivity2.start(context, url, messageSession);
        }
    }


}
