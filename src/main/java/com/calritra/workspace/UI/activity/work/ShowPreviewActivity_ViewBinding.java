/*
 * Finds the pager and the selection-count text view in the activity's view tree and assigns them
 * to the activity's public fields. unbind clears both fields and can be called only once.
 */
package com.calritra.workspace.UI.activity.work;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class ShowPreviewActivity_ViewBinding implements Unbinder {
  public ShowPreviewActivity target;

  public ShowPreviewActivity_ViewBinding(ShowPreviewActivity target, View source) {
    this.target = target;

    // Both lookups are required: a missing view or one of the wrong type throws instead of leaving
    // the field null.
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.vp_show_preview, "field 'mViewPager'", ViewPager.class);
    target.mTotal = Utils.findRequiredViewAsType(source, R.id.tv_pic_select, "field 'mTotal'", TextView.class);
  }

  @Override
  public void unbind() {
    ShowPreviewActivity target = this.target;
    // A second unbind throws, because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mViewPager = null;
    target.mTotal = null;
  }
}
