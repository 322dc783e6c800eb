/*
 * Binds the organization and my-group rows of the group-or-department fragment to their fields,
 * after the toolbar parent binding. Both rows route through one debounced handler,
 * `onViewClicked`, which receives the clicked view so it can switch on the id. Each row view is
 * kept so `unbind` can detach its listener before releasing the parent binding.
 */
package com.calritra.workspace.UI.fragment.forward;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class SelectorForwardGroupOrDepartmentFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public SelectorForwardGroupOrDepartmentFragment target;

  public View organizationView;

  public View myGroupView;

  @UiThread
  public SelectorForwardGroupOrDepartmentFragment_ViewBinding(
      final SelectorForwardGroupOrDepartmentFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The same view serves as the field, the stored reference for `unbind` and the click target;
    // the cast fails if the layout's view is not a `RelativeLayout`.
    view = Utils.findRequiredView(source, R.id.organization, "field 'mOrganization' and method 'onViewClicked'");
    target.mOrganization = Utils.castView(view, R.id.organization, "field 'mOrganization'", RelativeLayout.class);
    organizationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // `view` is reused for the second row; `organizationView` already holds the first.
    view = Utils.findRequiredView(source, R.id.my_group, "field 'mMyGroup' and method 'onViewClicked'");
    target.mMyGroup = Utils.castView(view, R.id.my_group, "field 'mMyGroup'", RelativeLayout.class);
    myGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SelectorForwardGroupOrDepartmentFragment target = this.target;
    // A repeat call throws here, since `target` is nulled on the first `unbind`.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrganization = null;
    target.mMyGroup = null;

    // Each listener captures `target`, so both are cleared before the parent binding is released.
    organizationView.setOnClickListener(null);
    organizationView = null;
    myGroupView.setOnClickListener(null);
    myGroupView = null;

    super.unbind();
  }
}
