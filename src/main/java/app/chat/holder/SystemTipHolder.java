/*
 * Renders a centered system tip: an incoming tip is prefixed with the sender name, an outgoing one
 * with a fixed first-person prefix. The row hides the sender name, group name, avatar, right icon,
 * read status and status icons.
 */
package app.chat.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class SystemTipHolder extends BaseMessageHolder {
    public TextView contentText;

    public SystemTipHolder(Context context, View item) {
        super(context, item);
    }

    @Override
    public void showSenderName() {

    }

    @Override
    public void bindContent(List<MessageInfo> data, int position) {
        // MessageInfo is used through its Message type here, which supplies only the direction,
        // the sender name and the content.
        Message message = data.get(position);
        if (message.isComeMessage()) {
            contentText.setText(message.getFromName() + message.getContent());
        } else {
            contentText.setText("我" + message.getContent());
        }

    }

    @Override
    public void updateDownloadState(MessageInfo item) {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void onItemClick() {
    }

    @Override
    public void hideStatusIcons() {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showGroupName(MessageInfo data) {

        groupNameText.setText("");
        groupNameText.setVisibility(View.GONE);

        nameText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
    }

    @Override
    public int getLayoutId() {
        return 2131493092;
    }

    @Override
    public void initViews() {
        contentText = findViewById(2131296721);
    }


    @Override
    public void updateLayoutSide(boolean isComing) {
        readStatusText.setVisibility(View.GONE);
        readStatusText.setText("");
        FrameLayout.LayoutParams mParams = (FrameLayout.LayoutParams) rowLayout.getLayoutParams();
        mParams.gravity = Gravity.CENTER;
        rowLayout.setLayoutParams(mParams);


    }
}
