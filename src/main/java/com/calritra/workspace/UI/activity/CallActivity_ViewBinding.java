/*
 * Connects CallActivity's seven view fields to views found by id under the given root view. It
 * wires the answer and hang-up views to onViewClicked through debouncing click listeners. unbind
 * clears those fields and listeners and may run only once.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class CallActivity_ViewBinding extends ToolbarActivity_ViewBinding {
    /**
     * Cleared by unbind; a null target marks the bindings as already released.
     */
    public CallActivity target;

    /**
     * Kept so unbind can remove the two click listeners.
     */
    public View viewAnswer;
    public View viewHangup;

    public CallActivity_ViewBinding(final CallActivity target, View source) {
        super(target, source);

        this.target = target;

        // Each required lookup throws if the id is missing from the layout, so these ids must
        // match the layout and the @BindView ids in CallActivity.
        target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
        target.mIcon = Utils.findRequiredViewAsType(source, com.zxing.R.id.icon, "field 'mIcon'", TextView.class);
        target.mIncomingCallLyaout = Utils.findRequiredViewAsType(source, R.id.incoming_call_lyaout, "field 'mIncomingCallLyaout'", ConstraintLayout.class);
        View view = Utils.findRequiredView(source, R.id.answer, "field 'mAnswer' and method 'onViewClicked'");
        target.mAnswer = Utils.castView(view, R.id.answer, "field 'mAnswer'", LinearLayout.class);
        viewAnswer = view;
        // Debouncing drops quick repeat taps before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.hangup, "field 'mHangup' and method 'onViewClicked'");
        target.mHangup = Utils.castView(view, R.id.hangup, "field 'mHangup'", LinearLayout.class);
        viewHangup = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mRemoteAccount = Utils.findRequiredViewAsType(source, R.id._account, "field 'mRemoteAccount'", TextView.class);
        target.mCallHintText = Utils.findRequiredViewAsType(source, R.id.call_hint_text, "field 'mCallHintText'", TextView.class);
    }

    @Override
    public void unbind() {
        CallActivity target = this.target;
        // A second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTopView = null;
        target.mIcon = null;
        target.mIncomingCallLyaout = null;
        target.mAnswer = null;
        target.mHangup = null;
        target.mRemoteAccount = null;
        target.mCallHintText = null;

        viewAnswer.setOnClickListener(null);
        viewAnswer = null;
        viewHangup.setOnClickListener(null);
        viewHangup = null;

        // The base bindings are released last, after this class's fields and listeners.
        super.unbind();
    }
}
