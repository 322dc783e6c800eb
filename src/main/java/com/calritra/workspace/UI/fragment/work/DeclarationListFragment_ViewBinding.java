/*
 * Binds the tab strip, pager and floating button of the declaration list screen on top of the
 * inherited toolbar binding. unbind() clears these three fields before handing over to the parent.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class DeclarationListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public DeclarationListFragment target;

  public DeclarationListFragment_ViewBinding(DeclarationListFragment target, View source) {
    // The parent binds the toolbar first, so initView2 can use mToolbar as well as the three
    // fields below.
    super(target, source);

    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, 2131297170, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, 2131297918, "field 'mViewPager'", ViewPager.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, 2131296854, "field 'mFloatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    DeclarationListFragment target = this.target;
    // A repeated unbind() throws rather than nulling the fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mFloatingActionButton = null;

    // The parent's fields are cleared last, mirroring the order used in the constructor.
    super.unbind();
  }
}
