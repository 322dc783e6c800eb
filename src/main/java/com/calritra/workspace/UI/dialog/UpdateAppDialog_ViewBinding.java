/*
 * Wires UpdateAppDialog's view fields to the views under a given root and routes clicks on the
 * close icon and update button to onViewClicked. The constructor fills every field at once. unbind
 * reverses this by nulling the fields and removing both listeners, and it may run only once per
 * binding.
 */
package com.calritra.workspace.UI.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.esllib.R;

public class UpdateAppDialog_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind, which uses it to detect a second call.
     */
    public UpdateAppDialog target;

    /**
     * The two clickable views are kept so that unbind can remove their listeners after the
     * target's fields are nulled.
     */
    public View updateIcon4View;
    public View updateView;

    @UiThread
    public UpdateAppDialog_ViewBinding(final UpdateAppDialog target, View source) {
        this.target = target;

        View view;
        // Each lookup is required: a missing id or a wrong view type fails here with a message
        // naming the field, so the layout must keep these ids.
        target.mUpdateIcon2 = Utils.findRequiredViewAsType(source, R.id.update_icon2, "field 'mUpdateIcon2'", ImageView.class);
        target.mText1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'mText1'", TextView.class);
        target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", TextView.class);
        target.mUpdateIcon1 = Utils.findRequiredViewAsType(source, R.id.update_icon1, "field 'mUpdateIcon1'", ImageView.class);
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
        target.mUpdateIcon3 = Utils.findRequiredViewAsType(source, R.id.update_icon3, "field 'mUpdateIcon3'", ImageView.class);
        // The close icon is fetched as a plain View because it serves both as the field and as the
        // click source; it is cast only for the field.
        view = Utils.findRequiredView(source, R.id.update_icon4, "field 'mUpdateIcon4' and method 'onViewClicked'");
        target.mUpdateIcon4 = Utils.castView(view, R.id.update_icon4, "field 'mUpdateIcon4'", ImageView.class);
        updateIcon4View = view;
        // The debouncing wrapper filters out rapid repeat clicks before they reach onViewClicked.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.update, "field 'mUpdate' and method 'onViewClicked'");
        target.mUpdate = Utils.castView(view, R.id.update, "field 'mUpdate'", TextView.class);
        updateView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        UpdateAppDialog target = this.target;
        // Because target is cleared first, a second unbind throws here instead of acting on state
        // that is already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mUpdateIcon2 = null;
        target.mText1 = null;
        target.mVersion = null;
        target.mUpdateIcon1 = null;
        target.mRecyclerview = null;
        target.mUpdateIcon3 = null;
        target.mUpdateIcon4 = null;
        target.mUpdate = null;

        // Each listener refers back to the dialog through target, so removing it drops that
        // reference from the views.
        updateIcon4View.setOnClickListener(null);
        updateIcon4View = null;
        updateView.setOnClickListener(null);
        updateView = null;
    }
}
