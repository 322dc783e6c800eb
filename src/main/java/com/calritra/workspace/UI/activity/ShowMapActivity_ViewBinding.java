/*
 * Connects ShowMapActivity's four annotated views to the inflated layout and routes
 * navigation-button clicks to onViewClicked, after the parent binding handles the toolbar views.
 * unbind reverses this a single time: it clears the fields and the click listener, then calls the
 * parent's unbind.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.calritra.workspace.R;

public class ShowMapActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public ShowMapActivity target;

  public View viewNavigation;

  public ShowMapActivity_ViewBinding(final ShowMapActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mMapView, "field 'mMapView'", MapView.class);
    target.mName = Utils.findRequiredViewAsType(source, R.id.mName, "field 'mName'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.mAddress, "field 'mAddress'", TextView.class);
    // The navigation view is looked up once and kept so that unbind can remove the click listener
    // set on it.
    View view = Utils.findRequiredView(source, R.id.mNavigation, "field 'mNavigation' and method 'onViewClicked'");
    target.mNavigation = Utils.castView(view, R.id.mNavigation, "field 'mNavigation'", ImageView.class);
    viewNavigation = view;
    // The debouncing listener ignores a further tap that arrives right after an accepted one, so a
    // quick double tap opens a single dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ShowMapActivity target = this.target;
    // A second unbind fails at once because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mName = null;
    target.mAddress = null;
    target.mNavigation = null;

    viewNavigation.setOnClickListener(null);
    viewNavigation = null;

    super.unbind();
  }
}
