/*
 * A Butter Knife view binding for MyGroupActivity: once the superclass has bound its views, it
 * finds the title icon, the tab strip and the pager by id in the source view and assigns them to
 * the activity's fields. unbind clears them and then the superclass's bindings.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.calritra.workspace.R;

public class MyGroupActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  public MyGroupActivity target;

  public MyGroupActivity_ViewBinding(MyGroupActivity target, View source) {
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the source view or the view has
    // another type.
    target.mTitleIcon = Utils.findRequiredViewAsType(source, R.id.custom_titlebar_other, "field 'mTitleIcon'", ImageView.class);
    target.mTabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'mTabLayout'", TabLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'mViewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    MyGroupActivity target = this.target;
    // Once target is set to null, a second unbind fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleIcon = null;
    target.mTabLayout = null;
    target.mViewPager = null;

    super.unbind();
  }
}
