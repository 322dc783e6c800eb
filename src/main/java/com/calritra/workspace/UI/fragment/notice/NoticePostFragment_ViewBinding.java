/*
 * Connects NoticePostFragment's fields to its layout and routes clicks on five views to its
 * onViewClicked, then undoes both in unbind. The constructor looks up each view by id and fails if
 * it is missing or has the wrong type. The clickable views are kept in fields so unbind can remove
 * their listeners. Each listener is a DebouncingOnClickListener, so rapid repeat taps are filtered
 * before the fragment's own fast-click check.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;

public class NoticePostFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
    public NoticePostFragment target;

    /**
     * Kept here only so unbind can remove this view's click listener.
     */
    public View addPicView;

    public View addFileView;

    public View addMemberView;

    public View memberCountView;

    public View submitView;


    /**
     * The description strings name the field and method involved; Utils places them in the
     * exception it throws when a view is missing or has the wrong type.
     */
    public NoticePostFragment_ViewBinding(final NoticePostFragment target, View source) {
        super(target, source);

        this.target = target;

        target.mNoticeNameEdit = Utils.findRequiredViewAsType(source, R.id.notice_name_edit, "field 'mNoticeNameEdit'", EditText.class);
        target.mNoticeContentEdit = Utils.findRequiredViewAsType(source, R.id.notice_content_edit, "field 'mNoticeContentEdit'", EditText.class);
        // Views that are both fields and click targets are first found as plain View and then
        // cast, so the same instance receives the listener below.
        addPicView=Utils.findRequiredView(source, R.id.add_pic, "field 'mAddPic' and method 'onViewClicked'");
        target.mAddPic = Utils.castView(addPicView,R.id.add_pic, "field 'mAddPic'", ImageView.class);
        target.mFileRecycler=Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
        target.mPicRecycler=Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
        addMemberView=Utils.findRequiredView(source, R.id.add_member, "field 'mAddMember' and method 'onViewClicked'");
        target.mAddMember = Utils.castView(addMemberView,R.id.add_member, "field 'mAddMember'", ImageView.class);

        addFileView=Utils.findRequiredView(source, R.id.add_file, "field 'mAddFile' and method 'onViewClicked'");
        target.mAddFile = Utils.castView(addFileView,R.id.add_file, "field 'mAddFile'", ImageView.class);
        submitView=Utils.findRequiredView(source, R.id.notice_submit, "field 'mSubmit' and method 'onViewClicked'");
        target.mSubmit = Utils.castView(submitView, R.id.notice_submit, "field 'mSubmit'", TextView.class);

        target.mMemberText=Utils.findRequiredViewAsType(source, R.id.item_check_title, "field 'mMemberText'", TextView.class);
        memberCountView=Utils.findRequiredView(source, R.id.item_check_detail, "field 'mMemberCount' and method 'onViewClicked'");
        target.mMemberCount = Utils.castView(memberCountView,R.id.item_check_detail, "field 'mMemberCount'", TextView.class);
        // All five listeners forward to the same method, which tells them apart by view id.
        memberCountView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
              target.onViewClicked(clicked);
          }
        });
        addPicView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
              target.onViewClicked(clicked);
          }
        });
        addMemberView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
              target.onViewClicked(clicked);
          }
        });
        addFileView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
              target.onViewClicked(clicked);
          }
        });
        submitView.setOnClickListener(new DebouncingOnClickListener() {
          @Override
          public void doClick(View clicked) {
              target.onViewClicked(clicked);
          }
        });
    }

    @Override
    public void unbind() {
        NoticePostFragment target = this.target;
        // A second call throws because the first call cleared target. The fragment's fields are
        // nulled, the listeners are removed so the views no longer reach the fragment, and
        // super.unbind runs last to clear the base bindings.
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
        target.mMemberText=null;
        target.mMemberCount=null;
        addPicView.setOnClickListener(null);
        addPicView=null;
        addMemberView.setOnClickListener(null);
        addMemberView=null;
        addFileView.setOnClickListener(null);
        addFileView=null;
        submitView.setOnClickListener(null);
        submitView=null;
        memberCountView.setOnClickListener(null);
        memberCountView=null;
        super.unbind();
    }
}
