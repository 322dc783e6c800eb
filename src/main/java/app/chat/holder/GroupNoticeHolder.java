/*
 * Shows a group notice as a centred line in the chat list, hiding avatar, names, status icons and
 * read status like the other system rows. The notice text comes from the message content, which is
 * parsed specially for content type 21. A fixed literal is shown whenever no notice text results.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.calritra.workspace.R;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class GroupNoticeHolder extends BaseMessageHolder {

    public TextView noticeText;

    public GroupNoticeHolder(Context context, View itemView) {
        super(context, itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.group_notice;
    }

    @Override
    public void initViews() {
        noticeText = findViewById(R.id.group_notification);
    }

    /**
     * For content type 21 the content must split into exactly two comma-separated parts, and the
     * second part becomes the notice. For example, "abc,New name" shows "New name", while "a,b,c"
     * or text without a comma yields no notice. Any other type shows its content unchanged, and an
     * empty result falls back to the fixed literal.
     */
    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        Message info = infos.get(post);
        String notice = null;
        if (info.getMessageContentType() == 21){
            String content = info.getContent();
            if (!TextUtils.isEmpty(content)){
                String[] strs = content.split(",");
                if (strs != null && strs.length == 2){
                    notice = strs[1];
                }
            }
        }else {
            notice = info.getContent();
        }
        if (TextUtils.isEmpty(notice)){
            noticeText.setText("修改对讲组");
        }else {
            noticeText.setText(notice);
        }

    }

    @Override
    public void hideStatusIcons() {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showGroupName(MessageInfo info) {
        groupNameText.setText("");
        groupNameText.setVisibility(View.GONE);
        nameText.setVisibility(View.GONE);
        rightIcon.setVisibility(View.GONE);
        avatarView.setVisibility(View.GONE);
    }

    @Override
    public void updateLayoutSide(boolean isLeft) {
        readStatusText.setVisibility(View.GONE);
        readStatusText.setText("");
        // The cast requires FrameLayout params on rowLayout. The row is always centred and isLeft
        // is not consulted.
        FrameLayout.LayoutParams linearParams = (FrameLayout.LayoutParams) rowLayout.getLayoutParams();
        linearParams.gravity = Gravity.CENTER;
        rowLayout.setLayoutParams(linearParams);
    }

    @Override
    public void onItemClick() {

    }

    @Override
    public void showSenderName() {

    }

    @Override
    public void updateDownloadState(MessageInfo info) {
        failIcon.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }
}
