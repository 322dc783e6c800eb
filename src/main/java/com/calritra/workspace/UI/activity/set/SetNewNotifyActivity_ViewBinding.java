/*
 * Binds SetNewNotifyActivity's toolbar views, token text and copy button on top of what the parent
 * binding class binds, and routes copy clicks to onViewClicked. The parent constructor runs first
 * and the parent unbind runs last, so this class's fields are set after the parent's and cleared
 * before them.
 */
package com.calritra.workspace.UI.activity.set;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;

public class SetNewNotifyActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  private SetNewNotifyActivity target;

  private View copyView;

  public SetNewNotifyActivity_ViewBinding(SetNewNotifyActivity target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the layout lacks the id, and the message names the field.
    target.mTopView = Utils.findRequiredView(source, R.id.top_view, "field 'mTopView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mToken = Utils.findRequiredViewAsType(source, R.id.token, "field 'mToken'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.copy, "field 'mCopy' and method 'onViewClicked'");
    target.mCopy = Utils.castView(view, R.id.copy, "field 'mCopy'", Button.class);
    copyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    SetNewNotifyActivity target = this.target;
    // A second unbind throws here, before it reaches the parent's unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTopView = null;
    target.mTvTitle = null;
    target.mToolbarLayout = null;
    target.mToken = null;
    target.mCopy = null;

    // Removes the click listener so the copy button stops calling into the released activity.
    copyView.setOnClickListener(null);
    copyView = null;

    super.unbind();
  }
}
