/*
 * Renders a video call record with a thumbnail and a formatted call duration, and ignores clicks
 * while busy. Views are found once in the constructor through findVideoViews rather than in
 * initViews. sentByMe, fixed per holder, selects the thumbnail drawable in each direction.
 * bindContent treats the message content as a number of seconds and formats it with formatDuration
 * and appendMinutesSeconds.
 */
package app.chat.holder;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import log.Logger2;
import app.util.BusyChecker;
import app.util.ClickUtils;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.bean.MessageInfo;

import java.util.List;

public class VideoHolder extends BaseMessageHolder{
    //界面
    public ImageView thumbnail;
    public TextView receivedDuration;
    public TextView sentDuration;
    public RelativeLayout bubble;

    /**
     * Set once at construction. Together with the message direction it picks one of three
     * thumbnail drawables, so incoming and outgoing rows get different thumbnails only when it is
     * true.
     */
    public boolean sentByMe;


    public VideoHolder(Context context, View itemView, boolean sentByMe) {
        super(context, itemView);
        this.sentByMe = sentByMe;
        findVideoViews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.bubble_chat_video_layout1;
    }

    @Override
    public void initViews() {

    }

    @Override
    public void bindContent(List<MessageInfo> infos, int post) {
        MessageInfo chatInfo = infos.get(post);
        Logger2.info("VideoHolder","position:"+post);
        Logger2.info("VideoHolder","chatInfo:"+chatInfo.toString());


        // Incoming messages show the duration in receivedDuration and hide sentDuration; outgoing
        // messages do the reverse, so exactly one duration label is visible.
        if (chatInfo.isComeMessage()) {
            thumbnail
                    .setImageResource(sentByMe ? R.drawable.pic_video_mine : R.drawable.pic_video_call);
            receivedDuration.setVisibility(View.VISIBLE);
            receivedDuration.setText("聊天时长 " + formatDuration(chatInfo.getContent()));
            sentDuration.setVisibility(View.GONE);
            bubble.setBackgroundResource(2131231254);
        } else {
            thumbnail
                    .setImageResource(sentByMe ? R.drawable.pic_video_recevie : R.drawable.pic_video_call);
            sentDuration.setVisibility(View.VISIBLE);
            sentDuration.setText("聊天时长 " + formatDuration(chatInfo.getContent()));
            receivedDuration.setVisibility(View.GONE);
            bubble.setBackgroundResource(R.drawable.bubble_callvideo1_bg);
        }

    }

    /**
     * Returns an empty string for empty or non-numeric input. Otherwise seconds become MM:SS, or
     * HH:MM:SS from one hour upward, with each part below 10 zero-padded. For example, "75" gives
     * "01:15", and "3725" gives "01:02:05" (1 hour, 125 seconds left, so 2 minutes and 5 seconds).
     * Hours do not wrap, so "36000" gives "10:00:00".
     */
    public static String formatDuration(String duration) {
        if (TextUtils.isEmpty(duration)) {
            return "";
        }
        StringBuffer sb = new StringBuffer();
        if (!ClickUtils.isNumeric(duration)) {
            return "";
        }
        long time = Long.parseLong(duration);
        if (time >= 3600) {
            int hour = (int) (time / 3600);
            sb.append(hour >= 10 ? (hour + ":") : ("0" + hour + ":"));
            int minute = (int) (time % 3600 / 60);
            appendMinutesSeconds(time, minute, sb);
        } else {
            int minute = (int) (time % 3600 / 60);
            appendMinutesSeconds(time, minute, sb);
        }
        return sb.toString();
    }

    /**
     * Appends the minute padded to two digits plus a colon, then the seconds left within the
     * minute, computed from time. The minute is passed in so both branches of formatDuration share
     * this step.
     */
    public static void appendMinutesSeconds(long time, int minute, StringBuffer sb) {
        sb.append(minute >= 10 ? (minute + ":") : ("0" + minute + ":"
        ));
        int seconds = (int) (time % 3600 % 60);
        sb.append(seconds >= 10 ? ("" + seconds) : ("0" + seconds));
    }

    @Override
    public void onItemClick() {
        // A busy state swallows the click before the base click handling runs.
        if (BusyChecker.isBusy(true)) {
            return;
        }

        super.onItemClick();
    }


    /**
     * 对该行的View进行初始化
     */
    public void findVideoViews() {
        thumbnail = findViewById(R.id.iv_callvideo);
        receivedDuration = findViewById(R.id.content);
        sentDuration = findViewById(R.id.tv_sendtime);
        bubble = findViewById(R.id.container);


        // Colours are set once here, black for the received duration label and white for the sent
        // one, and bindContent does not change them.
        receivedDuration.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.black));
        sentDuration.setTextColor(SCCAPP.appContext.getResources().getColor(R.color.white));
    }
}
