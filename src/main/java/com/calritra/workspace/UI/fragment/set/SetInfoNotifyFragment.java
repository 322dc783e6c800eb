/*
 * Shows a settings screen of ten switches for intercom alerts. They cover sound and vibration when
 * a call starts or stops, for outgoing and for received calls, plus saving call recordings locally
 * and sending them to a server. newInstance stores a type in the arguments. initView2 reads it
 * into the type field, titles the toolbar from it, then loads each switch from preferences and
 * attaches its listener. Each listener writes its preference key and copies the value into a
 * static field on IntercomHelper, or into IntercomEngine for local recording. The two recording
 * switches are linked, so sending cannot stay on without local saving.
 */
package com.calritra.workspace.UI.fragment.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.view.SwitchBarItemView;

import app.esl.listener.IntercomHelper;
import common.PrefUtil;
import app.util.ToastUtils;

import io.kvh.media.amr.intercom.IntercomEngine;

public class SetInfoNotifyFragment extends WhiteToolbarFragmentation {

    /**
     * Screen variant copied from the arguments in initView2; in this file only initTitle reads it.
     */
    public int type;
    @BindView(R.id.top_view)
    public View mTopView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.toolbar_layout)
    public LinearLayout mToolbarLayout;
    @BindView(R.id.switch_bar_item_view1)
    public SwitchBarItemView mSwitchBarItemView1;
    @BindView(R.id.switch_bar_item_view2)
    public SwitchBarItemView mSwitchBarItemView2;
    @BindView(R.id.switch_bar_item_view3)
    public SwitchBarItemView mSwitchBarItemView3;
    @BindView(R.id.switch_bar_item_view4)
    public SwitchBarItemView mSwitchBarItemView4;
    @BindView(R.id.switch_bar_item_view5)
    public SwitchBarItemView mSwitchBarItemView5;
    @BindView(R.id.switch_bar_item_view6)
    public SwitchBarItemView mSwitchBarItemView6;
    @BindView(R.id.switch_bar_item_view7)
    public SwitchBarItemView mSwitchBarItemView7;
    @BindView(R.id.switch_bar_item_view8)
    public SwitchBarItemView mSwitchBarItemView8;
    @BindView(R.id.switch_bar_item_view9)
    public SwitchBarItemView mSwitchBarItemView9;
    @BindView(R.id.switch_bar_item_view10)
    public SwitchBarItemView mSwitchBarItemView10;

    /**
     * The type goes into the arguments rather than a field so that it is still there when the
     * framework recreates the fragment from saved state.
     */
    public static SetInfoNotifyFragment newInstance(int type) {

        Bundle args = new Bundle();
        args.putInt("type", type);
        SetInfoNotifyFragment fragment = new SetInfoNotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        // Skips setup until the toolbar exists, because titleBar would otherwise be handed null.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);
        mToolbar.setNavigationIcon(R.drawable.back1);
        // Relies on the fragment having been built through newInstance. A missing "type" key reads
        // as 0, which initTitle sends to its default title.
        type = getArguments().getInt("type");
        initTitle();
        initIntercomSwitches();
        initPlaceholder();
    }

    public final void initPlaceholder() {
    }

    /**
     * Maps the type to a title: 1 to 4 each pick their own string, and any other value (0,
     * negatives, 5 and up) falls to the push_to_talk string. For example, newInstance(4) from
     * SetNewNotifyFragment titles the screen with message_mamage.
     */
    public final void initTitle() {
        String title = "";
        switch (type) {
            case 1:
                title = getString(R.string.str_phone);
                break;
            case 2:
                title = getString(R.string.str_person_move);
                break;
            case 3:
                title = getString(2131887360);
                break;
            case 4:
                title = getString(R.string.message_mamage);
                break;
            default:
                title = getString(R.string.push_to_talk);
                break;
        }
        setTitle(title + "");
    }


    public final void initIntercomSwitches() {
        // The ten switches share the id seek_bar, so the state the system saves for one would be
        // restored into all of them (and their listeners would store it): the preferences alone give it.
        for (SwitchBarItemView s : new SwitchBarItemView[]{mSwitchBarItemView1, mSwitchBarItemView2, mSwitchBarItemView3, mSwitchBarItemView4,
                mSwitchBarItemView5, mSwitchBarItemView6, mSwitchBarItemView7, mSwitchBarItemView8, mSwitchBarItemView9, mSwitchBarItemView10}) {
            s.mSeekBar.setSaveEnabled(false);
        }
        // With nothing stored yet, the voice alerts default to on and the vibration alerts to off.
        // The received-call group below uses the same defaults.
        boolean startVoice = PrefUtil.getBoolean(activity2, "intercom_start_voice", true);
        boolean startVibrator = PrefUtil.getBoolean(activity2, "intercom_start_vibrator", false);
        boolean stopVoice = PrefUtil.getBoolean(activity2, "intercom_stop_voice", true);
        boolean stopVibrator = PrefUtil.getBoolean(activity2, "intercom_stop_vibrator", false);
        // States are set before any listener is attached. Attaching first would let loading the
        // stored value run the write-back listeners.
        mSwitchBarItemView1.setItemState(getString(R.string.str_call_sound), startVoice);
        mSwitchBarItemView2.setItemState(getString(R.string.str_call_vibrate), startVibrator);
        mSwitchBarItemView1.setItemType(0);
        mSwitchBarItemView2.setItemType(2);
        mSwitchBarItemView3.setItemState(getString(R.string.str_call_stop_sound), stopVoice);
        mSwitchBarItemView4.setItemState(getString(R.string.str_call_stop_vibrate), stopVibrator);
        mSwitchBarItemView3.setItemType(0);
        mSwitchBarItemView4.setItemType(2);

        // The preference keeps the choice across restarts, and the static IntercomHelper field
        // holds the same value in memory. Both writes are needed to keep the two in step, and each
        // listener below repeats this pattern with its own key and field.
        mSwitchBarItemView1.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_start_voice", isChecked);
            IntercomHelper.startVoiceEnabled = isChecked;
        });

        mSwitchBarItemView2.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_start_vibrator", isChecked);
            IntercomHelper.startVibrateEnabled = isChecked;
        });

        mSwitchBarItemView3.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_stop_voice", isChecked);
            IntercomHelper.stopVoiceEnabled = isChecked;
        });

        mSwitchBarItemView4.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_stop_vibrator", isChecked);
            IntercomHelper.stopVibrateEnabled = isChecked;
        });


        // Same layout as the group above, but for calls being received, with separate preference
        // keys and separate IntercomHelper fields.
        boolean startReceiveVoice = PrefUtil.getBoolean(activity2, "intercom_start_receive_voice", true);
        boolean startReceiveVibrator = PrefUtil.getBoolean(activity2, "intercom_start_receive_vibrator", false);
        boolean stopReceiveVoice = PrefUtil.getBoolean(activity2, "intercom_stop_receive_voice", true);
        boolean stopReceiveVibrator = PrefUtil.getBoolean(activity2, "intercom_stop_receive_vibrator", false);
        mSwitchBarItemView5.setItemState(getString(R.string.str_receive_call_sound), startReceiveVoice);
        mSwitchBarItemView6.setItemState(getString(R.string.str_receive_call_vibrate), startReceiveVibrator);
        mSwitchBarItemView5.setItemType(0);
        mSwitchBarItemView6.setItemType(2);
        mSwitchBarItemView7.setItemState(getString(R.string.str_receive_call_stop_sound), stopReceiveVoice);
        mSwitchBarItemView8.setItemState(getString(R.string.str_receive_call_stop_vibrate), stopReceiveVibrator);
        mSwitchBarItemView7.setItemType(0);
        mSwitchBarItemView8.setItemType(2);

        mSwitchBarItemView5.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_start_receive_voice", isChecked);
            IntercomHelper.startReceiveVoiceEnabled = isChecked;
        });

        mSwitchBarItemView6.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_start_receive_vibrator", isChecked);
            IntercomHelper.startReceiveVibrateEnabled = isChecked;
        });

        mSwitchBarItemView7.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_stop_receive_voice", isChecked);
            IntercomHelper.stopReceiveVoiceEnabled = isChecked;
        });

        mSwitchBarItemView8.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_stop_receive_vibrator", isChecked);
            IntercomHelper.stopReceiveVibrateEnabled = isChecked;
        });


        // Both recording options default to off when nothing is stored.
        boolean record = PrefUtil.getBoolean(activity2, "intercom_record", false);
        boolean sendMessage = PrefUtil.getBoolean(activity2, "intercom_send_message", false);
        mSwitchBarItemView9.setItemState(getString(R.string.str_call_record_save_to_local), record);
        mSwitchBarItemView10.setItemState(getString(R.string.str_send_call_record_to_server), sendMessage);
        mSwitchBarItemView9.setItemType(0);
        mSwitchBarItemView10.setItemType(2);
        mSwitchBarItemView9.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "intercom_record", isChecked);
            // Unlike the other switches, this one toggles the recorder on IntercomEngine instead
            // of setting an IntercomHelper field.
            IntercomEngine.setIntercomRecorder(isChecked);
            // Turning local saving off also switches the send option off, so the send switch is
            // not left on while saving is off.
            if (!isChecked) {
                mSwitchBarItemView10.setSeekBar(false);
            }
        });

        // Sending requires local recording to be switched on first
        mSwitchBarItemView10.setSeekBarListener((buttonView, isChecked) -> {
            // Turning sending on while local saving is off shows a toast and reverts the switch.
            // It skips the preference write, so the stored value stays as it was.
            if (isChecked && !mSwitchBarItemView9.isSwitchChecked()) {
                ToastUtils.show(activity2, "请开启对讲保存到本地");
                mSwitchBarItemView10.setSeekBar(false);
            } else {
                // Reached when sending is turned off, at any time, or turned on while local saving
                // is on. It persists the value and mirrors it into IntercomHelper.uploadEnabled.
                PrefUtil.put(activity2, "intercom_send_message", isChecked);
                IntercomHelper.uploadEnabled = isChecked;
            }
        });

    }

    /**
     * The base fragment inflates this layout, and every view bound above must exist in it.
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_info_notify;
    }

}
