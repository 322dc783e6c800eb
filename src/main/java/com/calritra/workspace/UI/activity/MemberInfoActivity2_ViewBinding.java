/*
 * Connects a MemberInfoActivity2 to its inflated view tree. The constructor looks up each required
 * view by id, casts it into the activity's matching field, and attaches debounced click listeners
 * that all forward to the activity's single onViewClicked handler. unbind reverses this: it nulls
 * the fields, detaches the four listeners and drops the stored views, and it may run only once per
 * binding. The parent binding runs first in the constructor and last in unbind.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.esllib.R;

public class MemberInfoActivity2_ViewBinding extends ToolbarActivity_ViewBinding
{
    /**
     * The bound activity, set in the constructor and cleared in unbind; a null value here marks
     * the binding as already released.
     */
    public MemberInfoActivity2 target;

    public MemberInfoActivity2_ViewBinding(MemberInfoActivity2 activity, View source) {
        // The parent binding is built first, so the inherited views are bound before this class's
        // own fields.
        super(activity, source);
        target = activity;
        // Each findRequiredViewAsType call throws an exception naming the quoted field when the id
        // is absent or the view has another type, so a layout mismatch shows up at bind time
        // rather than as a later null.
        activity.mRadioGroup = Utils.findRequiredViewAsType(source, R.id.radio_group, "field 'mRadioGroup'", RadioGroup.class);
        activity.mMemberNameIcon = Utils.findRequiredViewAsType(source, 2131297204, "field 'mMemberNameIcon'", TextView.class);
        activity.mActivityMemberInfoText1 = Utils.findRequiredViewAsType(source, 2131296374, "field 'mActivityMemberInfoText1'", TextView.class);
        activity.mActivityMemberInfoContentText1 = Utils.findRequiredViewAsType(source, 2131296367, "field 'mActivityMemberInfoContentText1'", TextView.class);
        activity.mActivityMemberInfoText2 = Utils.findRequiredViewAsType(source, 2131296375, "field 'mActivityMemberInfoText2'", TextView.class);
        activity.mActivityMemberInfoContentText2 = Utils.findRequiredViewAsType(source, 2131296368, "field 'mActivityMemberInfoContentText2'", TextView.class);
        activity.mActivityMemberInfoText3 = Utils.findRequiredViewAsType(source, 2131296376, "field 'mActivityMemberInfoText3'", TextView.class);
        activity.mActivityMemberInfoContentText3 = Utils.findRequiredViewAsType(source, 2131296369, "field 'mActivityMemberInfoContentText3'", TextView.class);
        activity.mActivityMemberInfoText4 = Utils.findRequiredViewAsType(source, 2131296377, "field 'mActivityMemberInfoText4'", TextView.class);
        activity.mActivityMemberInfoContentText4 = Utils.findRequiredViewAsType(source, 2131296370, "field 'mActivityMemberInfoContentText4'", TextView.class);
        activity.mActivityMemberInfoText5 = Utils.findRequiredViewAsType(source, 2131296378, "field 'mActivityMemberInfoText5'", TextView.class);
        activity.mActivityMemberInfoContentText5 = Utils.findRequiredViewAsType(source, 2131296371, "field 'mActivityMemberInfoContentText5'", TextView.class);
        activity.mMemberInfoLayout = Utils.findRequiredViewAsType(source, 2131297200, "field 'mMemberInfoLayout'", RelativeLayout.class);
        activity.mQRCodeLayout = Utils.findRequiredViewAsType(source, 2131296280, "field 'mQRCodeLayout'", RelativeLayout.class);
        // This view is both a field and a click target, so it is fetched untyped once and then
        // cast for the field, and the same instance is kept in titleIconView for unbind.
        View view = Utils.findRequiredView(source, 2131296876, "field 'mTitleIcon' and method 'onViewClicked'");
        activity.mTitleIcon = Utils.castView(view, 2131296876, "field 'mTitleIcon'", ImageView.class);
        titleIconView = view;
        // DebouncingOnClickListener drops further clicks that arrive before the first one has been
        // handled, so a double tap calls onViewClicked once.
        view.setOnClickListener( new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.mQRImage = Utils.findRequiredViewAsType(source, 2131297398, "field 'mQRImage'", ImageView.class);

        // The next three views are click targets only and no activity field holds them, so
        // clickView, clickView2 and clickView3 are the only references unbind has for detaching
        // their listeners.
        View view2 = Utils.findRequiredView(source, 2131296559, "method 'onViewClicked'");
        clickView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View view3 = Utils.findRequiredView(source, 2131296487, "method 'onViewClicked'");
        clickView2 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });

        View view4 = Utils.findRequiredView(source, 2131297536, "method 'onViewClicked'");
        clickView3 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        MemberInfoActivity2 activity = target;
        // A second unbind on the same binding fails fast here, because the first one already set
        // target to null.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        activity.mRadioGroup = null;
        activity.mMemberNameIcon = null;
        activity.mActivityMemberInfoText1 = null;
        activity.mActivityMemberInfoContentText1 = null;
        activity.mActivityMemberInfoText2 = null;
        activity.mActivityMemberInfoContentText2 = null;
        activity.mActivityMemberInfoText3 = null;
        activity.mActivityMemberInfoContentText3 = null;
        activity.mActivityMemberInfoText4 = null;
        activity.mActivityMemberInfoContentText4 = null;
        activity.mActivityMemberInfoText5 = null;
        activity.mActivityMemberInfoContentText5 = null;
        activity.mMemberInfoLayout = null;
        activity.mQRCodeLayout = null;
        activity.mTitleIcon = null;
        activity.mQRImage = null;

        // Listeners are removed before the references are dropped; each anonymous listener holds
        // the activity, so leaving it attached would keep the activity reachable through the view.
        titleIconView.setOnClickListener(null);
        titleIconView = null;

        clickView.setOnClickListener(null);
        clickView = null;

        clickView2.setOnClickListener(null);
        clickView2 = null;

        clickView3.setOnClickListener(null);
        clickView3 = null;
        // The parent unbind runs last, reversing the constructor's order.
        super.unbind();
    }

    /**
     * Views kept only so that unbind can detach their click listeners.
     */
    public View titleIconView;
    public View clickView;
    public View clickView2;
    public View clickView3;
}
