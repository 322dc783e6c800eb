/*
 * Binds the list fragment's indicator, pager and floating button from the given view by ID, on top
 * of what the parent binding sets, and unbind clears them again. Each lookup is required, so a
 * missing or wrongly typed view makes construction throw with the field name in the message.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class CoworkerFlowListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public CoworkerFlowListFragment target;

  public CoworkerFlowListFragment_ViewBinding(CoworkerFlowListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.magic_indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.floatingActionButton, "field 'mFloatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CoworkerFlowListFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of nulling the fields again; the
    // parent bindings are released last.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mFloatingActionButton = null;

    super.unbind();
  }
}
