/*
 * Renders a file message: the name comes from the local path, else from a JSON content map of file
 * name to size, else from the send-side local path, and the extension picks the icon. Incoming and
 * outgoing messages mirror the progress area and the icon. For an incoming message, a path in the
 * download folder is derived from the name and passed to setLocalPathIfEmpty, unless a download is
 * flagged with no running task. A click opens the file if it exists, otherwise opens
 * FilePreviewActivity for incoming messages or shows a toast for outgoing ones.
 */
package app.chat.holder;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.LogUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calritra.workspace.UI.activity.FilePreviewActivity;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.okgo.HTTPUtils;

import log.Logger2;
import app.util.FileOpener;
import app.util.ToastUtils;

import java.io.File;
import java.util.List;
import java.util.Map;

public class FileHolder extends BaseMessageHolder {
    public MessageInfo message3;
    public LinearLayout progressLayout;
    public ImageView iconView;
    public TextView nameText2;
    public TextView sizeText;
    public FrameLayout container;

    public FileHolder(Context context, View item) {
        super(context, item);
    }

    /**
     * bindContent replaces this map with the message's own, so it only lasts until the first bind.
     */
    public FileHolder(Context context, View item, Map<String, String> extendedDataMap) {
        super(context, item);
        this.extendedData = extendedDataMap;
    }

    @Override
    public int getLayoutId() {
        return 2131493104;
    }

    @Override
    public void initViews() {
        nameText2 = findViewById(2131297715);
        sizeText = findViewById(2131297717);
        container = findViewById(2131297079);
        progressLayout = findViewById(2131297080);
        iconView = findViewById(2131296827);

    }

    @Override
    public void bindContent(List<MessageInfo> data, int position) {
        message3 = data.get(position);

        extendedData = message3.getExtendedDataMap();

        String localPath = message3.getLocalPath();

        String fileName = "";
        if (!TextUtils.isEmpty(localPath)) {//先看本地路径
            fileName = lastSegment(localPath);
            nameText2.setText(fileName);
        }

        String messageContent = message3.getContent();//消息内容
        if (extendedData != null && message3.getMessageContentType() == 29) {//转发的合并消息
            // A missing SourceContent key keeps the message's own content.
            String extInfo = extendedData.get("SourceContent");
            if (extInfo != null) {
                messageContent = extInfo;
            }
        }
        // Cleared first so a recycled holder does not keep the previous message's size.
        sizeText.setText("");
        Logger2.i("FileHolder", "messageContent:" + messageContent);
        if (!TextUtils.isEmpty(messageContent)) {

            try {
                Gson gson = new Gson();
                // The content is expected to be a JSON object mapping file name to size, such as
                // {"a.pdf":"1.2 MB"}.
                Map<String, String> myMap = gson.fromJson(messageContent, new TypeToken<Map<String, String>>() {
                }.getType());
                //最后2个參数代表key和value的类型

                if (!TextUtils.isEmpty(fileName)) {
                    // When the known name is not a key, the first value in the map is shown as the
                    // size.
                    if (myMap.get(fileName) == null) {
                        String next = myMap.values().iterator().next();
                        Logger2.i("FileHolder", "next:" + next);
                        sizeText.setText(next + "");
                    } else {
                        sizeText.setText(myMap.get(fileName) + "");
                    }

                } else {
                    // With no name yet, each entry overwrites the name and size, so the last entry
                    // in the map wins.
                    for (String str : myMap.keySet()) {
                        fileName = str;
                        nameText2.setText(str);
                        sizeText.setText(myMap.get(str) + "");
                    }

                }
                Logger2.i("FileHolder", "myMap:" + myMap.toString() + "  ,fileName:" + fileName);
            } catch (Exception e) {
                // Any parsing or lookup failure is caught here, and the name and size stay as
                // already set.
                e.printStackTrace();
            }


        }

        if (TextUtils.isEmpty(fileName)) {
            //没有名字就从本地路径找
            fileName = lastSegment(message3.getSendMessageFileLocalPath());
            nameText2.setText(fileName);
        }

        if (message3.isComeMessage()) {

            setGravity(progressLayout, Gravity.CENTER_VERTICAL | Gravity.LEFT);


            setGravity(iconView, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            {
                if (message3.isComeMessage()) {
                    String downloadName = downloadName(fileName);
                    if (TextUtils.isEmpty(localPath) && !TextUtils.isEmpty(downloadName)) {
                        // Example: name report.pdf with no local path gives the external storage
                        // directory plus /scc_talk/Download/report.pdf.
                        localPath = Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + downloadName;
                    }
                    // A message flagged as downloading with no task under its key keeps its local
                    // path unset; otherwise the derived path is offered to setLocalPathIfEmpty.
                    if (message3.isDownloading() && !HTTPUtils.hasDownloadTask(message3.getMessageSessionTime() + message3.getMessageId())) {
                        Logger2.i("BaseHolder", "本地的文件不存在,需要下载");
                        nameText2.setText(fileName);
                    } else {
                        setLocalPathIfEmpty(message3, localPath);
                    }
                }

            }
        } else {
            setGravity(progressLayout, Gravity.CENTER_VERTICAL | Gravity.RIGHT);
            setGravity(iconView, Gravity.CENTER_VERTICAL | Gravity.LEFT);

        }
        container.setBackgroundResource(2131231253);
        setFileIcon(fileName);
    }

    @Override
    public void updateDownloadState(MessageInfo item) {
        if (item.isDownloadFail()) {
            failIcon.setVisibility(View.VISIBLE);
        } else {
            failIcon.setVisibility(View.GONE);
        }

        // The progress bar needs both the downloading flag and a live task, and the task key comes
        // from the bound message, not from the argument.
        if (item.isDownloading() && HTTPUtils.hasDownloadTask(message3.getMessageSessionTime() + message3.getMessageId())) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    private static String downloadName(String fileName) {
        // Strips directories with File.getName and rejects empty, "." and "..", so a derived path
        // ends in one plain name under the download folder: "a/b/report.pdf" gives "report.pdf".
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        String name = new File(fileName).getName();
        if (".".equals(name) || "..".equals(name)) {
            return "";
        }
        return name;
    }

    public final void setFileIcon(String name) {
        // The extension runs from the last dot and is lowercased, so "Report.PDF" matches ".pdf";
        // a name with no dot, or with an unlisted extension, gets the default icon.
        int idx = name.lastIndexOf('.');
        if (idx != -1) {
            String ext = "" + name.subSequence(idx, name.length());
            ext = ext.toLowerCase();
            LogUtil.d("FileHolder", "ext:" + ext);
            if (ext.equals(".text") || ext.equals(".txt")) {
                iconView.setImageResource(2131231073);
            } else if (ext.equals(".zip") || ext.equals(".7z") || ext.equals(".tar") || ext.equals(".rar")) {
                iconView.setImageResource(2131231076);
            } else if (ext.equals(".ppt") || ext.equals(".pptx")) {
                iconView.setImageResource(2131231072);
            } else if (ext.equals(".doc") || ext.equals(".docx")) {
                iconView.setImageResource(2131231069);
            } else if (ext.equals(".xls") || ext.equals(".xlsx")) {
                iconView.setImageResource(2131231075);
            } else if (ext.equals(".pdf")) {
                iconView.setImageResource(2131231070);
            } else if (ext.equals(".apk")) {
                iconView.setImageResource(2131231066);
            } else {
                iconView.setImageResource(2131231074);
            }
        } else {
            iconView.setImageResource(2131231074);
        }
    }

    @Override
    public void onItemClick() {

        String localPath = message3.getLocalPath();

        // Without a local path, incoming messages open the preview with the name shown on screen,
        // and outgoing ones only get a toast.
        if (TextUtils.isEmpty(localPath)) {//先看本地路径

            String name = nameText2.getText().toString();
            if (message3.isComeMessage()) {
                FilePreviewActivity.start(context, message3, name);
            } else {

                ToastUtils.showMessage(context, context.getString(2131886630));
            }
            return;

        }
        String fileName = lastSegment(localPath);
        // Incoming files are looked up in the download folder by name, whatever directory the
        // stored local path names.
        if (message3.isComeMessage()) {
            String downloadName = downloadName(fileName);
            localPath = TextUtils.isEmpty(downloadName) ? ""
                    : Environment.getExternalStorageDirectory() + "/scc_talk/Download/" + downloadName;
        }
        if (TextUtils.isEmpty(localPath)) {
            ToastUtils.showMessage(context, context.getString(2131886630));
            return;
        }

        File file = new File(localPath);
        // When the file is missing, incoming messages go to the preview screen with the file name,
        // and outgoing ones get a toast.
        if (!file.exists()) {
            if (message3.isComeMessage()) {
                FilePreviewActivity.start(context, message3, fileName);
            } else {

                ToastUtils.showMessage(context, context.getString(2131886630));
            }
            return;
        }
        onPostBind();
        FileOpener.openFile(context, fileName, localPath);
    }
}
