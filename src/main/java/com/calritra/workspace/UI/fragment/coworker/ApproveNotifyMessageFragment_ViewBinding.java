/*
 * Adds the recycler lookup on top of the toolbar bindings done by
 * WhiteToolbarFragmentation_ViewBinding. It keeps its own target reference so unbind can clear the
 * recycler field before handing off to super.unbind.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.zxing.R;

public class ApproveNotifyMessageFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    public ApproveNotifyMessageFragment target46;

    public ApproveNotifyMessageFragment_ViewBinding(ApproveNotifyMessageFragment target, View source) {
        super(target, source);
        this.target46 = target;
        target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);


    }

    @Override
    public void unbind() {
         ApproveNotifyMessageFragment target=this.target46;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so a second unbind throws. The superclass unbind runs last.
        this.target46 =null;

        target.mRecyclerview = null;

        super.unbind();
    }
}
