/*
 * Finds the content and contacts EditTexts by id after the parent binds the toolbar, and clears
 * both fields in unbind.
 */
package com.calritra.workspace.UI.activity.set;

import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;
import com.zxing.R;

public class SetFeedbackActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  public SetFeedbackActivity target;

  public SetFeedbackActivity_ViewBinding(SetFeedbackActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if either id is missing or is not an EditText.
    target.mContent = Utils.findRequiredViewAsType(source, R.id.content, "field 'mContent'", EditText.class);
    target.mContacts = Utils.findRequiredViewAsType(source, R.id.contacts, "field 'mContacts'", EditText.class);
  }

  @Override
  public void unbind() {
    SetFeedbackActivity target = this.target;
    // A second unbind throws because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mContent = null;
    target.mContacts = null;

    super.unbind();
  }
}
