/*
 * Shows each Attachment's remote path as a Glide thumbnail. Type-2 files are decoded from the
 * frame at 1000 microseconds, center-cropped and marked with an overlay view; other types are
 * drawn at 300x300 with 10-pixel rounded corners. ProgressAdapter uses it for the attachment grid
 * inside each record row.
 */
package com.calritra.workspace.UI.adapter.work;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.declaration.Attachment;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;

import com.bumptech.glide.Glide;

public class AttachmentRecyclerAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public AttachmentRecyclerAdapter(int layoutResId, @Nullable List<Attachment> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        ImageView image = helper.getView(2131296458);
        String path = item.getRemotePath();
        // With no remote path the image is cleared and the overlay hidden, so a recycled holder
        // shows nothing from the previous item.
        if (!TextUtils.isEmpty(path)) {

            // Built before the type check but applied only in the branch for types other than 2.
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
            if (item.getFileType() == 2) {
                // frame(1000L) tells Glide which point of the media to decode, and dontAnimate
                // drops the transition when the image arrives.
                Glide.with(getContext()).load(path).apply(new RequestOptions().frame(1000L).dontAnimate().centerCrop()).into(image);
            } else {
                Glide.with(getContext()).load(path).apply(requestOptions).into(image);
            }

            helper.setVisible(2131297947, item.getFileType() == 2);
        } else {
            // Clearing cancels any pending request for this ImageView before its drawable is
            // removed, so a late load for an earlier item cannot fill it.
            Glide.with(getContext()).clear(image);
            image.setImageDrawable(null);
            helper.setVisible(2131297947, false);
        }
    }
}
