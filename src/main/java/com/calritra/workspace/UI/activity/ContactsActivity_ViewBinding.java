/*
 * Binds ContactsActivity's search layout, title, add icon, member list, index bar and letter
 * indicator to views under the given root. Clicks on the search layout are routed to
 * onViewClicked. Each lookup throws if the view is missing or has the wrong type. unbind nulls
 * every bound field, detaches the search listener and then unbinds the superclass, and a second
 * call throws IllegalStateException.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.UI.view.QuickIndexBar;
import com.zxing.R;

public class ContactsActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
    public ContactsActivity target;

    public View searchLayoutView;

    public ContactsActivity_ViewBinding(final ContactsActivity target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // The search layout is both a field and a click target, so it is found once, cast for the
        // field, and kept in searchLayoutView for unbind.
        view = Utils.findRequiredView(source, R.id.search_layout, "field 'mSearchLayout' and method 'onViewClicked'");
        target.mSearchLayout = Utils.castView(view, R.id.search_layout, "field 'mSearchLayout'", RelativeLayout.class);
        searchLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked();
            }
        });
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mAdd = Utils.findRequiredViewAsType(source, R.id.add, "field 'mAdd'", ImageView.class);
        target.mRecycler = Utils.findRequiredViewAsType(source, R.id.rv_member_list, "field 'mRecycler'", RecyclerView.class);
        target.mQuickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'mQuickIndexBar'", QuickIndexBar.class);
        target.tv_showLetter = Utils.findRequiredViewAsType(source, R.id.tv_showLetter, "field 'tv_showLetter'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mSearchLayout = null;
        target.mTvTitle = null;
        target.mAdd = null;
        target.mRecycler = null;
        target.mQuickIndexBar = null;
        target.tv_showLetter = null;

        // Detaching the listener stops a later click from reaching the released activity.
        searchLayoutView.setOnClickListener(null);
        searchLayoutView = null;

        super.unbind();
    }
}
