/*
 * Shows a broadcast tip line with no click behaviour. Incoming messages read as the sender name
 * followed by the broadcast-speak string on the incoming bubble background. Outgoing messages show
 * a fixed string resource on a different background.
 */
package app.chat.holder;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class TipHolder extends BaseMessageHolder {
    //界面
    public TextView contentText;
    public LinearLayout bubble;
    public MessageInfo message;

    public TipHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_message_tip;
    }

    @Override
    public void initViews() {
        contentText = findViewById(R.id.tv_tip_title);
        bubble = findViewById(R.id.container);

    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        message = infos.get(post);
        // The message content is never displayed; only the sender name and string resources are
        // shown.
        if (message.isComeMessage()) {
            contentText.setText(message.getFromName() + " " + context.getString(R.string.messgae_broadcast_speak));
            bubble.setBackgroundResource(R.drawable.bubble_callvideo_bg);
        } else {

            contentText.setText(context.getString(R.string.you_just_broadcast));
            bubble.setBackgroundResource(2131231256);
        }
    }

    @Override
    public void onItemClick() {

    }
}
