/*
 * Lets the base binding attach its views, then looks up SendLocationActivity's map view and list
 * in the inflated layout. unbind nulls them and passes to the base.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.calritra.workspace.R;

public class SendLocationActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public SendLocationActivity target;

  public SendLocationActivity_ViewBinding(SendLocationActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SendLocationActivity target = this.target;
    // A null target means unbind has already run, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMapView = null;
    target.mRecyclerview = null;

    super.unbind();
  }
}
