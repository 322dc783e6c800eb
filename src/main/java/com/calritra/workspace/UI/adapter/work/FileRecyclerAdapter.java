/*
 * Lists FileSystem entries with their file name and a thumbnail loaded by ImageHelper from the
 * local path. A child view per row, registered for clicks, is visible only while editable is true.
 */
package com.calritra.workspace.UI.adapter.work;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.FileSystem;

import java.util.List;

import mb.ImageHelper;

public class FileRecyclerAdapter extends BaseQuickAdapter<FileSystem, BaseViewHolder> {

    public boolean editable;

    public FileRecyclerAdapter(int layoutResId, @Nullable List<FileSystem> data) {
        super(layoutResId, data);
        addChildClickViewIds(2131296676);
    }


    /**
     * Only affects rows bound after the call; rows already on screen keep their old visibility
     * until they are rebound.
     */
    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    @Override
    public void convert(BaseViewHolder helper, FileSystem item) {
        helper.setVisible(2131296676, editable);
        // Concatenating with an empty string turns a null name into the text null instead of
        // throwing.
        helper.setText(2131296831, "" + item.getFileName());
        ImageView image = helper.getView(2131296832);
        ImageHelper.load(getContext(), "" + item.getLocalFilepath(), image);
    }
}
