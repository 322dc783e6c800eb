/*
 * Connects FilePickerActivity's five view fields to views found by id under the source view, once
 * the base class binding has done its own. Each lookup is required and cast to the field's type,
 * so a missing id or a wrong view type fails at once with an exception. unbind clears those fields
 * and then calls the base class; a second call throws.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.calritra.workspace.R;

public class FilePickerActivity_ViewBinding extends WhiteToolbarActivity_ViewBinding {

    public FilePickerActivity target;

    public FilePickerActivity_ViewBinding(FilePickerActivity target, View source) {
        super(target, source);
        this.target = target;

        target.mAllFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_path_all_file, "field 'mAllFileRecycler'", RecyclerView.class);
        target.mSpecifyFileRecycler = Utils.findRequiredViewAsType(source, R.id.file_path_specify_file, "field 'mSpecifyFileRecycler'", RecyclerView.class);
        target.mFileSpinner = Utils.findRequiredViewAsType(source, R.id.file_path_spinner, "field 'mFileSpinner'", Spinner.class);
        target.mSelectedFileSize = Utils.findRequiredViewAsType(source, R.id.selected_file_size, "field 'mSelectedFileSize'", TextView.class);
        target.mFileDirPath = Utils.findRequiredViewAsType(source, R.id.file_dir_path, "field 'mFileDirPath'", TextView.class);
    }

    @Override
    public void unbind() {
        FilePickerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared first so that a repeated unbind reaches the exception above.
        this.target = null;

        target.mAllFileRecycler = null;
        target.mSpecifyFileRecycler = null;
        target.mFileSpinner = null;
        target.mSelectedFileSize = null;
        target.mFileDirPath = null;

        super.unbind();
    }
}
