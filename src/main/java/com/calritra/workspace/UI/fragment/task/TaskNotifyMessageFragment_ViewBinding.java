/*
 * Binds the notification fragment's RecyclerView into its field on creation and nulls it on
 * unbind, with the parent binding's work running first on bind and last on unbind.
 */
package com.calritra.workspace.UI.fragment.task;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class TaskNotifyMessageFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {

    public TaskNotifyMessageFragment target;


    public TaskNotifyMessageFragment_ViewBinding(TaskNotifyMessageFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mRecyclerview = Utils.findRequiredViewAsType(source, 2131297436, "field 'mRecyclerview'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        TaskNotifyMessageFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once this field is null, the pending UI update in TaskNotifyMessageFragment.initData
        // returns early instead of touching the list.
        target.mRecyclerview = null;


        super.unbind();
    }
}
