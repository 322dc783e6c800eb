/*
 * Shows a chat bubble with one message text and a fixed avatar image. initViews finds the views,
 * sets the avatar and gives each of the two text views its own fixed colour once. bindContent then
 * shows only one of the two text views, chosen by whether the message was received, and sets a
 * matching bubble background. A click reaches the base holder only when BusyChecker reports not
 * busy.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;
import com.zxing.R;

import java.util.List;

import app.util.BusyChecker;

public class DualTextAvatarHolder extends BaseMessageHolder {
    public RelativeLayout bubbleLayout;
    public ImageView avatar;
    public TextView incomingText, outgoingText;

    public DualTextAvatarHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return 2131493032;
    }

    @Override
    public void initViews() {
        avatar = (ImageView) findViewById(R.id.avatar_image);
        incomingText = (TextView) findViewById(R.id.content);
        outgoingText = (TextView) findViewById(R.id.content2);
        bubbleLayout = (RelativeLayout) findViewById(R.id.bubble_layout);


        avatar.setImageResource(2131231199);
        incomingText.setTextColor(SCCAPP.instance.getResources().getColor(2131099710));
        outgoingText.setTextColor(SCCAPP.instance.getResources().getColor(2131100134));
    }

    @Override
    public void onItemClick() {
        // When isBusy returns true the tap is dropped before it reaches the base click handling.
        if (BusyChecker.isBusy(true)) {
            return;
        }
        super.onItemClick();
    }

    @Override
    public void bindContent(List<MessageInfo> dataList, int position) {
        // The MessageInfo item is assigned to a Message variable, so MessageInfo must be a Message
        // subtype; position must be a valid index into dataList.
        Message message = dataList.get(position);
        if (message.isComeMessage()) {
            incomingText.setVisibility(View.VISIBLE);
            incomingText.setText(message.getContent());

            outgoingText.setVisibility(View.GONE);
            bubbleLayout.setBackgroundResource(2131231254);

        } else {
            outgoingText.setVisibility(View.VISIBLE);
            outgoingText.setText(message.getContent());

            incomingText.setVisibility(View.GONE);

            bubbleLayout.setBackgroundResource(2131231255);
        }
    }
}
