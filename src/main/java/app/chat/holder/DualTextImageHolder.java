/*
 * Shows a chat bubble with one message text and an avatar, both of which differ for received and
 * sent messages. initViews finds the views and fixes the colours of the two text views once.
 * bindContent then makes exactly one of them visible, fills it with the message content, and sets
 * the bubble background and avatar image for that direction. Clicks reach the base handler only
 * when BusyChecker reports not busy.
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

public class DualTextImageHolder extends BaseMessageHolder {
    public RelativeLayout bubbleLayout;
    public ImageView avatar;
    public TextView incomingText, outgoingText;

    public DualTextImageHolder(Context context, View itemView) {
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

        incomingText.setTextColor(SCCAPP.instance.getResources().getColor(2131099710));
        outgoingText.setTextColor(SCCAPP.instance.getResources().getColor(2131100134));
    }

    @Override
    public void onItemClick() {
        // A true result from isBusy drops the tap.
        if (BusyChecker.isBusy(true)) {
            return;
        }
        super.onItemClick();
    }

    @Override
    public void bindContent(List<MessageInfo> dataList, int position) {

        Message message = dataList.get(position);
        // Both branches set the visibility of both text views, the background and the avatar, so a
        // recycled holder keeps nothing from the message it showed before.
        if (message.isComeMessage()) {
            incomingText.setVisibility(View.VISIBLE);
            incomingText.setText(message.getContent());

            outgoingText.setVisibility(View.GONE);

            bubbleLayout.setBackgroundResource(2131231254);
            avatar.setImageResource(2131231197);
        } else {
            outgoingText.setVisibility(View.VISIBLE);
            outgoingText.setText(message.getContent());

            incomingText.setVisibility(View.GONE);


            bubbleLayout.setBackgroundResource(2131231255);
            avatar.setImageResource(2131231196);
        }
    }
}
