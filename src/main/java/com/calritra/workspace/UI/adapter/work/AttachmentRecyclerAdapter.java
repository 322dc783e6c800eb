package com.calritra.workspace.UI.adapter.work;

import a2.t_2;

import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.declaration.Attachment;

import j2.f_2;

import java.util.List;

import m1.e_2;

public class AttachmentRecyclerAdapter extends BaseQuickAdapter<Attachment, BaseViewHolder> {

    public AttachmentRecyclerAdapter(int layoutResId, @Nullable List<Attachment> data) {
        super(layoutResId, data);
    }

    @Override
    public void convert(BaseViewHolder helper, Attachment item) {
        ImageView image = helper.getView(2131296458);
        String path = item.getRemotePath();
        // With no remote path nothing is bound, so a recycled holder keeps the previous image and
        // overlay visibility.
        if (!TextUtils.isEmpty(path)) {

            f_2 requestOptions = f_2.b(new t_2(10)).a(300, 300);
            // File type 2 gets its own separate request. Every other type uses requestOptions
            // sized 300 by 300. The overlay view shows only for type 2.
            if (item.getFileType() == 2) {
                e_2.e(getContext()).b(new f_2().a(1000L).f().e()).a(path).a(image);
            } else {
                e_2.e(getContext()).a(path).a(requestOptions).a(image);
            }

            helper.setVisible(2131297947, item.getFileType() == 2);
        }
    }
}
