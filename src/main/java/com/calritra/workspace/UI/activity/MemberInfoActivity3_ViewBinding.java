/*
 * Wires a MemberInfoActivity3 to its inflated layout. The constructor fetches sixteen required
 * views into the activity's fields and sets debounced click listeners on seven views; all of them
 * forward to onViewClicked, which tells them apart by view id. The parent binding runs first in
 * the constructor and last in unbind. unbind nulls the fields, removes the seven listeners and
 * drops the stored view references, and it may run only once. Afterwards, the activity's null
 * checks on these fields stop late UI updates.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MemberInfoActivity3_ViewBinding extends SimpleToolbarActivity_ViewBinding
{
    /**
     * Non-null while bound; unbind uses a null value here to detect a second call.
     */
    public MemberInfoActivity3 target;

    public MemberInfoActivity3_ViewBinding(MemberInfoActivity3 activity, View source) {
        super(activity, source);
        target = activity;
        // A missing id or a wrong view type throws an exception naming the quoted field, so a
        // layout mismatch fails when onCreate binds rather than later.
        activity.mMemberNameIcon = Utils.findRequiredViewAsType(source, 2131297204, "field 'mMemberNameIcon'", TextView.class);
        activity.mMemberName = Utils.findRequiredViewAsType(source, 2131297203, "field 'mMemberName'", TextView.class);
        activity.mMemberNumber = Utils.findRequiredViewAsType(source, 2131297205, "field 'mMemberNumber'", TextView.class);
        activity.mMemberLl = Utils.findRequiredViewAsType(source, 2131297202, "field 'mMemberLl'", LinearLayout.class);
        activity.mMemberInfoContentText1 = Utils.findRequiredViewAsType(source, 2131297192, "field 'mMemberInfoContentText1'", TextView.class);
        activity.mMemberInfoContentText2 = Utils.findRequiredViewAsType(source, 2131297193, "field 'mMemberInfoContentText2'", TextView.class);
        activity.mMemberInfoContentText3 = Utils.findRequiredViewAsType(source, 2131297194, "field 'mMemberInfoContentText3'", TextView.class);
        // Views that are both a field and a click target are fetched once untyped, cast for the
        // field, and kept in a member so that unbind can remove the listener later.
        View view = Utils.findRequiredView(source, 2131297195, "field 'mMemberInfoContentText4' and method 'onViewClicked'");
        activity.mMemberInfoContentText4 = Utils.castView(view, 2131297195, "field 'mMemberInfoContentText4'", TextView.class);
        contentText4View = view;
        // DebouncingOnClickListener drops a click that arrives while a previous one is still being
        // handled, so a double tap opens one dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        // text5 itself gets no listener. Taps for that row are taken by the text5 layout view
        // bound next, and onViewClicked then reads text5's text.
        activity.mMemberInfoContentText5 = Utils.findRequiredViewAsType(source, 2131297196, "field 'mMemberInfoContentText5'", TextView.class);
        // text6 and its layout are bound but get no click listener here, so tapping row 6 triggers
        // nothing.
        activity.mMemberInfoContentText6 = Utils.findRequiredViewAsType(source, 2131297198, "field 'mMemberInfoContentText6'", TextView.class);
        View view2 = Utils.findRequiredView(source, 2131297197, "field 'mMemberInfoContentText5Layout' and method 'onViewClicked'");
        activity.mMemberInfoContentText5Layout = Utils.castView(view2, 2131297197, "field 'mMemberInfoContentText5Layout'", RelativeLayout.class);
        contentText5LayoutView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        activity.mMemberInfoContentText6Layout = Utils.findRequiredViewAsType(source, 2131297199, "field 'mMemberInfoContentText6Layout'", RelativeLayout.class);
        View view3 = Utils.findRequiredView(source, 2131296365, "field 'mActivityMemberInfoBusinessCard' and method 'onViewClicked'");
        activity.mActivityMemberInfoBusinessCard = Utils.castView(view3, 2131296365, "field 'mActivityMemberInfoBusinessCard'", ImageView.class);
        businessCardView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View view4 = Utils.findRequiredView(source, 2131296366, "field 'mActivityMemberInfoCall' and method 'onViewClicked'");
        activity.mActivityMemberInfoCall = Utils.castView(view4, 2131296366, "field 'mActivityMemberInfoCall'", ImageView.class);
        callView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View view5 = Utils.findRequiredView(source, 2131296373, "field 'mActivityMemberInfoMustTo' and method 'onViewClicked'");
        activity.mActivityMemberInfoMustTo = Utils.castView(view5, 2131296373, "field 'mActivityMemberInfoMustTo'", ImageView.class);
        mustToView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
        View view6 = Utils.findRequiredView(source, 2131296372, "field 'mActivityMemberInfoMessage' and method 'onViewClicked'");
        activity.mActivityMemberInfoMessage = Utils.castView(view6, 2131296372, "field 'mActivityMemberInfoMessage'", ImageView.class);
        messageView = view6;
        view6.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });


        // The edit button has no activity field, so editView is its only reference and unbind uses
        // it to detach the listener.
        View view7 = Utils.findRequiredView(source, 2131296755, "method 'onViewClicked'");
        editView = view7;
        view7.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                activity.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        MemberInfoActivity3 activity = target;
        // Throws on a second unbind, because the first one cleared target.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        target = null;
        activity.mMemberNameIcon = null;
        activity.mMemberName = null;
        activity.mMemberNumber = null;
        activity.mMemberLl = null;
        activity.mMemberInfoContentText1 = null;
        activity.mMemberInfoContentText2 = null;
        activity.mMemberInfoContentText3 = null;
        activity.mMemberInfoContentText4 = null;
        activity.mMemberInfoContentText5 = null;
        activity.mMemberInfoContentText6 = null;
        activity.mMemberInfoContentText5Layout = null;
        activity.mMemberInfoContentText6Layout = null;
        activity.mActivityMemberInfoBusinessCard = null;
        activity.mActivityMemberInfoCall = null;
        activity.mActivityMemberInfoMustTo = null;
        activity.mActivityMemberInfoMessage = null;
        // Listeners are removed before the references are dropped, since each anonymous listener
        // holds the activity and would keep it reachable from the view tree.
        contentText4View.setOnClickListener(null);
        contentText4View = null;
        contentText5LayoutView.setOnClickListener(null);
        contentText5LayoutView = null;
        businessCardView.setOnClickListener(null);
        businessCardView = null;
        callView.setOnClickListener(null);
        callView = null;
        mustToView.setOnClickListener(null);
        mustToView = null;
        messageView.setOnClickListener(null);
        messageView = null;

        editView.setOnClickListener(null);
        editView = null;
        // The parent binding is released last, reversing the constructor's order.
        super.unbind();
    }

    /**
     * Held only so that unbind can clear the click listeners.
     */
    public View contentText4View;
    public View contentText5LayoutView;
    public View businessCardView;
    public View callView;
    public View mustToView;
    public View messageView;
    public View editView;
}
