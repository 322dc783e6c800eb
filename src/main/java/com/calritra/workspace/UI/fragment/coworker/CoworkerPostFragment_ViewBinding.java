/*
 * Fills the post fragment's text, recycler and layout fields from the given view by ID, and wires
 * the submit view to call onViewClicked through a debouncing listener that ignores rapid repeat
 * taps. Each lookup is required, so a missing or mistyped view throws during construction with the
 * field name in the message. unbind may run only once: it nulls every field it set, detaches the
 * submit listener and then lets the parent binding release its own views.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class CoworkerPostFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public CoworkerPostFragment target;

  /**
   * Keeps the submit view after binding so unbind can remove its click listener even after the
   * fragment's mSubmit has been nulled.
   */
  public View submitView;

  public CoworkerPostFragment_ViewBinding(final CoworkerPostFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mDeclarationDescription = Utils.findRequiredViewAsType(source, R.id.declaration_description, "field 'mDeclarationDescription'", TextView.class);
    target.mDingEdit = Utils.findRequiredViewAsType(source, R.id.ding_edit, "field 'mDingEdit'", EditText.class);
    target.mPicTitle = Utils.findRequiredViewAsType(source, R.id.pic_title, "field 'mPicTitle'", TextView.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
    target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'mPicLayout'", RelativeLayout.class);
    target.mApproveTitle = Utils.findRequiredViewAsType(source, R.id.approve_title, "field 'mApproveTitle'", TextView.class);
    target.mApproveRecycler = Utils.findRequiredViewAsType(source, R.id.approve_recycler, "field 'mApproveRecycler'", RecyclerView.class);
    target.mApproveLayout = Utils.findRequiredViewAsType(source, R.id.approve_layout, "field 'mApproveLayout'", RelativeLayout.class);
    target.mCcTitle = Utils.findRequiredViewAsType(source, R.id.cc_title, "field 'mCcTitle'", TextView.class);
    target.mCcRecycler = Utils.findRequiredViewAsType(source, R.id.cc_recycler, "field 'mCcRecycler'", RecyclerView.class);
    target.mCcLayout = Utils.findRequiredViewAsType(source, R.id.cc_layout, "field 'mCcLayout'", RelativeLayout.class);
    // The submit view is first found untyped because it needs both a typed field and a click
    // listener; castView then checks its type for mSubmit.
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    submitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The listener captures the constructor parameter, not the field, so it keeps its fragment
        // reference until unbind removes the listener.
        target.onViewClicked();
      }
    });
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
    target.mFilePic = Utils.findRequiredViewAsType(source, R.id.file_pic, "field 'mFilePic'", ImageView.class);
    target.mFileDelete = Utils.findRequiredViewAsType(source, R.id.file_delete, "field 'mFileDelete'", ImageView.class);
    target.mAllAttachment = Utils.findRequiredViewAsType(source, R.id.all_attachment, "field 'mAllAttachment'", ImageView.class);
    target.mAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'mAttachmentLayout'", RelativeLayout.class);
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CoworkerPostFragment target = this.target;
    // Nulling target before clearing the fields makes any second unbind throw rather than run
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeclarationDescription = null;
    target.mDingEdit = null;
    target.mPicTitle = null;
    target.mPicRecycler = null;
    target.mPicLayout = null;
    target.mApproveTitle = null;
    target.mApproveRecycler = null;
    target.mApproveLayout = null;
    target.mCcTitle = null;
    target.mCcRecycler = null;
    target.mCcLayout = null;
    target.mSubmit = null;
    target.mFileName = null;
    target.mFileSize = null;
    target.mFilePic = null;
    target.mFileDelete = null;
    target.mAllAttachment = null;
    target.mAttachmentLayout = null;
    target.mFileRecycler = null;

    // Detaching the listener stops the submit view from holding the fragment through it; the view
    // reference is then dropped.
    submitView.setOnClickListener(null);
    submitView = null;

    // The parent bindings are released after this class's own fields.
    super.unbind();
  }
}
