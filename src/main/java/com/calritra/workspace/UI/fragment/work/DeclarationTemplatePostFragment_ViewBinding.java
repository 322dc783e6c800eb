/*
 * Wires a DeclarationTemplatePostFragment to its layout by giving each field the view with the
 * matching id. Three of those views, the two template items and the submit text, also get
 * debounced click listeners that all forward to the fragment's single onViewClicked handler. Those
 * three views are also kept in this binding's own fields so unbind can detach their listeners
 * after the fragment fields are cleared. The superclass binding runs first in the constructor and
 * last in unbind.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;

public class DeclarationTemplatePostFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public DeclarationTemplatePostFragment target;

  /**
   * Kept only so unbind can remove the click listener set on this view; the two fields below serve
   * the same purpose.
   */
  public View postTemplate1View;

  public View postTemplate2View;

  public View submitView;

  /**
   * target is final because the anonymous click listeners capture it.
   */
  public DeclarationTemplatePostFragment_ViewBinding(
      final DeclarationTemplatePostFragment target, View source) {
    super(target, source);
    this.target = target;

    target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'mToolbarLayout'", LinearLayout.class);
    target.mDeclarationDescription = Utils.findRequiredViewAsType(source, R.id.declaration_description, "field 'mDeclarationDescription'", TextView.class);
    target.mDingEdit = Utils.findRequiredViewAsType(source, R.id.ding_edit, "field 'mDingEdit'", EditText.class);
    // findRequiredView followed by castView keeps the raw View in hand, so the listener can be set
    // on it and it can be stored for unbind. The description names both the field and the method
    // for the error raised when the id is missing.
    View view = Utils.findRequiredView(source, R.id.post_declaration_template1, "field 'mPostDeclarationTemplate1' and method 'onViewClicked'");
    target.mPostDeclarationTemplate1 = Utils.castView(view, R.id.post_declaration_template1, "field 'mPostDeclarationTemplate1'", SetItemView2.class);
    postTemplate1View = view;
    // DebouncingOnClickListener ignores clicks that follow too closely on the previous one, so a
    // quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The view local is reused for each clickable view. All three forward to the same handler,
    // which receives the clicked view to tell them apart.
    view = Utils.findRequiredView(source, R.id.post_declaration_template2, "field 'mPostDeclarationTemplate2' and method 'onViewClicked'");
    target.mPostDeclarationTemplate2 = Utils.castView(view, R.id.post_declaration_template2, "field 'mPostDeclarationTemplate2'", SetItemView2.class);
    postTemplate2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mPicTitle = Utils.findRequiredViewAsType(source, R.id.pic_title, "field 'mPicTitle'", TextView.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'mPicLayout'", RelativeLayout.class);
    target.mCheckerTitle = Utils.findRequiredViewAsType(source, R.id.checker_title, "field 'mCheckerTitle'", TextView.class);
    target.mCheckerRecycler = Utils.findRequiredViewAsType(source, R.id.checker_recycler, "field 'mCheckerRecycler'", RecyclerView.class);
    target.mCheckerLayout = Utils.findRequiredViewAsType(source, R.id.checker_layout, "field 'mCheckerLayout'", RelativeLayout.class);
    target.mPrincipalTitle = Utils.findRequiredViewAsType(source, R.id.principal_title, "field 'mPrincipalTitle'", TextView.class);
    target.mPrincipalRecycler = Utils.findRequiredViewAsType(source, R.id.principal_recycler, "field 'mPrincipalRecycler'", RecyclerView.class);
    target.mPrincipalLayout = Utils.findRequiredViewAsType(source, R.id.principal_layout, "field 'mPrincipalLayout'", RelativeLayout.class);
    target.mApproveTitle = Utils.findRequiredViewAsType(source, R.id.approve_title, "field 'mApproveTitle'", TextView.class);
    target.mApproveRecycler = Utils.findRequiredViewAsType(source, R.id.approve_recycler, "field 'mApproveRecycler'", RecyclerView.class);
    target.mApproveLayout = Utils.findRequiredViewAsType(source, R.id.approve_layout, "field 'mApproveLayout'", RelativeLayout.class);
    target.mCcTitle = Utils.findRequiredViewAsType(source, R.id.cc_title, "field 'mCcTitle'", TextView.class);
    target.mCcRecycler = Utils.findRequiredViewAsType(source, R.id.cc_recycler, "field 'mCcRecycler'", RecyclerView.class);
    target.mCcLayout = Utils.findRequiredViewAsType(source, R.id.cc_layout, "field 'mCcLayout'", RelativeLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'mScrollView'", ScrollView.class);
    // Same pattern as the template items: the cast field, the stored view and a listener
    // forwarding to onViewClicked.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    DeclarationTemplatePostFragment target = this.target;
    // A second unbind throws instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbarLayout = null;
    target.mDeclarationDescription = null;
    target.mDingEdit = null;
    target.mPostDeclarationTemplate1 = null;
    target.mPostDeclarationTemplate2 = null;
    target.mPicTitle = null;
    target.mPicRecycler = null;
    target.mPicLayout = null;
    target.mCheckerTitle = null;
    target.mCheckerRecycler = null;
    target.mCheckerLayout = null;
    target.mPrincipalTitle = null;
    target.mPrincipalRecycler = null;
    target.mPrincipalLayout = null;
    target.mApproveTitle = null;
    target.mApproveRecycler = null;
    target.mApproveLayout = null;
    target.mCcTitle = null;
    target.mCcRecycler = null;
    target.mCcLayout = null;
    target.mScrollView = null;
    target.mSubmit = null;

    // Listeners are removed before the references are dropped, so the views stop holding listeners
    // that capture the fragment.
    postTemplate1View.setOnClickListener(null);
    postTemplate1View = null;
    postTemplate2View.setOnClickListener(null);
    postTemplate2View = null;
    submitView.setOnClickListener(null);
    submitView = null;

    // The superclass unbind comes last and releases the views it bound.
    super.unbind();
  }
}
