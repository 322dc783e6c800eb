/*
 * Connects CallFragment to its layout. The constructor finds each view by id, assigns the
 * fragment's fields and attaches debouncing click listeners that forward to onViewClicked. unbind
 * reverses all of it. The three clickable views are kept in fields here because unbind needs them
 * again to remove their listeners.
 */
package com.calritra.workspace.UI.fragment.call;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zxing.R;

public class CallFragment_ViewBinding implements Unbinder {
    /**
     * unbind sets this to null, and a null value marks the bindings as already cleared.
     */
    public CallFragment target;

    public View muteView;

    public View hangupView;

    public View speakerView;

    public CallFragment_ViewBinding(final CallFragment target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws when its id is missing from source or holds another view
        // type, so the layout must contain all of these views.
        target.mChronometer = Utils.findRequiredViewAsType(source, R.id.chronometer, "field 'mChronometer'", Chronometer.class);

        target.mNameIcon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'mNameIcon'", TextView.class);

        target.mInviteText = Utils.findRequiredViewAsType(source, R.id.invite_text, "field 'mInviteText'", TextView.class);

        target.remoteAccount = Utils.findRequiredViewAsType(source, R.id.remote_account, "field 'remoteAccount'", TextView.class);

        target.mMuteImage = Utils.findRequiredViewAsType(source, R.id.mute_image, "field 'mMuteImage'", ImageView.class);

        target.mSpeakerImage = Utils.findRequiredViewAsType(source, R.id.speaker_image, "field 'mSpeakerImage'", ImageView.class);

        target.mIconLayout = Utils.findRequiredViewAsType(source, R.id.icon_layout, "field 'mIconLayout'", RelativeLayout.class);

        // The hangup view is both a field and a click target, so it is looked up once and then
        // cast. The speaker and mute buttons only get listeners.
        view = Utils.findRequiredView(source, R.id.hangup, "field 'mHangup' and method 'onViewClicked'");

        target.mHangup = Utils.castView(view, R.id.hangup, "field 'mHangup'", LinearLayout.class);
        hangupView = view;
        // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.speaker_button, "method 'onViewClicked'");

        speakerView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });

        view = Utils.findRequiredView(source, R.id.mute_button, "method 'onViewClicked'");

        muteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        CallFragment target = this.target;
        // Reading and clearing target first makes a second unbind throw instead of running twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields makes the null checks in setRemoteName, startTimer and
        // getCallDuration skip their work after unbind.
        target.mChronometer = null;

        target.mNameIcon = null;

        target.mInviteText = null;

        target.remoteAccount = null;

        target.mMuteImage = null;

        target.mSpeakerImage = null;

        target.mIconLayout = null;

        target.mHangup = null;

        // The listeners are removed so these views no longer call into the fragment.
        hangupView.setOnClickListener(null);
        hangupView = null;

        speakerView.setOnClickListener(null);
        speakerView = null;

        muteView.setOnClickListener(null);
        muteView = null;
    }
}
