/*
 * Wires the six views of one declaration row to its view holder's fields and releases them in
 * unbind(). ButterKnife.bind(this, view) in the holder's constructor finds this class by the
 * holder's binary name plus "_ViewBinding". That binary name contains the '$' separators seen in
 * the class name.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.zxing.R;

public class DeclarationItemFragment$DeclarationItemAdapter$DeclarationViewHolder_ViewBinding implements Unbinder {
  public DeclarationItemFragment.DeclarationItemAdapter.DeclarationViewHolder target;

  public DeclarationItemFragment$DeclarationItemAdapter$DeclarationViewHolder_ViewBinding(DeclarationItemFragment.DeclarationItemAdapter.DeclarationViewHolder target,
      View source) {
    // The target is kept so unbind() can reach the same holder later.
    this.target = target;

    // Every id here comes from com.zxing.R. Each one must exist in the row layout, or
    // findRequiredViewAsType throws while the holder is being built.
    target.mTime = Utils.findRequiredViewAsType(source, R.id.time, "field 'mTime'", TextView.class);
    target.mDeclarationTitle = Utils.findRequiredViewAsType(source, R.id.declaration_title, "field 'mDeclarationTitle'", TextView.class);
    // The view with this id must be an ExpandableTextView, because the adapter calls setContent on
    // it, not setText.
    target.mDeclarationText = Utils.findRequiredViewAsType(source, R.id.declaration_text, "field 'mDeclarationText'", ExpandableTextView.class);
    target.mDeclarationTemple = Utils.findRequiredViewAsType(source, R.id.declaration_temple, "field 'mDeclarationTemple'", TextView.class);
    target.mDeclarationStatus = Utils.findRequiredViewAsType(source, R.id.declaration_status, "field 'mDeclarationStatus'", TextView.class);
    target.mAttachment = Utils.findRequiredViewAsType(source, R.id.attachment, "field 'mAttachment'", TextView.class);
  }

  @Override
  public void unbind() {
    DeclarationItemFragment.DeclarationItemAdapter.DeclarationViewHolder target = this.target;
    // Unbinder is implemented directly, with no parent binding, so only the guard and the six
    // nulls below run. A repeated call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTime = null;
    target.mDeclarationTitle = null;
    target.mDeclarationText = null;
    target.mDeclarationTemple = null;
    target.mDeclarationStatus = null;
    target.mAttachment = null;
  }
}
