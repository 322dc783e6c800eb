/*
 * Wraps a ForwardImDialog that lists chats to forward a message to, and titles it with a short
 * label for that message. The message arrives as a sticky SelectorForwardChatEvent on the main
 * thread, so it may come before or after onCreateDialog. Both paths call updateContent, which does
 * nothing until the inner dialog exists. The chat list can likewise be set before creation, when
 * it waits in chatList, or after, when it goes straight to the inner dialog. A Boolean result from
 * the inner dialog is passed on through ForwardListener.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calritra.workspace.UI.dialog.ForwardImDialog;
import com.calritra.workspace.bean.ChatBean;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.SelectorForwardChatEvent;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import log.Logger2;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 选择聊天框
 */
public class ForwardChatDialog extends BaseDialogFragment {

    public ForwardImDialog dialog;

    public MessageInfo messageInfo;

    public List<ChatBean> chatList;

    public interface ForwardListener {
        void onForward(int forwardType, boolean hasLimit);
    }

    public ForwardListener listener;


    public void setChatList(List<ChatBean> chatList) {
        if (dialog != null) {
            dialog.setChatList(chatList);
        } else {
            this.chatList = chatList;
        }
    }

    public static ForwardChatDialog newInstance() {
        Bundle args = new Bundle();
        ForwardChatDialog dialog = new ForwardChatDialog();
        dialog.setArguments(args);
        return dialog;
    }


    /**
     * Because the subscription is sticky, the last posted event is also delivered on registration.
     * Events without a MessageInfo are ignored and the previous message is kept.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onSelectorForwardChatEvent(SelectorForwardChatEvent event) {
        if (event != null && event.getMessageInfo() != null) {
            this.messageInfo = event.getMessageInfo();
            updateContent();
            Logger2.log("_BaseFragmentDialog", "粘性事件:" + messageInfo.toString());
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, 2131952093);
    }

    @Override
    public boolean registerEventBus() {
        return true;
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        dialog = new ForwardImDialog(getContext(), chatList);
        dialog.show();
        dialog.initWindow();
        // Only Boolean results are passed on, always with forwardType 1. Any other result type is
        // dropped.
        dialog.setListener(new LayoutDialog.ResultCallback() {
            @Override
            public void onResult(Object data) {
                if (data instanceof Boolean) {
                    if (listener != null) {
                        listener.onForward(1, (Boolean) data);
                    }
                }
            }
        });
        updateContent();
        return dialog;
    }

    public final void updateContent() {
        if (dialog != null) {
            // For type 29 the title comes from the SourceContent and SourceContentType entries
            // rather than from the message's own content.
            if (messageInfo.getMessageContentType() == 29) {
                Map<String, String> data = null;
                // Content that holds both braces is read as a JSON object of strings; otherwise
                // the extended data map is used. Example:
                // {"SourceContent":"hi","SourceContentType":"1"} gives contentType 1, and if there
                // is no label for type 1 the title is "hi".
                if (messageInfo.getContent().contains("{") && messageInfo.getContent().contains("}")) {
                    Type type = new TypeToken<Map<String, String>>() {
                    }.getType();
                    data = new Gson().fromJson(messageInfo.getContent(), type);
                } else {
                    data = messageInfo.getExtendedDataMap();
                }

                String sourceContent = data.get("SourceContent");
                String sourceContentType = data.get("SourceContentType");
                int contentType = 0;
                // A missing type falls back to 0. A non-numeric one makes parseInt throw.
                if (sourceContentType != null) {
                    contentType = Integer.parseInt(sourceContentType);
                }

                String contentShow = Message.getContentShow(getContext(), contentType);
                dialog.setTitle(TextUtils.isEmpty(contentShow) ? sourceContent + "" : contentShow);
            } else {
                String content = messageInfo.getContent();
                String contentShow = Message.getContentShow(getContext(), messageInfo.getMessageContentType());
                dialog.setTitle(TextUtils.isEmpty(contentShow) ? content : contentShow);
            }
        }
    }


    public void setListener(ForwardListener listener) {
        this.listener = listener;
    }

    public static ForwardListener getListener(ForwardChatDialog forwardChatDialog) {
        return forwardChatDialog.listener;
    }
}
