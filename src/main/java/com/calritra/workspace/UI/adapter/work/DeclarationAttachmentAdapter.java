/*
 * Shows Attachments by their local path as rounded 300x300 thumbnails, each row having a child
 * view registered for clicks. An item with no local path gets a tile of random opaque colour
 * through the same Glide transform instead of an image.
 */
package com.calritra.workspace.UI.adapter.work;

import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.declaration.Attachment;

import com.bumptech.glide.request.RequestOptions;

import java.util.List;
import java.util.Random;

import com.bumptech.glide.Glide;

public class DeclarationAttachmentAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public DeclarationAttachmentAdapter(int layoutResId, @Nullable List<Attachment> data) {
        super(layoutResId, data);
        // Taps on this view reach the host's child-click listener along with the item position.
        addChildClickViewIds(2131296677);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        ImageView image = helper.getView(2131296458);
        String path = item.getLocalPath();
        // Overlay is shown only for a type-2 item with a local path. The placeholder branch
        // hides it.
        if (!TextUtils.isEmpty(path)) {

            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);

            Glide.with(getContext()).load(path).apply(requestOptions).into(image);
            helper.setVisible(2131297947, item.getFileType() == 2);
        } else {
            // no local file: show an opaque random colour as placeholder
            helper.setVisible(2131297947, false);
            // nextInt(0xFFFFFF) yields 0 to 0xFFFFFE, and the OR sets full alpha, e.g. 0x12AB34
            // becomes 0xFF12AB34. A new colour is drawn on every bind, so the tile can change
            // colour when a row scrolls back.
            int randomColor = new Random().nextInt(0xFFFFFF) | 0xFF000000;
            ColorDrawable drawable = new ColorDrawable(randomColor);
            RequestOptions requestOptions = RequestOptions.bitmapTransform(new RoundedCorners(10)).override(300, 300);
            // Loading through Glide applies the same rounded-corner transform and replaces any
            // earlier request for this ImageView.
            Glide.with(getContext()).load(drawable).apply(requestOptions).into(image);
        }
    }


}
