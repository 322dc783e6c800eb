/*
 * Shows a text message as a bubble with an arrow image. bindContent stores the bound message and
 * prefixes its content with a string that differs for received and sent messages. It also sets the
 * text colour, the bubble background and the gravities of the text and arrow for that direction.
 * initViews must have found the views first, and taps on the row are ignored.
 */
package app.chat.holder;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.MessageInfo;
import com.zxing.R;

import java.util.List;

public class TextMessageHolder extends BaseMessageHolder {
    public TextView contentText;
    public FrameLayout bubbleLayout;
    public ImageView arrowImage;
    public MessageInfo messageInfo;

    public TextMessageHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public void bindContent(List<MessageInfo> dataList, int position) {
        messageInfo = dataList.get(position);
        if (messageInfo.isComeMessage()) {
            contentText.setTextColor(SCCAPP.instance.getResources().getColor(2131099710));
            // The prefix comes from a string resource and the content follows it directly; a null
            // content appends "null".
            contentText.setText(context.getString(2131887215) + messageInfo.getContent());
            bubbleLayout.setBackgroundResource(2131231253);
            // Received messages put the text on the left and the arrow on the right; the sent
            // branch mirrors both.
            setGravity(contentText, Gravity.LEFT | Gravity.CENTER_VERTICAL);
            setGravity(arrowImage, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        } else {
            contentText.setTextColor(SCCAPP.instance.getResources().getColor(2131100134));
            contentText.setText(context.getString(2131887228) + messageInfo.getContent());
            bubbleLayout.setBackgroundResource(2131231255);
            setGravity(contentText, Gravity.RIGHT | Gravity.CENTER_VERTICAL);
            setGravity(arrowImage, Gravity.LEFT | Gravity.CENTER_VERTICAL);
        }
    }

    @Override
    public void initViews() {
        contentText = (TextView) findViewById(R.id.content_text);
        bubbleLayout = (FrameLayout) findViewById(R.id.bubble_layout);
        arrowImage = (ImageView) findViewById(R.id.image);
    }


    @Override
    public void onItemClick() {
    }

    @Override
    public int getLayoutId() {
        return 2131493345;
    }
}
