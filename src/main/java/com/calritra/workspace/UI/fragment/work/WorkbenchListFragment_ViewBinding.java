/*
 * Generated ButterKnife binding for WorkbenchListFragment. After the superclass binding runs, it
 * finds the required work_bench_recycler view and stores it in mWorkBenchRecycler. unbind clears
 * that field and then the superclass bindings.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class WorkbenchListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public WorkbenchListFragment target;

  @UiThread
  public WorkbenchListFragment_ViewBinding(WorkbenchListFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the id is missing or the view is not a RecyclerView; the field name appears in the
    // error message.
    target.mWorkBenchRecycler = Utils.findRequiredViewAsType(source, R.id.work_bench_recycler, "field 'mWorkBenchRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkbenchListFragment target = this.target;
    // Guards against a second unbind, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mWorkBenchRecycler = null;

    super.unbind();
  }
}
