/*
 * Assigns the list fragment's recycler, refresh layout and state view from the given source view
 * using numeric ids. unbind() nulls them again. This class implements Unbinder directly, so there
 * is no parent binding to run.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

public class DeclarationItemFragment_ViewBinding implements Unbinder {
  public DeclarationItemFragment target;

  public DeclarationItemFragment_ViewBinding(DeclarationItemFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or the view has the wrong type.
    target.mDeclarationRecycler = Utils.findRequiredViewAsType(source, 2131296663, "field 'mDeclarationRecycler'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, 2131297437, "field 'mRefreshLayout'", TwinklingRefreshLayout.class);
    target.mStateView = Utils.findRequiredViewAsType(source, 2131297640, "field 'mStateView'", StateView.class);
  }

  @Override
  public void unbind() {
    DeclarationItemFragment target = this.target;
    // A second unbind() throws, because target was already set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeclarationRecycler = null;
    target.mRefreshLayout = null;
    target.mStateView = null;
  }
}
