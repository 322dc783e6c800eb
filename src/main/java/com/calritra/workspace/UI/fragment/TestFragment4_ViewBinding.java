/*
 * Connects TestFragment4 to its inflated layout. The constructor looks up the two buttons and the
 * info TextView by id, stores them in the fragment's fields and routes both buttons' clicks to
 * onViewClicked; unbind reverses each step. The superclass constructor runs first and binds the
 * toolbar.
 */
package com.calritra.workspace.UI.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class TestFragment4_ViewBinding extends WhiteToolbarFragmentation_ViewBinding {
  public TestFragment4 target;

  public View view2131297532;

  public View view2131297892;

  @UiThread
  public TestFragment4_ViewBinding(final TestFragment4 target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails if the layout lacks this id; the message string names the field and
    // the method for that error.
    view = Utils.findRequiredView(source, R.id.selectFile, "field 'mSelectFile' and method 'onViewClicked'");
    target.mSelectFile = Utils.castView(view, R.id.selectFile, "field 'mSelectFile'", Button.class);
    // The view is kept here so unbind can remove its listener after the fragment's fields have
    // been cleared.
    view2131297532 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.uploadFile, "field 'mUploadFile' and method 'onViewClicked'");
    target.mUploadFile = Utils.castView(view, R.id.uploadFile, "field 'mUploadFile'", Button.class);
    view2131297892 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mFileInfo = Utils.findRequiredViewAsType(source, R.id.fileInfo, "field 'mFileInfo'", TextView.class);
  }

  @Override
  public void unbind() {
    TestFragment4 target = this.target;
    // target is set to null on the first call, so a second unbind throws instead of touching the
    // views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mSelectFile = null;
    target.mUploadFile = null;
    target.mFileInfo = null;

    view2131297532.setOnClickListener(null);
    view2131297532 = null;
    view2131297892.setOnClickListener(null);
    view2131297892 = null;

    // super.unbind runs last and clears mToolbar.
    super.unbind();
  }
}
