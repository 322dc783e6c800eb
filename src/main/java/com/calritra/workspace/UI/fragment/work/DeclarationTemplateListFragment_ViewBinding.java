/*
 * Binds the four views a DeclarationTemplateListFragment uses onto its fields, finding each in the
 * source view by id, after the superclass binding has run. unbind reverses this: it nulls these
 * fields, then hands over to the superclass unbind.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class DeclarationTemplateListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  /**
   * Held until unbind nulls it, so that a second unbind call is caught and throws.
   */
  public DeclarationTemplateListFragment target;

  public DeclarationTemplateListFragment_ViewBinding(DeclarationTemplateListFragment target, View source) {
    super(target, source);
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view is not of the
    // given class. A layout that drops one of these ids therefore fails at bind time.
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'mFloatingActionButton'", FloatingActionButton.class);
    target.mStateView = Utils.findRequiredViewAsType(source, R.id.state_view, "field 'mStateView'", StateView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    DeclarationTemplateListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFloatingActionButton = null;
    target.mStateView = null;
    target.mRefreshLayout = null;
    target.mRecyclerview = null;

    super.unbind();
  }
}
