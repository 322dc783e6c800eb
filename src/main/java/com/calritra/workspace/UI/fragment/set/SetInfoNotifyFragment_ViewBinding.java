/*
 * Binds the views of SetInfoNotifyFragment's inflated layout to its public fields. The constructor
 * first lets the parent binding fill the inherited toolbar fields, then looks up each id in source
 * and assigns the view to the matching field. unbind clears these fields and then hands over to
 * the parent, and it can run only once per binding.
 */
package com.calritra.workspace.UI.fragment.set;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.SwitchBarItemView;

public class SetInfoNotifyFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public SetInfoNotifyFragment target;

  public SetInfoNotifyFragment_ViewBinding(SetInfoNotifyFragment target, View source) {
    // The parent binding runs first, so the inherited fields are set before this class fills its
    // own.
    super(target, source);

    this.target = target;

    // findRequiredView throws if the id is absent from source, and the message names the field.
    // The AsType variant below also checks the view's class.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mSwitchBarItemView1 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view1, "field 'mSwitchBarItemView1'", SwitchBarItemView.class);
    target.mSwitchBarItemView2 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view2, "field 'mSwitchBarItemView2'", SwitchBarItemView.class);
    target.mSwitchBarItemView3 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view3, "field 'mSwitchBarItemView3'", SwitchBarItemView.class);
    target.mSwitchBarItemView4 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view4, "field 'mSwitchBarItemView4'", SwitchBarItemView.class);
    target.mSwitchBarItemView5 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view5, "field 'mSwitchBarItemView5'", SwitchBarItemView.class);
    target.mSwitchBarItemView6 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view6, "field 'mSwitchBarItemView6'", SwitchBarItemView.class);
    target.mSwitchBarItemView7 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view7, "field 'mSwitchBarItemView7'", SwitchBarItemView.class);
    target.mSwitchBarItemView8 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view8, "field 'mSwitchBarItemView8'", SwitchBarItemView.class);
    target.mSwitchBarItemView9 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view9, "field 'mSwitchBarItemView9'", SwitchBarItemView.class);
    target.mSwitchBarItemView10 = Utils.findRequiredViewAsType(source, R.id.switch_bar_item_view10, "field 'mSwitchBarItemView10'", SwitchBarItemView.class);
  }

  @Override
  public void unbind() {
    SetInfoNotifyFragment target = this.target;
    // A second unbind call fails here, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mTvTitle = null;
    target.mToolbarLayout = null;
    target.mSwitchBarItemView1 = null;
    target.mSwitchBarItemView2 = null;
    target.mSwitchBarItemView3 = null;
    target.mSwitchBarItemView4 = null;
    target.mSwitchBarItemView5 = null;
    target.mSwitchBarItemView6 = null;
    target.mSwitchBarItemView7 = null;
    target.mSwitchBarItemView8 = null;
    target.mSwitchBarItemView9 = null;
    target.mSwitchBarItemView10 = null;

    // Called after this class clears its own fields, so the parent's fields are released last.
    super.unbind();
  }
}
