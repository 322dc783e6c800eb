/*
 * Finds the detail fragment's six views by id and assigns them to its fields, after the parent
 * toolbar binding has bound its own fields. unbind() clears them again. Construction and unbinding
 * run in mirror order: the parent binds first and unbinds last.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.lorreno.demo.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.CommonPostFooter;

public class DeclarationInfoFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public DeclarationInfoFragment target;

  public DeclarationInfoFragment_ViewBinding(DeclarationInfoFragment target, View source) {
    // The parent constructor runs first, so the inherited toolbar fields are set before any of the
    // fields below.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from source or the view is not of the
    // given class, so the layout must contain every id listed here.
    target.mProgressRecycler = Utils.findRequiredViewAsType(source, R.id.progress_recycler, "field 'mProgressRecycler'", RecyclerView.class);
    target.mParent = Utils.findRequiredViewAsType(source, R.id.parent, "field 'mParent'", LinearLayout.class);
    // This id comes from com.zxing.R rather than the R class used by the other lookups.
    target.image = Utils.findRequiredViewAsType(source, com.zxing.R.id.image, "field 'image'", ImageView.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mCommonPostFooter = Utils.findRequiredViewAsType(source, R.id.footer, "field 'mCommonPostFooter'", CommonPostFooter.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeclarationInfoFragment target = this.target;
    // A second unbind() finds target already null and throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mProgressRecycler = null;
    target.mParent = null;
    target.image = null;
    target.mStateView = null;
    target.mCommonPostFooter = null;
    target.mRefreshLayout = null;

    // The parent's unbind runs last, after this class has nulled its own fields.
    super.unbind();
  }
}
