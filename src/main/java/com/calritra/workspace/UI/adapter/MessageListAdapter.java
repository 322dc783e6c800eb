/*
 * Binds message sessions into swipeable rows. The session type picks the badge, the title and how
 * the preview text is built, while shared steps fill the time, the unread count and the pinned
 * marker. Taps, long presses, the pin toggle and the delete button all go to the
 * OnItemActionListener. Each reports the adapter position read at the moment of the event.
 */
package com.calritra.workspace.UI.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.view.swipelayout.SwipeMenuLayout;
import com.calritra.workspace.bean.Message;
import com.calritra.workspace.bean.MessageSession;
import com.calritra.workspace.bean.UnreadMessage;

import java.util.List;

import app.util.NumberUtils;

public class MessageListAdapter extends BaseQuickAdapter<MessageSession, MessageListAdapter.MessageViewHolder> {


    /**
     * Every call site checks this for null, so events are dropped while no listener is set.
     */
    public OnItemActionListener listener;

    public MessageListAdapter(int layoutResId, List<MessageSession> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(MessageViewHolder helper, MessageSession item) {
        helper.setText(R.id.tv_session_name, item.getMessageSessionName() + "");
        int contentType = item.getMessageContentType();
        String extra = item.getContent();
        // The preview comes from the content type, falling back to the raw content when that gives
        // null or empty.
        String content = Message.getContentShow(getContext(), contentType, extra);
        if (TextUtils.isEmpty(content)) {
            content = extra;
        }
        // Reset before the switch because holders are recycled; cases 1 and 3 show this icon
        // again.
        helper.setVisible(R.id.tv_intercom_down, false);

        switch (item.getMessageSessionType()) {
            // Type 0 puts the formatted session name in the type_iv badge and shows the content
            // without a sender.
            case 0:
                helper.setVisible(R.id.type_iv, true);
                helper.setText(R.id.type_iv, NumberUtils.format(item.getMessageSessionName()));
                helper.setText(R.id.tv_content, content + "");
                break;
            // Group sessions hide the text badge, show the group icon, and prefix the content with
            // the sender name, except for the content types listed below.
            case 1:
                helper.setText(R.id.type_iv, "群组");
                /**
                 * 这几种消息类型只显示内容,不显示发送者
                 */
                if(item.getMessageContentType() == 20 || item.getMessageContentType() == 21
                        || item.getMessageContentType() == 22){
                    helper.setText(R.id.tv_content, content);
                }else{
                    helper.setText(R.id.tv_content, item.getFromName() + ":" + content);
                }
                helper.setVisible(R.id.tv_intercom_down, true);
                helper.setVisible(R.id.type_iv, false);
                helper.setImageResource(R.id.tv_intercom_down, R.drawable.svg_session_group);
                break;
            // Type 3 takes its icon and title from the session id. An id matching none of the four
            // keeps the string-resource title set first.
            case 3:
                helper.setVisible(R.id.tv_intercom_down, true);
                helper.setVisible(R.id.type_iv, false);
                String title = getContext().getString(R.string.zw_0400006);
                if ("2147483645".equals(item.getMessageSessionId())) {
                    helper.setImageResource(R.id.tv_intercom_down, R.drawable.svg_session_flow);
                    title = "审批";
                } else if ("2147483646".equals(item.getMessageSessionId())) {
                    helper.setImageResource(R.id.tv_intercom_down, R.drawable.svg_session_meeting);
                    title = getContext().getString(R.string.zw_0400006);
                } else if ("2147483644".equals(item.getMessageSessionId())) {
                    helper.setImageResource(R.id.tv_intercom_down, R.drawable.svg_session_task);
                    title = "任务";
                } else if ("2147483643".equals(item.getMessageSessionId())) {
                    helper.setImageResource(R.id.tv_intercom_down, R.drawable.svg_session_notify);
                    title = "通知";
                }
                helper.setText(R.id.tv_session_name, title);
                helper.setText(R.id.tv_content, content);

                break;
        }
        // Both sources gave null; this overrides the "null" text that case 0 would otherwise show.
        if (content == null) {
            helper.setText(R.id.tv_content, "");
        }
        helper.setText(R.id.tv_time, item.getMessageSessionTimeString() + "");

        UnreadMessage message = item.getUnreadMessage();
        // A count of 150 shows "99+" and 7 shows "7". A missing UnreadMessage or a count of 0
        // clears the badge and hides it.
        if (message != null && message.getCount() != 0) {
            if (message.getCount() > 99) {
                helper.setText(R.id.tv_message_count, "99+");
            } else {
                helper.setText(R.id.tv_message_count, "" + message.getCount());
            }
            helper.setVisible(R.id.tv_message_count, true);
        } else {
            helper.setText(R.id.tv_message_count, "");
            helper.setVisible(R.id.tv_message_count, false);
        }

        /**
         * 置顶显示
         */
        helper.setVisible(R.id.tv_top, item.getTopid() > 0 ? true : false);

        //置顶按钮
        if (item.getMessageSessionType() != 3) {


            // A positive topid picks the unpin label; zero or negative picks the pin label.
            String text;

            text = item.getTopid() > 0 ? "取消置顶" : "置顶";

            helper.topButton.setText(text);


            helper.topButton.setVisibility(View.VISIBLE);
            // The listener is set on every bind because it captures this row's item. onTopAction
            // receives type 0 and the topid as it was at bind time.
            helper.topButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    helper.topButton.setEnabled(false);
                    if (listener != null) {
                        int position = helper.getAdapterPosition();
                        listener.onTopAction(0, position, item.getTopid());
                        helper.swipeLayout.closeMenu();
                    }
                    helper.topButton.setEnabled(true);
                }
            });

        } else {

            helper.topButton.setVisibility(View.GONE);
        }

    }

    /**
     * The row tap, long press and delete handlers are set once here, while the pin handler is set
     * in convert. Being an inner class, they read the adapter's current listener.
     */
    public class MessageViewHolder extends BaseViewHolder {
        public SwipeMenuLayout swipeLayout;
        public TextView topButton;

        public MessageViewHolder(View itemView) {
            super(itemView);
            swipeLayout = itemView.findViewById(R.id.swipeLayout);
            LinearLayout deleteButton = itemView.findViewById(R.id.delete_button);

            // Closing the menu first means a tap on an open row both closes the menu and reports
            // the tap.
            itemView.findViewById(R.id.rl_session_item).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    swipeLayout.closeMenu();
                    if (listener != null) {
                        listener.onItemClick(getAdapterPosition());
                    }
                }
            });
            itemView.findViewById(R.id.rl_session_item).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (listener != null) {
                        listener.onItemLongClick(itemView, getAdapterPosition());
                    }
                    // Returning true consumes the long press, so no click follows it.
                    return true;
                }
            });

            // Delete reports type 1 with a fixed toTop of 0. The button stays disabled while the
            // callback runs, and the menu closes after it.
            itemView.findViewById(R.id.btn_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    view.setEnabled(false);
                    int position = getAdapterPosition();
                    if (listener != null) {
                        listener.onTopAction(1, position, 0);
                    }
                    swipeLayout.closeMenu();
                    view.setEnabled(true);
                }
            });
            topButton = itemView.findViewById(R.id.top_button);
        }

    }

    public void setOnItemActionListener(OnItemActionListener listener) {
        this.listener = listener;
    }


    public interface OnItemActionListener {
        /**
         * 点击了item
         */
        void onItemClick(int position);

        /**
         * 长按了item
         */
        void onItemLongClick(View view, int position);

        /*** 点击了置顶或者删除
         * @param type  0为置顶,1为删除
         * @param pos   当前位置
         * @param toTop 当前的置顶值
         */
        void onTopAction(int type, int pos, int toTop);
    }
}
