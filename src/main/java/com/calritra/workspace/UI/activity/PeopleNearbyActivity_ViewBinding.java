/*
 * A Butter Knife view binding for PeopleNearbyActivity: once the superclass has bound its views,
 * it finds the account name, the location text and the list by id and assigns them to the
 * activity's fields. unbind nulls them, which the activity's UI-thread tasks check before touching
 * the list.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class PeopleNearbyActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  public PeopleNearbyActivity target;

  public PeopleNearbyActivity_ViewBinding(PeopleNearbyActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type.
    target.mAccountNameIcon = Utils.findRequiredViewAsType(source, R.id.tv_accountName, "field 'mAccountNameIcon'", TextView.class);
    target.mLocationText = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'mLocationText'", TextView.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PeopleNearbyActivity target = this.target;
    // Once target is set to null, a second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAccountNameIcon = null;
    target.mLocationText = null;
    target.mRecyclerview = null;

    super.unbind();
  }
}
