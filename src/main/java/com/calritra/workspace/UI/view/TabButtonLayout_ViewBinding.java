/*
 * Connects a TabButtonLayout to the views of its inflated layout. The constructor looks up each
 * id, casts the view to the field's declared type and stores it into the target. It also gives
 * each of the five tab containers a click listener that forwards to onViewClicked. The containers
 * are kept here as well, because unbind needs them to remove those listeners after the target's
 * fields are cleared. unbind works once; a second call throws.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TabButtonLayout_ViewBinding implements Unbinder {

    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public TabButtonLayout target;

    /**
     * Held only so unbind can remove the click listener from the home container; the next four
     * fields serve the same role for the other tabs.
     */
    public View homeView;

    public View categoryView;

    public View workView;

    public View serviceView;

    public View mineView;

    public TabButtonLayout_ViewBinding(TabButtonLayout target, View view) {
        this.target = target;
        // findRequiredViewAsType throws with the quoted field name when the id is missing or the
        // view has another type, so construction fails rather than leaving a null field.
        target.mMessageIcon = Utils.findRequiredViewAsType(view, R.id.iv_message, "field 'mMessageIcon'", ImageView.class);
        target.mMessageSessionCount = Utils.findRequiredViewAsType(view, R.id.tv_sub, "field 'mMessageSessionCount'", TextView.class);
        target.mMessageText = Utils.findRequiredViewAsType(view, R.id.tv_message, "field 'mMessageText'", TextView.class);
        // The container is looked up as a plain View first because it feeds both a field and the
        // click method; the description names both for the error message.
        View view1 = Utils.findRequiredView(view, R.id.ll_message, "field 'mLlHome' and method 'onViewClicked'");
        target.mLlHome = Utils.castView(view1, R.id.ll_message, "field 'mLlHome'", ConstraintLayout.class);
        homeView = view1;
        // DebouncingOnClickListener ignores further clicks on any debounced view until the main
        // thread has handled the first one, so two tabs tapped at once do not both trigger a
        // switch.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mCategoryIcon = Utils.findRequiredViewAsType(view, R.id.iv_contact, "field 'mCategoryIcon'", ImageView.class);
        View view2 = Utils.findRequiredView(view, R.id.ll_contact, "field 'mLlCategory' and method 'onViewClicked'");
        target.mLlCategory = Utils.castView(view2, R.id.ll_contact, "field 'mLlCategory'", RelativeLayout.class);
        categoryView = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mWorkIcon = Utils.findRequiredViewAsType(view, R.id.iv_work, "field 'mWorkIcon'", ImageView.class);
        // The badge is bound without a click listener; only the five containers react to taps.
        target.mWorkPoint = Utils.findRequiredViewAsType(view, R.id.tv_work_point, "field 'mWorkPoint'", TextView.class);
        View view3 = Utils.findRequiredView(view, R.id.ll_work, "field 'mLlWork' and method 'onViewClicked'");
        target.mLlWork = Utils.castView(view3, R.id.ll_work, "field 'mLlWork'", RelativeLayout.class);
        workView = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mServiceIcon = Utils.findRequiredViewAsType(view, R.id.iv_service, "field 'mServiceIcon'", ImageView.class);
        View view4 = Utils.findRequiredView(view, R.id.ll_service, "field 'mLlService' and method 'onViewClicked'");
        target.mLlService = Utils.castView(view4, R.id.ll_service, "field 'mLlService'", RelativeLayout.class);
        serviceView = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
        target.mMineIcon = Utils.findRequiredViewAsType(view, R.id.iv_mine, "field 'mMineIcon'", ImageView.class);
        View view5 = Utils.findRequiredView(view, R.id.ll_mine, "field 'mLlMine' and method 'onViewClicked'");
        target.mLlMine = Utils.castView(view5, R.id.ll_mine, "field 'mLlMine'", RelativeLayout.class);
        mineView = view5;
        view5.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClicked(view);
            }
        });
    }

    @Override
    public void unbind() {
        // The field is copied and cleared before the views are touched, so a second unbind finds
        // null and throws.
        TabButtonLayout target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        target.mMessageIcon = null;
        target.mMessageSessionCount = null;
        target.mMessageText = null;
        target.mLlHome = null;
        target.mCategoryIcon = null;
        target.mLlCategory = null;
        target.mWorkIcon = null;
        target.mWorkPoint = null;
        target.mLlWork = null;
        target.mServiceIcon = null;
        target.mLlService = null;
        target.mMineIcon = null;
        target.mLlMine = null;
        // Listeners are removed through the kept container views, since the target's fields were
        // just nulled.
        homeView.setOnClickListener(null);
        homeView = null;
        categoryView.setOnClickListener(null);
        categoryView = null;
        workView.setOnClickListener(null);
        workView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;
        mineView.setOnClickListener(null);
        mineView = null;
    }
}
