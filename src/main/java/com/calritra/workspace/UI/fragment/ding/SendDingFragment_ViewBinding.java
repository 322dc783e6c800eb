package com.calritra.workspace.UI.fragment.ding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation_ViewBinding;
import com.calritra.workspace.UI.view.SwitchBarItemView;
import com.zxing.R;

/**
 * Binds the send form's views to SendDingFragment. Five views route their clicks to the single
 * onViewClicked(View), which must tell them apart by the view passed in.
 */
public class SendDingFragment_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {

   public SendDingFragment target;

   /**
    * These click views are kept only so unbind can detach their listeners.
    */
   public View parentLayoutView;
   public View submitView;
   public View addAttachmentView;
   public View addImageView;
   public View extraClickView;

   public SendDingFragment_ViewBinding(SendDingFragment target, View source) {
      super(target, source);
      this.target = target;

      target.mToolbarLayout = Utils.findRequiredViewAsType(source, R.id.ding_toolbar, "field 'mToolbarLayout'", LinearLayout.class);
      target.mLinearLayout = Utils.findRequiredViewAsType(source, R.id.parent_view, "field 'mLinearLayout'", LinearLayout.class);
      target.mSetItemText1 = Utils.findRequiredViewAsType(source, R.id.set_item_text1, "field 'mSetItemText1'", TextView.class);
      target.mSetItemText2 = Utils.findRequiredViewAsType(source, R.id.set_item_text2, "field 'mSetItemText2'", TextView.class);
      target.mItemRightIcon = Utils.findRequiredViewAsType(source, R.id.item_right_icon, "field 'mItemRightIcon'", ImageView.class);
      // A single lookup serves both the field and the click listener. castView then checks the
      // type, and the error message names the field.
      View parentLayout = Utils.findRequiredView(source, R.id.parent_layout, "field 'mParentLayout' and method 'onViewClicked'");
      target.mParentLayout = Utils.castView(parentLayout, R.id.parent_layout, "field 'mParentLayout'", RelativeLayout.class);
      parentLayoutView = parentLayout;
      // The debouncing listener drops a click that comes right after another, so a fast double tap
      // runs onViewClicked once.
      parentLayoutView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mCheckMemberRecycler = Utils.findRequiredViewAsType(source, R.id.check_member_recycler, "field 'mCheckMemberRecycler'", RecyclerView.class);
      target.mDeclarationDescription = Utils.findRequiredViewAsType(source, R.id.declaration_description, "field 'mDeclarationDescription'", TextView.class);
      target.mDingEdit = Utils.findRequiredViewAsType(source, R.id.ding_edit, "field 'mDingEdit'", EditText.class);
      View submit = Utils.findRequiredView(source, R.id.submit, "field 'mSubmit' and method 'onViewClicked'");
      target.mSubmit = Utils.castView(submit, R.id.submit, "field 'mSubmit'", TextView.class);
      submitView = submit;
      // Submit goes through the same debouncing, so a quick repeat tap does not call onViewClicked
      // a second time.
      submitView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View addAttachment = Utils.findRequiredView(source, R.id.add_attachment, "field 'mAddAttachment' and method 'onViewClicked'");
      target.mAddAttachment = Utils.castView(addAttachment, R.id.add_attachment, "field 'mAddAttachment'", ImageView.class);
      addAttachmentView = addAttachment;
      addAttachmentView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      View addImage = Utils.findRequiredView(source, R.id.add_image, "field 'mAddImage' and method 'onViewClicked'");
      target.mAddImage = Utils.castView(addImage, R.id.add_image, "field 'mAddImage'", ImageView.class);
      addImageView = addImage;
      addImageView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
      target.mAddAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.add_attachment_layout, "field 'mAddAttachmentLayout'", RelativeLayout.class);
      target.mAttachmentTitle = Utils.findRequiredViewAsType(source, R.id.attachment_title, "field 'mAttachmentTitle'", TextView.class);
      target.mFilePic = Utils.findRequiredViewAsType(source, R.id.file_pic, "field 'mFilePic'", ImageView.class);
      target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
      target.mFileSize = Utils.findRequiredViewAsType(source, R.id.file_size, "field 'mFileSize'", TextView.class);
      target.mAttachmentFileLayout = Utils.findRequiredViewAsType(source, R.id.attachment_file_layout, "field 'mAttachmentFileLayout'", RelativeLayout.class);
      target.mAttachmentLayout = Utils.findRequiredViewAsType(source, R.id.attachment_layout, "field 'mAttachmentLayout'", RelativeLayout.class);
      target.mPicTitle = Utils.findRequiredViewAsType(source, R.id.pic_title, "field 'mPicTitle'", TextView.class);
      target.mPicRecycler = Utils.findRequiredViewAsType(source, R.id.pic_recycler, "field 'mPicRecycler'", RecyclerView.class);
      target.mPicLayout = Utils.findRequiredViewAsType(source, R.id.pic_layout, "field 'mPicLayout'", RelativeLayout.class);
      target.mSetReturnSwitch = Utils.findRequiredViewAsType(source, R.id.set_return_switch, "field 'mSetReturnSwitch'", SwitchBarItemView.class);
      target.mScrollView = Utils.findRequiredViewAsType(source, R.id.ding_scroll_view, "field 'mScrollView'", ScrollView.class);
      target.mFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_recycler, "field 'mFileRecycler'", RecyclerView.class);
      // delete_file has no field. It is looked up only to attach its click listener, and it is still
      // required to exist in the layout.
      extraClickView = Utils.findRequiredView(source, R.id.delete_file, "method 'onViewClicked'");
      extraClickView.setOnClickListener(new DebouncingOnClickListener() {
         @Override
         public void doClick(View v) {
            target.onViewClicked(v);
         }
      });
   }

   @Override
   public void unbind() {
      SendDingFragment target = this.target;
      if (target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      }
      // The target is nulled before the fields, so a second unbind throws.
      this.target = null;

      target.mToolbarLayout = null;
      target.mLinearLayout = null;
      target.mSetItemText1 = null;
      target.mSetItemText2 = null;
      target.mItemRightIcon = null;
      target.mParentLayout = null;
      target.mCheckMemberRecycler = null;
      target.mDeclarationDescription = null;
      target.mDingEdit = null;
      target.mSubmit = null;
      target.mAddAttachment = null;
      target.mAddImage = null;
      target.mAddAttachmentLayout = null;
      target.mAttachmentTitle = null;
      target.mFilePic = null;
      target.mFileName = null;
      target.mFileSize = null;
      target.mAttachmentFileLayout = null;
      target.mAttachmentLayout = null;
      target.mPicTitle = null;
      target.mPicRecycler = null;
      target.mPicLayout = null;
      target.mSetReturnSwitch = null;
      target.mScrollView = null;
      target.mFileRecycler = null;

      // Each listener captures target. Removing the listeners keeps the views from holding the
      // fragment after unbind.
      parentLayoutView.setOnClickListener(null);
      parentLayoutView = null;
      submitView.setOnClickListener(null);
      submitView = null;
      addAttachmentView.setOnClickListener(null);
      addAttachmentView = null;
      addImageView.setOnClickListener(null);
      addImageView = null;
      extraClickView.setOnClickListener(null);
      extraClickView = null;

      // The superclass fields are cleared last, after this class has cleared its own.
      super.unbind();
   }
}
