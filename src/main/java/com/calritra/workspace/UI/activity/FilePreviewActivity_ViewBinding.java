/*
 * Binds FilePreviewActivity's four views and its open-file click handler, and clears them again in
 * unbind. The constructor finds each required view by id in source and casts it to its field type.
 * It keeps the open_file view so that unbind can detach the debouncing listener, which calls
 * onViewClicked.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class FilePreviewActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {
  public FilePreviewActivity target;


  public View viewOpenFile;

  public FilePreviewActivity_ViewBinding(final FilePreviewActivity target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.mFile = Utils.findRequiredViewAsType(source, R.id.file, "field 'mFile'", ImageView.class);
    target.mFileName = Utils.findRequiredViewAsType(source, R.id.file_name, "field 'mFileName'", TextView.class);
    target.mProgress = Utils.findRequiredViewAsType(source, R.id.pb_, "field 'mProgress'", ProgressBar.class);
    // One lookup serves both the mOpenFile field and the click listener, so the same view is cast
    // and kept.
    view = Utils.findRequiredView(source, R.id.open_file, "field 'mOpenFile' and method 'onViewClicked'");
    target.mOpenFile = Utils.castView(view, R.id.open_file, "field 'mOpenFile'", TextView.class);
    viewOpenFile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FilePreviewActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFile = null;
    target.mFileName = null;
    target.mProgress = null;
    target.mOpenFile = null;

    // Detaching the listener stops later taps from calling onViewClicked on an activity whose
    // fields are now null.
    viewOpenFile.setOnClickListener(null);
    viewOpenFile = null;

    super.unbind();
  }
}
