/*
 * Connects a CommonBottomEditLayout to its inflated views. The constructor looks up each required
 * id, casts it, stores it in the target's fields and routes clicks on the add-picture and submit
 * views to onViewClicked. References to those two views are kept here so that unbind can detach
 * their listeners; unbind clears everything and may run only once.
 */
package com.calritra.workspace.UI.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class CommonBottomEditLayout_ViewBinding implements Unbinder {
    public CommonBottomEditLayout target;

    public View addPicView;
    public View submitView;

    public CommonBottomEditLayout_ViewBinding(CommonBottomEditLayout target, View source) {
        this.target = target;

        View view;
        target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
        target.mLiveEdit = Utils.findRequiredViewAsType(source, R.id.live_edit, "field 'mLiveEdit'", BackEditText.class);
        // findRequiredView fails with an exception naming this field and method if the id is
        // absent from the layout.
        view = Utils.findRequiredView(source, R.id.add_pic, "field 'mAddPic' and method 'onViewClicked'");
        target.mAddPic = Utils.castView(view, R.id.add_pic, "field 'mAddPic'", ImageView.class);
        addPicView = view;
        // DebouncingOnClickListener drops repeated clicks that arrive in quick succession.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
        submitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.mEditLayout = Utils.findRequiredViewAsType(source, R.id.edit_layout, "field 'mEditLayout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        CommonBottomEditLayout target = this.target;
        // Because target is cleared first, any later unbind call fails here instead of touching
        // the already cleared fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mPicRecycler = null;
        target.mLiveEdit = null;
        target.mAddPic = null;
        target.mSubmit = null;
        target.mEditLayout = null;

        addPicView.setOnClickListener(null);
        addPicView = null;
        submitView.setOnClickListener(null);
        submitView = null;

    }
}
