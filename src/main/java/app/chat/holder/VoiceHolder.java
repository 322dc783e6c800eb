/*
 * Shows an intercom voice message bubble and plays its audio file in a dialog on click.
 * bindContent styles the bubble by direction, then resolves localPath from the message's send-file
 * path. Incoming audio is looked up by file name under the external storage download folder and
 * downloaded when absent; outgoing audio uses the message's local path. onItemClick reads the same
 * localPath and message, so it acts on the latest bind.
 */
package app.chat.holder;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.dialog.AudioPlayDialog;
import app.util.BusyChecker;
import app.util.ToastUtils;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.MessageInfo;

import java.io.File;
import java.util.List;

public class VoiceHolder extends BaseMessageHolder  {
    //界面
    public TextView label;
    public LinearLayout bubble;
    //数据
    public MessageInfo message;
    public String localPath;

    public VoiceHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bubble_chat_voip_layout;
    }

    @Override
    public void initViews() {
        label = findViewById(R.id.content);
        bubble = findViewById(R.id.container);
    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        message = infos.get(post);
        label.setText("对讲语音");
        if (message.isComeMessage()) {
            label.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.black));
            bubble.setBackgroundResource(R.drawable.bubble_callvideo_bg);
            // For incoming messages onPostBind runs at bind time and runs again in onItemClick
            // once playback opens.
            onPostBind();
        } else {
            label.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.white));
            bubble.setBackgroundResource(R.drawable.bubble_callvideo1_bg);
        }


        String sendMessageFileLocalPath = message.getSendMessageFileLocalPath();

        // Without a file path nothing is resolved or downloaded, and localPath is cleared.
        if (sendMessageFileLocalPath == null) {
            localPath = null;
            return;
        }

        // Only the last path segment is kept, so incoming audio is located by file name alone. Two
        // messages with the same file name resolve to the same local file.
        String audioFileName = lastSegment(sendMessageFileLocalPath);
        if (message.isComeMessage()) {//接收
            localPath = Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + audioFileName;
            if (!fileExists(localPath)) {
                //下载音频文件
                download(message, audioFileName);
            } else {
                // An existing file on a message still flagged as downloading means the download
                // has finished. The flag is cleared and the status icons refreshed before the path
                // is recorded on the message.
                if (message.isDownloading()) {
                    message.setDownloading(false);
                    updateDownloadState(message);
                }

                setLocalPathIfEmpty(message, localPath);
            }
        } else {//自己发出去的

            // Outgoing playback depends entirely on the message's local path. If that path is null
            // or empty, clicks do nothing.
            localPath = message.getLocalPath();

        }

    }

    @Override
    public void onItemClick() {
        // Checks run in order: busy state, then a known path, then file existence. A missing file
        // shows a toast instead of opening the player.
        if (BusyChecker.isBusy(true)) {
            return;
        }

        if (TextUtils.isEmpty(localPath)) {
            return;
        }

        File file = new File(localPath);
        if (!file.exists()) {
            ToastUtils.show(context, context.getString(R.string.tip_file_not_exist));
        } else {
            AudioPlayDialog audioPlayDialog = new AudioPlayDialog(context, R.style.campare_dialog, localPath);
            audioPlayDialog.show();

            if (message.isComeMessage()) {
                onPostBind();
            }
        }
    }

    @Override
    public void onLongClick2(View v) {

    }
}
