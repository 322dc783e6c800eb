/*
 * Lets the base binding attach its views, then looks up SetGroupNameActivity's edit box, title and
 * icon in the inflated layout. The lookup fails if any view is missing or of another type. unbind
 * nulls them and passes to the base.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class SetGroupNameActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public SetGroupNameActivity target;

  public SetGroupNameActivity_ViewBinding(SetGroupNameActivity target, View source) {
    super(target, source);

    this.target = target;

    target.mSetGroupNameEdit = Utils.findRequiredViewAsType(source, R.id.set_group_name_edit, "field 'mSetGroupNameEdit'", EditText.class);
    target.mSetGroupNameTitle = Utils.findRequiredViewAsType(source, R.id.set_group_name_title, "field 'mSetGroupNameTitle'", TextView.class);
    target.mSetGroupNameIcon = Utils.findRequiredViewAsType(source, R.id.set_group_name_icon, "field 'mSetGroupNameIcon'", ImageView.class);
  }

  @Override
  public void unbind() {
    SetGroupNameActivity target = this.target;
    // unbind may run only once; a second call throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the edit box is what makes SetGroupNameActivity's pending timeout skip its work.
    target.mSetGroupNameEdit = null;
    target.mSetGroupNameTitle = null;
    target.mSetGroupNameIcon = null;

    super.unbind();
  }
}
