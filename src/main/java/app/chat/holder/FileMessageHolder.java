/*
 * Renders a file message as a playable bubble. A numeric message text is shown in the bubble and,
 * clamped to 5..30, sets the bubble width. Incoming files are looked up in the Download folder on
 * external storage or fetched through the base download; outgoing ones use their stored local
 * path. Tapping opens an AudioPlayDialog for filePath and, for incoming messages, sends the read
 * acknowledgement then, because onBindExtra is emptied so binding alone never acknowledges.
 */
package app.chat.holder;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.AudioPlayDialog;
import app.util.BusyChecker;
import app.util.ClickUtils;
import app.util.ToastUtils;
import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.MessageInfo;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FileMessageHolder extends BaseMessageHolder {

    public TextView contentText;
    public ImageView fileIcon;
    /**
     * Same message as the base field, set again on each bindContent.
     */
    public MessageInfo message2;
    /**
     * Path played on click; empty means there is nothing to play.
     */
    public String filePath = "";
    public FrameLayout contentLayout;
    /**
     * Both constructors set these from the display width: on a 1080-pixel screen maxWidth is 810
     * and minWidth 270.
     */
    public int maxWidth;
    public int minWidth;

    public FileMessageHolder(Context context, View itemView) {
        super(context, itemView);
        WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        maxWidth = (int) (width * 0.75f);
        minWidth = (int) (width * 0.25f);
    }
    public FileMessageHolder(Context context, View itemView, Map<String, String> extendedDataMap) {
        super(context, itemView);
        WindowManager wm1 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm1.getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        maxWidth = (int) (width * 0.75f);
        minWidth = (int) (width * 0.25f);
        extendedData = extendedDataMap;
    }
    /**
     * Runs inside the base constructor, before this class's field initializers; these three fields
     * have none, so the lookups survive, while filePath is set to "" afterwards.
     */
    @Override
    public void initViews() {
        contentText = (TextView) findViewById(R.id.chat_item_content_text);
        fileIcon = (ImageView) findViewById(R.id.chat_item_file_icon_image_view);
        contentLayout = (FrameLayout) findViewById(R.id.chat_item_layout_content);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chatting_item_msg_file;
    }

    @Override
    public void bindContent(List<MessageInfo> messages, int position) {
        message2 = messages.get(position);
        // Set from the message on every bind because updateForward, which runs after bindContent,
        // reads it.
        extendedData = message2.getExtendedDataMap();

        String fileName = message2.getContent();

        if(extendedData != null){
            // 29: forwarded message
            if(message2.getMessageContentType() == 29){
                String sourceContent = extendedData.get("SourceContent");
                if(sourceContent != null){
                    fileName = sourceContent;
                }
            }
        }

        // The width base defaults to 5, and a numeric text is clamped to 5..30; width is minWidth
        // + maxWidth / 60 × base. On a 1080-pixel screen base 5 gives 270 + 67.5 = 337, base 30
        // gives 675, and "90" is clamped to 30.
        int wBase = 5;
        if (!TextUtils.isEmpty(fileName) && ClickUtils.isNumeric(fileName)) {
            contentText.setText("  " + fileName + " '' ");
            wBase = Integer.parseInt(fileName);
            if (wBase < 5) {
                wBase = 5;
            } else if (wBase > 30) {
                wBase = 30;
            }

        }else {
            contentText.setText("");
        }

        String localPath = message2.getSendMessageFileLocalPath();
        // Without a local path the bubble is only sized; nothing is downloaded or made playable.
        if (localPath == null) {
            filePath = "";
            ViewGroup.LayoutParams emptyParams = contentLayout.getLayoutParams();
            emptyParams.width = (int) (minWidth + maxWidth / 60f * wBase);
            contentLayout.setLayoutParams(emptyParams);
            return;
        }

        // Only the last segment of the stored path is used. An incoming file is expected under
        // that name in the Download folder, and a download starts when it is missing there.
        fileName = lastSegment(localPath);
        if (message2.isComeMessage()) {
            contentLayout.setBackgroundResource(R.drawable.image_chat_right);
            filePath=Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + fileName;
            if (!fileExists(filePath)) {
                download(message2, fileName);
            } else {
                // When the file exists, a stale downloading flag is cleared and the icons
                // refreshed; the local path is filled only if still empty.
                if (message2.isDownloading()) {
                    message2.setDownloading(false);
                    updateDownloadState(message2);
                }

                setLocalPathIfEmpty(message2, filePath);
            }

            contentText.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.black));
            setGravity(fileIcon, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            setGravity(contentText, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            fileIcon.setImageResource(R.drawable.audio_owner_white);
        } else {
            contentLayout.setBackgroundResource(R.drawable.image_chat_left);
            filePath=message2.getLocalPath();
            contentText.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.white));
            setGravity(fileIcon, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            setGravity(contentText, Gravity.CENTER_VERTICAL | Gravity.LEFT);
            fileIcon.setImageResource(R.drawable.audio_owner_blue);
        }
        ViewGroup.LayoutParams layoutParams = contentLayout.getLayoutParams();
        layoutParams.width = (int) (minWidth + maxWidth / 60f * wBase);
        contentLayout.setLayoutParams(layoutParams);
    }

    @Override
    public void onItemClick() {
        // Stops when the busy check reports true, when there is no path, or when the file is gone,
        // which shows a toast.
        if (BusyChecker.isBusy(true)) {return;}
        if(TextUtils.isEmpty(filePath)) {return;}
        File file=new File(filePath);
        if (!file.exists()){
            ToastUtils.showToast(context, context.getString(R.string.voice_download_fail));
            return;
        }
        AudioPlayDialog dialog = new AudioPlayDialog(context, R.style.NoFrameDialog, filePath);
        dialog.show();

        // Incoming messages are acknowledged here, on playback, because onBindExtra below is
        // empty.
        if(message2.isComeMessage()){
            onPostBind();
            sendReadAck();
        }
    }

    /**
     * Overrides the base hook so binding an incoming file message sends no read acknowledgement.
     */
    @Override
    public void onBindExtra() {

    }
}
