/*
 * Base view holder for one chat message row. The constructor finds the shared row views, inflates
 * the subclass content layout into the content container and sends clicks and long-clicks to the
 * static listener. bind stores the list and position, then runs the shared steps in a fixed order:
 * time header, group and sender names, icon reset, left or right placement with read status,
 * subclass content, forward caption and download icons. download records a pending entry, runs the
 * transfer, and on finish or error updates the message, the database and the listener.
 */
package app.chat.holder;

import android.content.Context;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.chat.ChatItemListener;
import app.database.SipDatabaseHelper;
import log.Logger2;
import app.util.ClickUtils;
import app.util.NameFormatter;
import app.util.TimeFormatter;
import app.util.VideoThumbnails;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.EslRequest;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.MemberInfoActivity3;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.MessageInfo;
import com.calritra.workspace.bean.UndoneMessage;
import com.calritra.workspace.okgo.HTTPUtils;

import callback.DownloadCallback;
import download.DownloadManager;
import task.DownloadTask;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Subclasses supply the content layout, look up its views in initViews and fill them in
 * bindContent; the base class handles everything outside the content container.
 */
public abstract class BaseMessageHolder extends RecyclerView.ViewHolder {

    public TextView forwardText;
    public Context context;
    public TextView timeText;
    public TextView nameText;
    public TextView groupNameText;
    public ImageView avatarView;
    public ImageView rightIcon;
    public FrameLayout contentContainer;
    public LinearLayout rowLayout;
    public ImageView failIcon;
    public ProgressBar progressBar;
    /**
     * The message currently bound; it changes on every rebind, so callbacks that must act on one
     * specific message capture it in a local instead.
     */
    public MessageInfo message;
    public List<MessageInfo> messages;
    /**
     * When null the forward caption is hidden; otherwise its Source* keys drive showForwardSource.
     */
    public Map<String ,String> extendedData;
    public int position;
    /**
     * Static, so one listener serves every holder; click and long-click do nothing while it is
     * null.
     */
    public static ChatItemListener listener;
    public TextView readStatusText;

    /**
     * Used by the anonymous callbacks to read the message the holder shows when they run, not the
     * one bound when they were created.
     */
    public static MessageInfo getMessage(BaseMessageHolder holder) {
        return holder.message;
    }

    /**
     * Row-level views are looked up on itemView, while content views go through the overridden
     * findViewById, which searches only the content container.
     */
    public BaseMessageHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        avatarView = itemView.findViewById(R.id.chat_item_left_icon);
        nameText = itemView.findViewById(R.id.chat_item_layout_content_name_text);
        groupNameText = itemView.findViewById(R.id.group_name_text);
        rightIcon = itemView.findViewById(com.zxing.R.id.right_icon);
        contentContainer = itemView.findViewById(R.id.chat_item_layout_row_content_framelayout);
        rowLayout = itemView.findViewById(R.id.chat_item_layout_row);
        failIcon = itemView.findViewById(R.id.chat_item_send_failed_image_view);
        progressBar = itemView.findViewById(R.id.chat_item_progress_bar);
        timeText = itemView.findViewById(R.id.chat_item_time_text);
        forwardText = itemView.findViewById(R.id.tv_item_forward);
        readStatusText = itemView.findViewById(R.id.tv_read);

        // Inflating only into an empty container keeps an item view whose container already holds
        // content from getting a second copy.
        if (contentContainer.getChildCount() == 0) {
            View.inflate(context, getLayoutId(), contentContainer);
        }
        // This runs inside the super constructor, so subclass fields assigned in initViews must
        // not carry initializers, which would run afterwards and overwrite them.
        initViews();
        rowLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onItemClick();
            }
        });

        rowLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {onLongClick2(v);
                // Returning true consumes the long press, so the row's click listener does not
                // run when the finger lifts.
                return true;
            }
        });
    }

    /**
     * Skips every lookup and listener, so all view fields stay null and a holder built this way
     * must not be bound.
     */
    public BaseMessageHolder(View itemView) {
        super(itemView);
    }

    /**
     * Forwards the long press with the row's current position and message; nothing happens while
     * no listener is set.
     */
    public void onLongClick2(View v){
        if (listener != null) {
            listener.onItemLongClick(v, position, message);
        }

    }

    /**
     * Position and message are stored first because every later step reads them. hideStatusIcons
     * runs before updateLayoutSide so a recycled holder never keeps the icon from its previous
     * message, and bindContent runs before updateForward so a subclass can set extendedData for
     * it.
     */
    public void bind(List<MessageInfo> messages, int position) {
        this.position = position;
        this.message = messages.get(position);
        this.messages = messages;

        showTime(position, timeText);
        showGroupName(message);
        showSenderName();
        hideStatusIcons();
        updateLayoutSide(message.isComeMessage());
        bindContent(messages, position);
        updateForward();
        updateDownloadState(message);

    }

    /**
     * Only incoming messages with read status 1 are acknowledged, with status 2 for the message,
     * sender and recipient. The last id is 0 for session type 0 and the recipient id otherwise;
     * all ids go through Integer.parseInt, so non-numeric values throw.
     */
    public void sendReadAck() {
        if (message.getHaveReadStatus() == 1 && message.isComeMessage()) {
            // Captured because the holder may be bound to another message by the time the result
            // arrives; the database row and status are then still those of the acknowledged
            // message.
            final MessageInfo ackedMessage = message;
            EslEngine.getInstance().getEslRequest().pushIMAck(Integer.parseInt(message.getMessageId()),
                    Integer.parseInt(message.getFromUid()), Integer.parseInt(message.getToUid()),
                    message.getMessageSessionType() == 0 ? 0 : Integer.parseInt(message.getToUid()), 2,
                    new EslRequest.SendRequestResult() {
                        @Override
                        public void onResult(boolean success) {
                            // Only a successful push updates the stored range and sets the
                            // in-memory status to 2, so after a failure the status stays 1 and the
                            // next bind through the base onBindExtra tries again.
                            if (success) {
                                SipDatabaseHelper.getInstance().updateMessageRange(
                                        Integer.parseInt(ackedMessage.getMessageId()),
                                        Integer.parseInt(ackedMessage.getFromUid()),
                                        Integer.parseInt(ackedMessage.getToUid()), 2);
                                ackedMessage.setHaveReadStatus(2);
                            }
                        }
                    });
        }
    }

    /**
     * An empty or missing sender name becomes an empty string so the span arithmetic below still
     * has a length. Session type "1" uses the caption that names the source session as well as the
     * sender.
     */
    public void showForwardSource() {
        forwardText.setVisibility(View.VISIBLE);
        String sessionType = extendedData.get("SourceSessionType");
        String sessionName = extendedData.get("SourceSessionName");
        String fromName = extendedData.get("SourceFromName");
        String contentType = extendedData.get("SourceContentType");
        if (TextUtils.isEmpty(fromName)) {
            fromName = "";
        }
        if ("1".equals(sessionType)) {
            // The span starts at the quote before the sender name and ends after the quote behind
            // it: 3 prefix characters and a quote, the session name, then 3 more characters. With
            // a 2-character session name and a 3-character sender, the name sits at indices 9 to
            // 11 and the span covers 8 to 13.
            String text = "转发了\"" + sessionName + "\"组\"" + fromName + "\"的消息";
            Spannable spannable = new SpannableString(text);
            // highlight the quoted sender name
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099773)),
                    sessionName.length() + 3 + 2 + 1, sessionName.length() + 3 + 2 + 1 + fromName.length() + 2,
                    Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            forwardText.setText(spannable);
        } else {
            String text = "转发了\"" + fromName + "\"的消息";
            Spannable spannable = new SpannableString(text);
            // Same rule without the session part: the opening quote is at index 3, so a
            // 3-character sender occupies 4 to 6 and the span runs from 3 to 8, covering both
            // quotes.
            spannable.setSpan(new ForegroundColorSpan(context.getResources().getColor(2131099773)), 3,
                    fromName.length() + 3 + 2, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            forwardText.setText(spannable);
        }
    }

    /**
     * Runs on every bind, so a recycled holder hides the caption again when the new message has no
     * forward data.
     */
    public final void updateForward() {
        if (extendedData == null) {
            forwardText.setVisibility(View.GONE);
        } else {
            showForwardSource();
        }
    }

    /**
     * The content container moves to child index 0 for incoming messages and 2 for outgoing ones.
     * The check skips the remove-and-add when it already sits at that index.
     */
    public void updateLayoutSide(boolean isComeMessage) {

        int timeIndex = isComeMessage ? 0 : 2;

        if (rowLayout.getChildAt(timeIndex)  != contentContainer) {
            rowLayout.removeView(contentContainer);
            rowLayout.addView(contentContainer, timeIndex);
        }

        // Incoming rows never show a read label and call onBindExtra, whose base version sends the
        // read acknowledgement. Outgoing rows show the right icon and, outside session type 1, a
        // read label.
        if (isComeMessage) {
            avatarView.setVisibility(View.VISIBLE);
            setGravity(rowLayout, Gravity.LEFT);
            setGravity(forwardText, Gravity.LEFT);

            readStatusText.setVisibility(View.GONE);
            readStatusText.setText("");
            onBindExtra();
        } else {
            rightIcon.setVisibility(View.VISIBLE);
            setGravity(rowLayout, Gravity.RIGHT);
            setGravity(forwardText, Gravity.RIGHT);

            if (message.getMessageSessionType() == 1) {
                Logger2.i("BaseHolder", "群组消息不显示已读未读");
                //群组消息不显示已读未读
                readStatusText.setVisibility(View.GONE);
                readStatusText.setText("");
                return;
            }

            readStatusText.setVisibility(View.VISIBLE);
            // Status 2 or 3 gets its label in the theme2 color; any other status uses the
            // read_status color, and status 1 replaces the text with a longer variant.
            if (message.getHaveReadStatus() == 2 || message.getHaveReadStatus() == 3) {
                readStatusText.setTextColor(context.getResources().getColor(R.color.theme2));
                readStatusText.setText("已读");
            } else {
                readStatusText.setTextColor(context.getResources().getColor(R.color.read_status));
                readStatusText.setText("未读");
                if (message.getHaveReadStatus() == 1) {
                    readStatusText.setText("对方已收到,未读");
                }
            }
        }
    }

    public void onBindExtra() {
        sendReadAck();
    }

    /**
     * The cast requires the view's layout params to be FrameLayout.LayoutParams, otherwise it
     * throws ClassCastException; setting them back makes the change take effect.
     */
    public final void setGravity(View view, int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) view.getLayoutParams();
        params.gravity = gravity;
        view.setLayoutParams(params);
    }

    /**
     * Called once from the constructor after the content layout is inflated, before any subclass
     * constructor body or field initializer runs.
     */
    public abstract void initViews();

    public abstract int getLayoutId();

    /**
     * Called from bind after the shared views are set and before updateForward and
     * updateDownloadState.
     */
    public abstract void bindContent(List<MessageInfo> messages, int position);

    public void onRecycle() {

    }

    /**
     * Empty by default; FileMessageHolder calls it after opening playback of an incoming message.
     */
    public void onPostBind() {
    }

    /**
     * Scoped to the content container, so a subclass's initViews finds only views of its own
     * layout.
     */
    public <T extends View> T findViewById(int id) {
        return contentContainer.findViewById(id);
    }

    /**
     * Default click forwards position and message to the listener; FileMessageHolder overrides it
     * to play the file.
     */
    public void onItemClick() {

        if (listener != null) {
            listener.onItemClick(position, message);
        }
    }

    /**
     * Returns the text after the last slash, or the whole string when it ends with a slash:
     * "a/b/c.dat" gives "c.dat", "c.dat" (lastIndexOf is -1) stays whole, and "a/b/" is returned
     * unchanged.
     */
    public String lastSegment(String path) {
        return path.length() > path.lastIndexOf("/") + 1 ? path.substring(path.lastIndexOf("/") + 1) : path;
    }

    /**
     * Existence only; a directory or an empty file also counts.
     */
    public boolean fileExists(String path) {

        File file = new File(path);
        return file.exists();
    }

    /**
     * Never overwrites an existing local path, so one set by a finished download is kept.
     */
    public void setLocalPathIfEmpty(MessageInfo message, String newPath) {
        if (TextUtils.isEmpty(message.getLocalPath())) {
            message.setLocalPath(newPath);
        }
    }

    /**
     * Failure and progress are independent flags, so both icons show if a message carries both.
     */
    public void updateDownloadState(MessageInfo chatMessage) {
        if (chatMessage.isDownloadFail()) {
            failIcon.setVisibility(View.VISIBLE);
        } else {
            failIcon.setVisibility(View.GONE);
        }

        if (chatMessage.isDownloading()) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Strips folder and extension: "a/b/c.dat" gives "c". Paths without a slash or a dot, or
     * ending in a slash, come back unchanged.
     */
    public String baseName(String path) {
        if (path.contains("/") && path.contains(".") && (path.length() > path.lastIndexOf("/") + 1)) {
            return path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));
        }
        return path;
    }

    /**
     * Runs on each bind before updateLayoutSide makes one of the two icons visible again.
     */
    public void hideStatusIcons() {
        avatarView.setVisibility(View.INVISIBLE);
        rightIcon.setVisibility(View.INVISIBLE);
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);

    }

    /**
     * Session type 1 shows the individual sender, other sessions the session name. The click
     * handler reads the message through getMessage at click time, so after a rebind it opens the
     * current sender, and only when ClickUtils.isFastClick(1000) returns false.
     */
    public void showSenderName() {
        if (message.isComeMessage()) {
            nameText.setVisibility(View.VISIBLE);
            if (message.getMessageSessionType() == 1){
                nameText.setText(NameFormatter.format(message.getFromName()));
            }else {
                nameText.setText(NameFormatter.format(message.getMessageSessionName()));
            }

            nameText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!ClickUtils.isFastClick(1000)){
                        DepartmentUser departmentUser= new DepartmentUser();
                        // fromUid goes through Integer.valueOf, so a non-numeric id throws when
                        // the name is tapped.
                        departmentUser.setSccid(Integer.valueOf(getMessage(BaseMessageHolder.this).getFromUid()));
                        MemberInfoActivity3.launchWithMember(context, MemberInfoActivity3.class, departmentUser);
                    }
                }
            });

        } else {
            nameText.setVisibility(View.GONE);
        }
    }

    /**
     * The first row always shows its time; later rows show it only when more than 300000 ms (five
     * minutes) passed since the previous message. A gap of 4 min 59 s hides the header, 5 min 1 s
     * shows it, and a negative gap from out-of-order times also hides it.
     */
    public final void showTime(int position, TextView timeText) {
        long messageSessionTime = messages.get(position).getMessageSessionTime();
        if (position == 0) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(TimeFormatter.getFriendlyTime(context, TimeFormatter.formatDateTime(new Date(messageSessionTime))));
        } else {
            long messageSessionTime2 = messages.get(position - 1).getMessageSessionTime();
            long l = messageSessionTime - messageSessionTime2;
            if (l > 5 * 60 * 1000) {
                timeText.setText(TimeFormatter.getFriendlyTime(context, TimeFormatter.formatDateTime(new Date(messageSessionTime))));
                timeText.setVisibility(View.VISIBLE);
            } else {
                timeText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only incoming messages of session type 1 show the sender on this line; every other case
     * hides and clears it so recycled rows carry no stale text.
     */
    public void showGroupName(MessageInfo chatMessage) {

        if (chatMessage.getMessageSessionType() == 1){
            if (chatMessage.isComeMessage()) {
                groupNameText.setVisibility(View.VISIBLE);
                groupNameText.setText("" + chatMessage.getFromName());
            } else {
                groupNameText.setVisibility(View.GONE);
                groupNameText.setText("");
            }
        } else {
                groupNameText.setVisibility(View.GONE);
                groupNameText.setText("");
        }
    }

    /**
     * The target is the download folder concatenated with id, with no separator added, so the
     * folder path must end with one. Returns early when that file exists, the message has a local
     * path, a task with the same key is registered, or the remote URL fails the check. The key is
     * the session time followed by the message id, e.g. time 1000 and id "7" give "10007".
     */
    public void download(MessageInfo item, String id) {
        String dir = DownloadManager.getInstance().getDownloadPath();
        Logger2.d("BaseHolder", "item:" + item.hashCode() + " ,mchat:" + message.hashCode());
        Logger2.i("BaseHolder", "开始下载 messageid:" + item.getMessageId());
        Logger2.i("BaseHolder", " MessageInfo:" + item.toString());
        Logger2.i("BaseHolder", " fileName:" + id);
        File file = new File(dir);
        if (!file.exists()) {
            file.mkdirs();
        }
        File file1 = new File(dir + id);
        if (file1.exists()) {
            return;
        }

        if (!TextUtils.isEmpty(item.getLocalPath())) {
            Logger2.w("BaseHolder", "文件已经下载过了,这次不在下载了:" + file1.getPath());
            return;
        }

        if (HTTPUtils.hasDownloadTask(item.getMessageSessionTime() + item.getMessageId())) {
            return;
        }
        if (!HTTPUtils.checkURl(item.getRemotePath())) {
            Logger2.d("BaseHolder", "网络地址不合法");
            return;
        }

        // The pending record holds the id, session, time and target path of this transfer.
        UndoneMessage undoneMessage = new UndoneMessage();
        undoneMessage.setComeMessage(item.isComeMessage());
        undoneMessage.setMessageId(item.getMessageId());
        undoneMessage.setMessageSessionId(Integer.parseInt(item.getMessageSessionId()));
        undoneMessage.setMessageSessionTime("" + item.getMessageSessionTime());
        undoneMessage.setLocalPath("" + file1.getPath());


        // The pending record is saved before the transfer starts and removed on both finish and
        // error.
        SipDatabaseHelper.getInstance().saveUndoneMessage(undoneMessage);
        updateDownloadState(item);
        HTTPUtils.downloadFile(item.getMessageSessionTime() + item.getMessageId(), item.getRemotePath(), id, new DownloadCallback(item.getMessageSessionTime() + item.getMessageId()) {
            @Override
            public void onError(DownloadTask task) {
                // The callbacks update item, the message captured when the download started, while
                // the icon refresh reads getMessage at callback time, which is whatever this
                // holder shows by then.
                item.setDownloading(false);
                item.setDownloadFail(true);
                // On error the stored message keyed by this session time is deleted.
                SipDatabaseHelper.getInstance().deleteMessageById(item.getMessageSessionTime());
                // For content type 2, a thumbnail under the Bitmap folder, named by
                // VideoThumbnails.toJpgPath from the target's name, is deleted if present.
                if (item.getMessageContentType() == 2) {
                    //删除缩略图
                    String url = Environment.getExternalStorageDirectory() + "/scc_talk/Bitmap/" + VideoThumbnails.toJpgPath(file1.getName());
                    File file1 = new File(url);
                    if (file1.exists()) {
                        file1.delete();
                    }
                }
                updateDownloadState(getMessage(BaseMessageHolder.this));
                Logger2.d("BaseHolder", "下载失败:");
                // Passes item itself to the listener, so its row can be refreshed even if this
                // holder now shows another message.
                notifyChanged(item);
                SipDatabaseHelper.getInstance().removeUndoneMessage(undoneMessage);
            }

            @Override
            public void onStart(DownloadTask task) {
            }

            @Override
            public void onProgress(DownloadTask task) {
            }

            @Override
            public void onFinish(File localUrl, DownloadTask task) {
                item.setDownloading(false);
                item.setDownloadFail(false);
                // The local path comes from the file the task reports, and it is stored in the
                // database against the message's session time.
                item.setLocalPath(localUrl.getPath());
                Logger2.d("BaseHolder", "文件接受成功 remoteUrl:" + localUrl.getPath() + " ,localUrl:" + file1.getPath());
                SipDatabaseHelper.getInstance().updateMessageTime(item.getMessageSessionTime(), localUrl.getPath());

                if (item.getMessageContentType() == 2) {
                    thumbnailUrl(file1);
                }
                Logger2.d("BaseHolder", "下载完成:hashCode:" + getMessage(BaseMessageHolder.this).hashCode() + " message id:" + getMessage(BaseMessageHolder.this).getMessageId() + " " + getMessage(BaseMessageHolder.this).toString());
                updateDownloadState(getMessage(BaseMessageHolder.this));
                notifyChanged(item);

                SipDatabaseHelper.getInstance().removeUndoneMessage(undoneMessage);
            }

            @Override
            public void onCancel(DownloadTask task) {
            }

        });
    }

    public String thumbnailUrl(File f) {
        String url;
        String imagePath = VideoThumbnails.toJpgPath(f.getName());
        String fileName = VideoThumbnails.getThumbnailDir() + imagePath;
        File file1 = new File(fileName);

        url = "file://" + fileName;
        if (!file1.exists()) {
            Logger2.i("imageOfVideoUrl", "获取视频的缩略图");
            url = VideoThumbnails.extractThumbnail(f);
        } else if (file1.exists()) {
            if (file1.length() == 0) {
                file1.delete();
                url = VideoThumbnails.extractThumbnail(f);
            }
        }
        return url;
    }


    /**
     * Uses the shared static listener, which must be set through setListener before any download
     * callback fires.
     */
    public static void notifyChanged(MessageInfo item) {
        listener.onMessageUpdated(item);
        Logger2.i("BaseHolder", "notifyDataSetChanged :" + listener.hashCode());
    }
    /**
     * Being static, the new listener takes over for every holder, including rows already bound.
     */
    public static void setListener(ChatItemListener listener2) {
        listener = listener2;
        Logger2.i("BaseHolder", "setNotifyDataSetChanged :" + listener.hashCode());
    }

}
