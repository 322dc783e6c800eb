/*
 * Adds the notice screen's indicator, pager and floating button to the toolbar bindings handled by
 * the parent binder. The constructor calls super first, so the parent's views are assigned before
 * these three are looked up by id and type. unbind nulls this class's fields and then calls
 * super.unbind. A second call throws because target is already null.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

import net.lucode.hackware.magicindicator.MagicIndicator;

public class NoticeListFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public NoticeListFragment target;

  public NoticeListFragment_ViewBinding(NoticeListFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mMagicIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'mMagicIndicator'", MagicIndicator.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'mViewPager'", ViewPager.class);
    target.mFloatingActionButton = Utils.findRequiredViewAsType(source, R.id.fab, "field 'mFloatingActionButton'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    NoticeListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, which is what makes repeated unbinding fail fast.
    this.target = null;

    target.mMagicIndicator = null;
    target.mViewPager = null;
    target.mFloatingActionButton = null;

    super.unbind();
  }
}
