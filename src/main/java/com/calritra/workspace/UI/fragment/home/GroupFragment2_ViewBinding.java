/*
 * Fills GroupFragment2's view fields from an inflated layout and clears them again. The
 * constructor finds each required view by id in source and stores it in the target. unbind nulls
 * those fields and drops the target, so a second unbind throws IllegalStateException.
 */
package com.calritra.workspace.UI.fragment.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.calritra.workspace.UI.view.QuickIndexBar;
import com.zxing.R;

public class GroupFragment2_ViewBinding implements Unbinder {
  public GroupFragment2 target;

  public GroupFragment2_ViewBinding(GroupFragment2 target, View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws IllegalStateException, naming the field, if the
    // id is missing or the view has the wrong type.
    target.mTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'mTitle'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.add, "field 'mImageView'", ImageView.class);
    target.mRecycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'mRecycler'", RecyclerView.class);
    target.mQuickIndexBar = Utils.findRequiredViewAsType(source, R.id.quickIndexBar, "field 'mQuickIndexBar'", QuickIndexBar.class);
    target.tv_showLetter = Utils.findRequiredViewAsType(source, R.id.tv_showLetter, "field 'tv_showLetter'", TextView.class);
  }

  @Override
  public void unbind() {
    GroupFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above instead of nulling the
    // fields twice.
    this.target = null;

    target.mTitle = null;
    target.mImageView = null;
    target.mRecycler = null;
    target.mQuickIndexBar = null;
    target.tv_showLetter = null;
  }
}
