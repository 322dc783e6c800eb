/*
 * Base for call screens: binds the chronometer, name views and the hangup, mute and speaker
 * controls, and sends their clicks to the hosting CallActivity through getCallActivity.
 * onCallConnected starts the timer at the moment of connection and hides the icon layout for group
 * calls. getCallDuration reads the elapsed time back from that timer's base.
 * CallFragment_ViewBinding fills and clears the bound view fields, so the methods that test them
 * for null quietly do nothing when called outside that window.
 */
package com.calritra.workspace.UI.fragment.call;

import android.os.SystemClock;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.UI.activity.CallActivity;
import com.zxing.R;

import app.base.BaseFragment3;
import log.Logger2;
import app.util.ClickUtils;

public abstract class CallFragment extends BaseFragment3 {
    @BindView(R.id.chronometer)
    public Chronometer mChronometer;
    @BindView(R.id.hangup)
    public LinearLayout mHangup;
    @BindView(R.id.mute_image)
    public ImageView mMuteImage;
    @BindView(R.id.speaker_image)
    public ImageView mSpeakerImage;
    @BindView(R.id.icon_layout)
    public RelativeLayout mIconLayout;
    @BindView(R.id.invite_text)
    public TextView mInviteText;
    @BindView(R.id.icon)
    public TextView mNameIcon;
    @BindView(R.id.remote_account)
    public TextView remoteAccount;

    public boolean muted = false;

    /**
     * Only isGroup is used here. The timer start and icon change are handed to ClickUtils.post
     * instead of running inline.
     */
    public void onCallConnected(boolean isGroup, int callType, int role, int msgSubtype) {
        ClickUtils.post(new Runnable() {
            @Override
            public void run() {
                startTimer();
                setIconVisible(false, isGroup);
            }
        });

    }

    /**
     * @param view the view that was clicked
     */
    @OnClick({R.id.speaker_button, R.id.hangup, R.id.mute_button})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.hangup:
                // The button is disabled before the service is stopped, so a further tap cannot
                // request the stop again.
                mHangup.setEnabled(false);
                getCallActivity().stopCallService(2);
                break;
            case R.id.speaker_button:
                toggleSpeaker();
                break;
            case R.id.mute_button:
                // The flag is flipped locally and then pushed to the activity. Starting from
                // false, a tap sets true and shows the active mute drawable.
                muted = !muted;
                getCallActivity().setMuteState(muted);
                mMuteImage.setImageResource(
                        muted ? R.drawable.background_outgoing_mute_active :
                                R.drawable.background_outgoing_mute_default);
                break;
            default:
                break;
        }
    }

    /**
     * The cast is unchecked, so this fragment must be hosted by a CallActivity.
     */
    public CallActivity getCallActivity() {
        return (CallActivity) getActivity();
    }

    public void setRemoteName(String name) {
        Logger2.debug("CallFragment", "mNameIcon:" + mNameIcon + "  ,remoteAccount:" + remoteAccount);
        if (mNameIcon == null || remoteAccount == null) return;
        mNameIcon.setText(name);
        remoteAccount.setText(name);
    }

    public void startTimer() {
        if (mChronometer != null) {
            mChronometer.setVisibility(View.VISIBLE);
            long curTime = SystemClock.elapsedRealtime();
            // Resetting the base to now makes getCallDuration measure from this start.
            mChronometer.setBase(curTime);
            mChronometer.start();
        }
    }


    public void toggleSpeaker() {
        // The icon follows the activity's isCallInProgress result, not a stored speaker flag.
        boolean speakerOn = getCallActivity().isCallInProgress();
        mSpeakerImage.setImageResource(speakerOn ? R.drawable.call_speaker_active_icon :
                R.drawable.call_speaker_default_icon);
    }

    public void setIconVisible(boolean outgoing, boolean is_16Conf_Line_Member) {
        // The icon layout is hidden only when it is bound and the flag is set. Every other case
        // hides the invite text instead.
        if (mIconLayout != null && is_16Conf_Line_Member) {
            mIconLayout.setVisibility(View.GONE);
        } else {
            mInviteText.setVisibility(View.INVISIBLE);
        }
    }

    public long getCallDuration() {
        // Example: if the base was set 90,000 ms before this call, it returns 90000. An unbound
        // chronometer returns 0.
        return mChronometer == null ? 0 : SystemClock.elapsedRealtime() - mChronometer.getBase();
    }

}
