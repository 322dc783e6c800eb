/*
 * Shows a message's text, with the hint view visible only when the message has a remote path, and
 * always hides the download icons. On click, the session given at creation decides the outcome: if
 * its status is MESSAGE_SESSION_REMOVE only a toast appears; otherwise DingInfoActivity opens for
 * the message bound last.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.calritra.workspace.UI.activity.ding.DingInfoActivity;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.zxing.R;

import log.Logger2;
import app.util.ToastUtils;

import java.util.List;

public class DingHolder extends BaseMessageHolder {


    public MessageInfo currentMessage;
    /**
     * Fixed at construction: ChatAdapter passes its session as it stood when this holder was
     * created, which can be null.
     */
    public MessageSession dingSession;
    public TextView contentText;
    public TextView remoteHint;

    public DingHolder(Context context, View item, MessageSession session2) {
        super(context, item);
        this.dingSession = session2;
    }

    @Override
    public int getLayoutId() {
        return 2131493093;
    }

    @Override
    public void initViews() {
        contentText = findViewById(R.id.content);
        remoteHint = findViewById(2131296458);
    }

    @Override
    public void bindContent(List<MessageInfo> data, int index) {
        currentMessage = data.get(index);
        Logger2.d("BaseHolder", "position:" + index);
        Logger2.d("BaseHolder", "chatInfo:" + currentMessage.toString());
        contentText.setText(currentMessage.getContent());
        if (TextUtils.isEmpty(currentMessage.getRemotePath())) {//没有远程地址标题不显示
            remoteHint.setVisibility(View.GONE);
        } else {
            remoteHint.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void updateDownloadState(MessageInfo data) {
        // This message kind shows no fail icon or progress bar, whatever its download state.
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick() {
        if (dingSession != null && dingSession.getStatus() == MessageSession.MESSAGE_SESSION_REMOVE) {
            ToastUtils.show(context, context.getString(2131886927));
            return;
        }
        // Session type 0 passes getMessageId; any other type passes the group message id as a
        // string, together with the session type, id, name and content type.
        DingInfoActivity.start(context,
                currentMessage.getMessageSessionType() == 0 ? currentMessage.getMessageId() :
                        currentMessage.getGroupMessageId() + "",
                currentMessage.getMessageSessionType() + "", currentMessage.getMessageSessionId(),
                currentMessage.getMessageSessionName(), currentMessage.getMessageContentType());
    }

    @Override
    public void hideStatusIcons() {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

}
