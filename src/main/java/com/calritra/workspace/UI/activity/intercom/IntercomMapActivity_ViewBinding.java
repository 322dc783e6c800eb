/*
 * Binds the four views IntercomMapActivity marks with @BindView by id from a root view, after the
 * superclass binds its own views. unbind nulls those fields first and then hands off to the
 * superclass.
 */
package com.calritra.workspace.UI.activity.intercom;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;

public class IntercomMapActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  /**
   * Held only until unbind; a null value marks the binding as already cleared.
   */
  public IntercomMapActivity target;

  public IntercomMapActivity_ViewBinding(IntercomMapActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup is required: a missing id or wrong view type makes findRequiredViewAsType throw,
    // with the field named in the message.
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.intercom_map, "field 'mMapView'", MapView.class);
    target.mStartIntercom = Utils.findRequiredViewAsType(source, R.id.imgbtn_record_voice, "field 'mStartIntercom'", ImageView.class);
    target.mIntercomGroupName = Utils.findRequiredViewAsType(source, R.id.tv_intercom_group_name, "field 'mIntercomGroupName'", TextView.class);
    target.mIntercomGroupInfo = Utils.findRequiredViewAsType(source, R.id.tv_intercom_group_info, "field 'mIntercomGroupInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    IntercomMapActivity target = this.target;
    // Calling unbind a second time throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's null checks on mStartIntercom and mIntercomGroupName exist for callbacks that
    // run after this point.
    target.mMapView = null;
    target.mStartIntercom = null;
    target.mIntercomGroupName = null;
    target.mIntercomGroupInfo = null;

    super.unbind();
  }
}
