/*
 * Shows a status notification bubble whose text, text colour, background and internal alignment
 * flip with the message direction. Incoming messages get a black label on the left with the icon
 * on the right. Outgoing messages get a white label on the right with the icon on the left. Only
 * fixed strings are shown; the message content is not displayed.
 */
package app.chat.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class StatusHolder extends BaseMessageHolder {
    public TextView statusText;
    public ImageView icon;
    public FrameLayout bubble;
    public MessageInfo message;

    public StatusHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.holder_status;
    }

    @Override
    public void initViews() {
        statusText = findViewById(R.id.tv_tip_title);
        bubble = findViewById(R.id.container);
        icon = findViewById(R.id.image);
    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        // Both branches set the text, colour, background and gravity of each view. A recycled row
        // therefore never keeps styling from the other direction.
        message = infos.get(post);

        if (message.isComeMessage()) {
            statusText.setText(context.getString(R.string.online_status_notification));
            statusText.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.black));
            bubble.setBackgroundResource(R.drawable.bubble_callvideo_bg);
            setGravity(statusText, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            setGravity(icon, Gravity.CENTER_VERTICAL | Gravity.RIGHT);

        } else {
            message.getContent();

            statusText.setText(context.getString(R.string.you_have_set_status_as));
            statusText.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.white));
            bubble.setBackgroundResource(R.drawable.bubble_callvideo1_bg);
            setGravity(statusText, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            setGravity(icon, Gravity.CENTER_VERTICAL | Gravity.LEFT);
        }


    }

    @Override
    public void onItemClick() {

    }


}
