/*
 * Generated ButterKnife binding for WorkbenchAddFragment. The constructor first lets the
 * superclass binding run. It then looks up the required add view, casts it into mAdd and attaches
 * a debouncing click listener that forwards to onViewClicked. unbind undoes these steps in reverse
 * and then releases the superclass bindings.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;
import android.widget.Button;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class WorkbenchAddFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public WorkbenchAddFragment target;

  /**
   * Kept separately from mAdd so unbind can still remove the click listener after the fragment's
   * field has been cleared.
   */
  public View viewAdd;

  @UiThread
  public WorkbenchAddFragment_ViewBinding(WorkbenchAddFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the layout has no view with this id, and the description string
    // is used in that error message.
    view = Utils.findRequiredView(source, R.id.add, "field 'mAdd' and method 'onViewClicked'");
    target.mAdd = Utils.castView(view, R.id.add, "field 'mAdd'", Button.class);
    viewAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    WorkbenchAddFragment target = this.target;
    // A second unbind call throws here, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAdd = null;

    viewAdd.setOnClickListener(null);
    viewAdd = null;

    // Superclass bindings are released last, after this class's own field and listener.
    super.unbind();
  }
}
