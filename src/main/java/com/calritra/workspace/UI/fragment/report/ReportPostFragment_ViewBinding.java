/*
 * Connects the report layout's views to ReportPostFragment's fields and sends clicks on the five
 * clickable views to its onViewClicked. unbind undoes every step, so the fragment's view fields
 * are null afterwards.
 */
package com.calritra.workspace.UI.fragment.report;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class ReportPostFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  /**
   * Set by the constructor and cleared by unbind, which is what lets unbind detect a second call.
   */
  public ReportPostFragment target;

  /**
   * Each clickable view is kept here so unbind can remove its listener after the fragment's fields
   * are cleared.
   */
  public View viewAddPic;

  public View viewAddFile;

  public View viewAddMember;

  public View viewSubmit;

  public View viewMemberCount;

  /**
   * Each required view must exist in source; a missing id fails at once, with the quoted field
   * text in the error. Clickable views are found, cast into the fragment's field, stored here, and
   * then given a listener.
   */
  public ReportPostFragment_ViewBinding(final ReportPostFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mNoticeNameEdit = Utils.findRequiredViewAsType(source, R.id.notice_name_edit, "field 'mNoticeNameEdit'", EditText.class);
    target.mNoticeContentEdit = Utils.findRequiredViewAsType(source, R.id.notice_content_edit, "field 'mNoticeContentEdit'", EditText.class);
    view = Utils.findRequiredView(source, R.id.add_pic, "field 'mAddPic' and method 'onViewClicked'");
    target.mAddPic = Utils.castView(view, R.id.add_pic, "field 'mAddPic'", ImageView.class);
    viewAddPic = view;
    // The debouncing listener drops further clicks until it re-enables itself, on top of the
    // fragment's own 600 ms fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
    target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add_member, "field 'mAddMember' and method 'onViewClicked'");
    target.mAddMember = Utils.castView(view, R.id.add_member, "field 'mAddMember'", ImageView.class);
    viewAddMember = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_file, "field 'mAddFile' and method 'onViewClicked'");
    target.mAddFile = Utils.castView(view, R.id.add_file, "field 'mAddFile'", ImageView.class);
    viewAddFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
    target.mSubmit = Utils.castView(view, R.id.submit, "field 'mSubmit'", TextView.class);
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.mMemberText = Utils.findRequiredViewAsType(source, R.id.member_text, "field 'mMemberText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.member_count, "field 'mMemberCount' and method 'onViewClicked'");
    target.mMemberCount = Utils.castView(view, R.id.member_count, "field 'mMemberCount'", TextView.class);
    viewMemberCount = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ReportPostFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNoticeNameEdit = null;
    target.mNoticeContentEdit = null;
    target.mAddPic = null;
    target.mFileRecycler = null;
    target.mPicRecycler = null;
    target.mAddMember = null;
    target.mAddFile = null;
    target.mSubmit = null;
    target.mMemberText = null;
    target.mMemberCount = null;

    viewAddPic.setOnClickListener(null);
    viewAddPic = null;
    viewAddFile.setOnClickListener(null);
    viewAddFile = null;
    viewAddMember.setOnClickListener(null);
    viewAddMember = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewMemberCount.setOnClickListener(null);
    viewMemberCount = null;

    super.unbind();
  }
}
