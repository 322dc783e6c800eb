/*
 * Binds LoginActivity's views. The constructor looks up each required view in the source, stores
 * it in the activity's fields, and connects four clickable views to onViewClicked. It keeps those
 * four views so that unbind can later detach their listeners. unbind nulls every field it set and
 * then lets the superclass release its own bindings.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.esllib.R;

public class LoginActivity_ViewBinding extends ToolbarActivity_ViewBinding {
  /**
   * The bound activity; unbind clears it, and a null value marks the bindings as already released.
   */
  private LoginActivity target13;

  /**
   * This and the next three fields hold the views that got click listeners, kept only so unbind
   * can remove those listeners.
   */
  private View loginView;

  private View accountSettingView;

  private View advancedSettingView;

  private View confirmView;

  /**
   * The superclass binds its fields first. findRequiredView throws, naming the field and method
   * from the description string, when an id is missing from the source, and castView checks the
   * view's type.
   */
  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    super(target, source);
    target13 = target;

    View advancedSetting = Utils.findRequiredView(source, R.id.advanced_setting, "field 'mAdvancedSetting' and method 'onViewClicked'");
    target.mAdvancedSetting = Utils.castView(advancedSetting, R.id.advanced_setting, "field 'mAdvancedSetting'", TextView.class);
    advancedSettingView = advancedSetting;
    // The debouncing listener drops rapid repeat clicks and forwards the rest to onViewClicked,
    // which branches on the view id.
    advancedSetting.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.accountHint = Utils.findRequiredViewAsType(source, R.id.account_help, "field 'accountHint'", TextView.class);
    target.mAccount = Utils.findRequiredViewAsType(source, R.id.account, "field 'mAccount'", EditText.class);
    target.mPassword = Utils.findRequiredViewAsType(source, R.id.password, "field 'mPassword'", EditText.class);
    target.mService = Utils.findRequiredViewAsType(source, R.id.service, "field 'mService'", EditText.class);
    target.mPort = Utils.findRequiredViewAsType(source, R.id.port, "field 'mPort'", EditText.class);
    View login = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(login, R.id.login, "field 'mLogin'", Button.class);
    loginView = login;
    login.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mAccountPasswordLayout = Utils.findRequiredViewAsType(source, R.id.account_password_layout, "field 'mAccountPasswordLayout'", LinearLayout.class);
    target.mLanguageSpinner = Utils.findRequiredViewAsType(source, R.id.language_spinner, "field 'mLanguageSpinner'", Spinner.class);
    View confirm = Utils.findRequiredView(source, R.id.confirm, "field 'mConfirm' and method 'onViewClicked'");
    target.mConfirm = Utils.castView(confirm, R.id.confirm, "field 'mConfirm'", Button.class);
    confirmView = confirm;
    confirm.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mHostPortLayout = Utils.findRequiredViewAsType(source, R.id.host_port_layout, "field 'mHostPortLayout'", LinearLayout.class);
    // account_setting gets a click handler but no field.
    View view = Utils.findRequiredView(source, R.id.account_setting, "method 'onViewClicked'");
    accountSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = target13;
    // A second unbind call throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target13 = null;

    target.mAdvancedSetting = null;
    target.accountHint = null;
    target.mAccount = null;
    target.mPassword = null;
    target.mService = null;
    target.mPort = null;
    target.mLogin = null;
    target.mAccountPasswordLayout = null;
    target.mLanguageSpinner = null;
    target.mConfirm = null;
    target.mHostPortLayout = null;

    // Removing the listeners drops their references to the activity.
    advancedSettingView.setOnClickListener(null);
    advancedSettingView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
    accountSettingView.setOnClickListener(null);
    accountSettingView = null;

    // Superclass cleanup runs last, after this class has cleared its own fields.
    super.unbind();
  }
}
