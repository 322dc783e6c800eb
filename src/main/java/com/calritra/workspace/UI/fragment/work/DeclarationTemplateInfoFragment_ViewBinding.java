/*
 * Binds the template detail screen's views to DeclarationTemplateInfoFragment fields and connects
 * its footer button. After the parent binding handles the shared toolbar, each required view is
 * looked up in the source layout, cast to TextView or StateView and stored on the fragment. The
 * footer view is also kept here, with a debouncing listener that calls the fragment's no-argument
 * onViewClicked. unbind can run once: it nulls every field the constructor set, removes the footer
 * listener and then unbinds the parent, after which the fragment's null checks skip late
 * callbacks.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class DeclarationTemplateInfoFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public DeclarationTemplateInfoFragment fragment;

  /**
   * Kept only so unbind can remove the footer listener.
   */
  public View footerText0View;

  public DeclarationTemplateInfoFragment_ViewBinding(final DeclarationTemplateInfoFragment fragment,
      View source) {
    super(fragment, source);
    this.fragment = fragment;

    View view;
    fragment.mStateView = Utils.findRequiredViewAsType(source, R.id.stateview, "field 'mStateView'", StateView.class);
    fragment.mTemplateTitle = Utils.findRequiredViewAsType(source, R.id.template_title, "field 'mTemplateTitle'", TextView.class);
    fragment.mTemplateId = Utils.findRequiredViewAsType(source, R.id.template_id, "field 'mTemplateId'", TextView.class);
    fragment.mTemplateType = Utils.findRequiredViewAsType(source, R.id.template_type, "field 'mTemplateType'", TextView.class);
    fragment.mTemplatePostFunction = Utils.findRequiredViewAsType(source, R.id.template_posi, "field 'mTemplatePostFunction'", TextView.class);
    fragment.mTemplateUser = Utils.findRequiredViewAsType(source, R.id.template_user, "field 'mTemplateUser'", TextView.class);
    fragment.mTemplatePrincipal = Utils.findRequiredViewAsType(source, R.id.template_principal, "field 'mTemplatePrincipal'", TextView.class);
    fragment.mTemplateApprove = Utils.findRequiredViewAsType(source, R.id.template_approve, "field 'mTemplateApprove'", TextView.class);
    fragment.mTemplateCc = Utils.findRequiredViewAsType(source, R.id.template_cc, "field 'mTemplateCc'", TextView.class);
    fragment.mTemplateCreateTime = Utils.findRequiredViewAsType(source, R.id.template_create_time, "field 'mTemplateCreateTime'", TextView.class);
    // The description names both the field and the method, so a missing footer id reports both in
    // the exception.
    view = Utils.findRequiredView(source, R.id.footer_text0, "field 'mFooterText0' and method 'onViewClicked'");
    fragment.mFooterText0 = Utils.castView(view, R.id.footer_text0, "field 'mFooterText0'", TextView.class);
    footerText0View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        // The clicked view is not passed on, since the fragment's handler takes no argument.
        fragment.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    DeclarationTemplateInfoFragment fragment = this.fragment;
    // Throws on a second call; the nulled fragment reference is the only record that unbinding has
    // happened.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mStateView = null;
    fragment.mTemplateTitle = null;
    fragment.mTemplateId = null;
    fragment.mTemplateType = null;
    fragment.mTemplatePostFunction = null;
    fragment.mTemplateUser = null;
    fragment.mTemplatePrincipal = null;
    fragment.mTemplateApprove = null;
    fragment.mTemplateCc = null;
    fragment.mTemplateCreateTime = null;
    fragment.mFooterText0 = null;

    footerText0View.setOnClickListener(null);
    footerText0View = null;

    super.unbind();
  }
}
