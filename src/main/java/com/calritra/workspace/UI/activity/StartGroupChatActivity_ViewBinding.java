/*
 * Connects three required views of the group-chat screen to its onViewClicked and keeps each view
 * in a field, so that unbind can detach its listener. The parent binding handles the toolbar
 * views.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class StartGroupChatActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public StartGroupChatActivity target;

  public View contactView;

  public View picView;

  public View picGroupView;

  /**
   * The listeners call the final constructor parameter, not the field, so they keep working until
   * unbind removes them.
   */
  public StartGroupChatActivity_ViewBinding(final StartGroupChatActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, 2131297282, "method 'onViewClicked'");
    contactView = view;
    // DebouncingOnClickListener filters out rapid repeat clicks before it calls doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131297262, "method 'onViewClicked'");
    picView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, 2131297318, "method 'onViewClicked'");
    picGroupView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A repeat call throws here. The listeners are removed before super.unbind clears the
    // inherited bindings.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    contactView.setOnClickListener(null);
    contactView = null;
    picView.setOnClickListener(null);
    picView = null;
    picGroupView.setOnClickListener(null);
    picGroupView = null;

    super.unbind();
  }
}
