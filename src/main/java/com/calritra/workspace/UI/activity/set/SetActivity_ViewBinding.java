/*
 * Connects SetActivity to its layout: the constructor finds each required row by id, checks its
 * type, stores it in the activity's field and gives it a debounced click listener that forwards to
 * onViewClicked. Each clickable view is also kept in a field here so unbind can later remove its
 * listener. unbind reverses everything once, nulling the activity fields and the kept views, and
 * then lets the parent clear its own bindings.
 */
package com.calritra.workspace.UI.activity.set;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;

public class SetActivity_ViewBinding extends SimpleToolbarActivity_ViewBinding {
  /**
   * Non-null from the constructor until unbind; unbind uses null here to detect a second call.
   */
  public SetActivity target;

  /**
   * Kept only so unbind can detach the click listener from each view; the activity fields are
   * cleared separately.
   */
  public View accountView;
  public View languageView;
  public View messageNotifyView;
  public View privacySetView;
  public View commonSetView;
  public View callSetView;
  public View declarationSetView;
  public View aboutView;
  public View logoutView;

  public SetActivity_ViewBinding(final SetActivity target, View source) {
    // The parent binding runs first so the toolbar views inherited from SimpleToolbarActivity are
    // bound before these rows.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from the layout; the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.set_item_account, "field 'mSetItemAccount' and method 'onViewClicked'");
    // castView fails if the found view is not a SetItemView2, so a layout change to another view
    // type breaks here instead of later.
    target.mSetItemAccount = Utils.castView(view, R.id.set_item_account, "field 'mSetItemAccount'", SetItemView2.class);
    accountView = view;
    // The debouncing listener ignores a second click that arrives in quick succession, and passes
    // the clicked view on so onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_language, "field 'mSetItemLanguage' and method 'onViewClicked'");
    target.mSetItemLanguage = Utils.castView(view, R.id.set_item_language, "field 'mSetItemLanguage'", SetItemView2.class);
    languageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_message_notify, "field 'mSetItemMessageNotify' and method 'onViewClicked'");
    target.mSetItemMessageNotify = Utils.castView(view, R.id.set_item_message_notify, "field 'mSetItemMessageNotify'", SetItemView2.class);
    messageNotifyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_privacy_set, "field 'mSetItemPrivacySet' and method 'onViewClicked'");
    target.mSetItemPrivacySet = Utils.castView(view, R.id.set_item_privacy_set, "field 'mSetItemPrivacySet'", SetItemView2.class);
    privacySetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_common_set, "field 'mSetItemCommonSet' and method 'onViewClicked'");
    target.mSetItemCommonSet = Utils.castView(view, R.id.set_item_common_set, "field 'mSetItemCommonSet'", SetItemView2.class);
    commonSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_call_set, "field 'mSetItemCallSet' and method 'onViewClicked'");
    target.mSetItemCallSet = Utils.castView(view, R.id.set_item_call_set, "field 'mSetItemCallSet'", SetItemView2.class);
    callSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_declaration_set, "field 'mSetItemDeclarationSet' and method 'onViewClicked'");
    target.mSetItemDeclarationSet = Utils.castView(view, R.id.set_item_declaration_set, "field 'mSetItemDeclarationSet'", SetItemView2.class);
    declarationSetView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_about, "field 'mSetItemAbout' and method 'onViewClicked'");
    target.mSetItemAbout = Utils.castView(view, R.id.set_item_about, "field 'mSetItemAbout'", SetItemView2.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_item_logout, "field 'mSetItemLogout' and method 'onViewClicked'");
    // The logout entry is cast to TextView, matching the field type in SetActivity.
    target.mSetItemLogout = Utils.castView(view, R.id.set_item_logout, "field 'mSetItemLogout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Calling this twice throws IllegalStateException, because the first call sets target to null.
   */
  @Override
  public void unbind() {
    SetActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled before the fields are cleared, so a call made during clearing also sees the
    // bindings as gone.
    this.target = null;

    target.mSetItemAccount = null;
    target.mSetItemLanguage = null;
    target.mSetItemMessageNotify = null;
    target.mSetItemPrivacySet = null;
    target.mSetItemCommonSet = null;
    target.mSetItemCallSet = null;
    target.mSetItemDeclarationSet = null;
    target.mSetItemAbout = null;
    target.mSetItemLogout = null;

    // Removing each listener drops the anonymous callback that holds the activity, so the views no
    // longer reference it.
    accountView.setOnClickListener(null);
    accountView = null;
    languageView.setOnClickListener(null);
    languageView = null;
    messageNotifyView.setOnClickListener(null);
    messageNotifyView = null;
    privacySetView.setOnClickListener(null);
    privacySetView = null;
    commonSetView.setOnClickListener(null);
    commonSetView = null;
    callSetView.setOnClickListener(null);
    callSetView = null;
    declarationSetView.setOnClickListener(null);
    declarationSetView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;

    // The parent clears its toolbar bindings last, the reverse of the constructor's order.
    super.unbind();
  }
}
