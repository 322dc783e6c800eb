/*
 * Renders a call-ended message as a centred system line in the chat list and suppresses the usual
 * sender chrome. bindContent picks the text from the message direction and content. showGroupName,
 * hideStatusIcons, updateDownloadState and updateLayoutSide hide the avatar, names, status icons
 * and read status and centre the row, so the item reads as a notice rather than a bubble.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class CallEndHolder extends BaseMessageHolder {
    public TextView textView;

    public MessageInfo message;

    public CallEndHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_system;
    }

    @Override
    public void initViews() {
        textView = findViewById(R.id.tv_tip_title);
    }

    @Override
    public void showSenderName() {

    }

    @Override
    public void onItemClick() {

    }

    /**
     * Incoming messages show the sender name, a space, then the hang-up string. Outgoing content
     * containing both braces is treated as a structured payload and replaced by a fixed literal.
     * Other outgoing content is shown as-is, or the hung-up string is shown when the content is
     * null or empty.
     */
    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        String string;
        String content;
        message = infos.get(post);
        if (message.isComeMessage()) {
            string = context.getString(R.string.your_caller_has_hang_up);
            textView.setText(message.getFromName() + " " + string);
        } else {
            content = message.getContent();

            if (content != null && content.contains("{") && content.contains("}")) {
                textView.setText("我主动结束视频回传");
            } else {
                textView.setText(TextUtils.isEmpty(content) ? context.getString(R.string.hung_up) : content);
            }




        }
    }

    @Override
    public void hideStatusIcons() {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showGroupName(MessageInfo messageInfo) {
        groupNameText.setText("");
        groupNameText.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
    }

    @Override
    public void updateLayoutSide(boolean isLeft) {
        readStatusText.setVisibility(View.GONE);
        readStatusText.setText("");

        // The cast requires rowLayout's params to be FrameLayout params. Gravity is forced to
        // CENTER and the params are reapplied, so the row is centred whatever isLeft says.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rowLayout.getLayoutParams();
        linearParams.gravity = Gravity.CENTER;// 控件的位置
        rowLayout.setLayoutParams(linearParams);
    }

    @Override
    public void updateDownloadState(MessageInfo info) {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
