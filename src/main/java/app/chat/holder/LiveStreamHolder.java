/*
 * Shows a forwarded live-stream message: bindContent parses the JSON content for the forwardUrl
 * and forwardMassage keys and shows the message text on a background chosen by direction. A click
 * on an incoming message with content opens PullStreamActivity2 on the stored URL, unless
 * BusyChecker reports busy or the URL is empty.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calritra.workspace.UI.activity.live.PullStreamActivity2;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.MessageSession;
import com.zxing.R;

import app.util.BusyChecker;
import app.esl.listener.MessageHelper;

import java.util.List;
import java.util.Map;

public class LiveStreamHolder extends BaseMessageHolder {

    public TextView contentText;
    public LinearLayout contentLayout;
    public MessageInfo message4;
    public String forwardUrl;
    public String forwardMessage;

    public LiveStreamHolder(Context context, View item) {
        super(context, item);
    }

    @Override
    public void bindContent(List<MessageInfo> data, int position) {

        message4 = data.get(position);
        Gson gson = new Gson();
        // Malformed JSON throws out of bindContent, since nothing here catches it.
        Map<String, String> myMap = gson.fromJson(message4.getContent(), new TypeToken<Map<String, String>>() {
        }.getType());
        //最后2个參数代表key和value的类型
        forwardUrl = null;
        forwardMessage = null;
        if (myMap != null) {
            forwardUrl = myMap.get("forwardUrl");
            forwardMessage = myMap.get("forwardMassage");
        }

        if (message4.isComeMessage()) {
            contentText.setText("" + forwardMessage);
            contentLayout.setBackgroundResource(2131231253);
        } else {
            contentText.setText("" + forwardMessage);
            contentLayout.setBackgroundResource(2131231256);
        }
    }

    @Override
    public int getLayoutId() {
        return 2131493345;
    }

    @Override
    public void initViews() {
        contentText = findViewById(2131297715);
        contentLayout = findViewById(2131297079);
        ImageView imageView = findViewById(R.id.image);
    }

    @Override
    public void onItemClick() {
        if (!message4.isComeMessage()) {
            return;
        }
        if (TextUtils.isEmpty(message4.getContent())) {
            return;
        }
        // onPostBind runs before the busy and URL checks, so it runs even when no stream opens.
        onPostBind();
        //判断是否是忙

        if (BusyChecker.isBusy(true)) {
            return;
        }
        if (TextUtils.isEmpty(forwardUrl)) {//判断url是否存在
            return;
        }
        MessageSession session = MessageHelper.toMessageSession(message4);

        PullStreamActivity2.start(context, forwardUrl, session);
    }
}
