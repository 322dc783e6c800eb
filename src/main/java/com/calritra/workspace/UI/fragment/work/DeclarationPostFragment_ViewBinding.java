/*
 * Binds a declaration-posting screen's views to the fields of a DeclarationPostFragment and routes
 * their clicks to it. The constructor first lets the parent binding handle the shared toolbar. It
 * then looks up each required view in the source layout, casts it to the declared widget type and
 * stores it on the fragment. Five of those views (two SetItemView2 rows, submit, add-attachment
 * and add_media) also get a debouncing listener that passes the clicked view to the one
 * onViewClicked(View), which must tell them apart by that view. unbind may run once: it clears
 * every fragment field and listener, then hands over to the parent.
 */
package com.calritra.workspace.UI.fragment.work;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.nukc.stateview.StateView;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.SetItemView2;

public class DeclarationPostFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  /**
   * Holds the fragment between binding and unbind; it also serves as the "already cleared" marker,
   * since unbind nulls it first.
   */
  public DeclarationPostFragment fragment;

  /**
   * The five clickable views are kept in this binding's own fields so unbind can detach their
   * listeners.
   */
  public View postDeclaration1View;

  public View postDeclaration2View;

  public View submitView;

  public View addAttachmentView;

  public View actionView;

  public DeclarationPostFragment_ViewBinding(final DeclarationPostFragment fragment, View source) {
    super(fragment, source);
    this.fragment = fragment;

    View view;
    // findRequiredView fails with an exception carrying this description when the layout lacks the
    // id, so a layout change shows up at bind time rather than as a null field later.
    view = Utils.findRequiredView(source, R.id.post_declaration_1, "field 'mPostDeclaration1' and method 'onViewClicked'");
    fragment.mPostDeclaration1 = Utils.castView(view, R.id.post_declaration_1, "field 'mPostDeclaration1'", SetItemView2.class);
    postDeclaration1View = view;
    // DebouncingOnClickListener ignores a second click that arrives before the first has been
    // handled, so a quick double tap on the row reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        fragment.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.post_declaration_2, "field 'mPostDeclaration2' and method 'onViewClicked'");
    fragment.mPostDeclaration2 = Utils.castView(view, R.id.post_declaration_2, "field 'mPostDeclaration2'", SetItemView2.class);
    postDeclaration2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        fragment.onViewClicked(clickView);
      }
    });
    // Views with no click handler use the one-step findRequiredViewAsType, which looks up and
    // casts together.
    fragment.mDeclarationDescription = Utils.findRequiredViewAsType(source, R.id.declaration_description, "field 'mDeclarationDescription'", TextView.class);
    fragment.mDeclarationAttachment = Utils.findRequiredViewAsType(source, R.id.declaration_attachment, "field 'mDeclarationAttachment'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    fragment.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        fragment.onViewClicked(clickView);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_attachment, "field 'mAddAttachment' and method 'onViewClicked'");
    fragment.mAddAttachment = Utils.castView(view, R.id.add_attachment, "field 'mAddAttachment'", ImageView.class);
    addAttachmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        fragment.onViewClicked(clickView);
      }
    });
    fragment.mAddAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.add_attachment_layout, "field 'mAddAttachmentLayout'", RelativeLayout.class);
    fragment.mDeclarationDescriptionEdit = Utils.findRequiredViewAsType(source, R.id.declaration_description_edit, "field 'mDeclarationDescriptionEdit'", EditText.class);
    fragment.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    fragment.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
    fragment.mFilePic = Utils.findRequiredViewAsType(source, R.id.file_pic, "field 'mFilePic'", ImageView.class);
    fragment.mFileDelete = Utils.findRequiredViewAsType(source, R.id.file_delete, "field 'mFileDelete'", ImageView.class);
    fragment.mAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'mAttachmentLayout'", RelativeLayout.class);
    fragment.mStateView = Utils.findRequiredViewAsType(source, R.id.stateview, "field 'mStateView'", StateView.class);
    fragment.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    // add_media has no fragment field. Only its listener is bound, so actionView is the only
    // reference kept to it.
    view = Utils.findRequiredView(source, R.id.add_media, "method 'onViewClicked'");
    actionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickView) {
        fragment.onViewClicked(clickView);
      }
    });
  }

  @Override
  public void unbind() {
    DeclarationPostFragment fragment = this.fragment;
    // A second call finds fragment null and throws, so unbind is one-shot per binding.
    if (fragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragment = null;

    fragment.mPostDeclaration1 = null;
    fragment.mPostDeclaration2 = null;
    fragment.mDeclarationDescription = null;
    fragment.mDeclarationAttachment = null;
    fragment.mSubmit = null;
    fragment.mAddAttachment = null;
    fragment.mAddAttachmentLayout = null;
    fragment.mDeclarationDescriptionEdit = null;
    fragment.mFileName = null;
    fragment.mFileSize = null;
    fragment.mFilePic = null;
    fragment.mFileDelete = null;
    fragment.mAttachmentLayout = null;
    fragment.mStateView = null;
    fragment.mFileRecycler = null;

    // Setting each listener to null drops the anonymous listener and its reference to the
    // fragment, so the view tree no longer holds the fragment.
    postDeclaration1View.setOnClickListener(null);
    postDeclaration1View = null;
    postDeclaration2View.setOnClickListener(null);
    postDeclaration2View = null;
    submitView.setOnClickListener(null);
    submitView = null;
    addAttachmentView.setOnClickListener(null);
    addAttachmentView = null;
    actionView.setOnClickListener(null);
    actionView = null;

    // The parent is unbound last, after this class's own fields, in the reverse of the
    // constructor, which bound the parent first.
    super.unbind();
  }
}
