/*
 * Draws a workflow progress timeline from WorkflowInfo items, binding rows of view type 15, 18, 19
 * or 21 in one switch. Type 15 and 18 rows pick a status icon from lastNodeType and
 * curentNodeStatus. Type 18 rows also show author, time, a marker beside the name chosen by
 * isPass, and a nested three-column attachment grid. Attachment taps go to attachmentClickListener
 * with the tapped position and that row's list; taps on the name go through the base child-click
 * listener.
 */
package com.calritra.workspace.UI.adapter.work;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.WorkflowInfo;
import com.calritra.workspace.bean.declaration.Attachment;
import com.zxing.R;

import app.base.BaseFragment2;

import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter extends BaseDelegateMultiAdapter<WorkflowInfo, BaseViewHolder> {

    /**
     * Read when an attachment is tapped, not at bind time, so it may be assigned after rows are
     * bound; while it is null those taps are ignored.
     */
    public OnAttachmentClickListener attachmentClickListener;

    {
        // Registered before any holder is created, so every type-18 row reports name taps.
        addChildClickViewIds(2131297895);
    }


    @Override
    public void convert(BaseViewHolder helper, WorkflowInfo item) {

        // View types other than the four listed bind nothing.
        switch (helper.getItemViewType()) {

            case 15:
                helper.setText(R.id.content, "" + item.getContent());
                // Hidden only when lastNodeType is 5 and shown for every other value.
                helper.setVisible(2131297367, item.getLastNodeType() != 5);

                // Each type has an icon pair, the first when curentNodeStatus is 1 and the second
                // otherwise. For example, type 3 with status 0 gets 2131231277. A type outside 1
                // to 5 keeps whatever icon the recycled holder had.
                switch (item.getLastNodeType()) {

                    case 1:
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231274 : 2131231273);
                        break;

                    case 2:
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231276 : 2131231275);
                        break;

                    case 3:
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231278 : 2131231277);
                        break;

                    case 4:
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231280 : 2131231279);
                        break;

                    case 5:
                        // For type 5 the content set above is replaced by a fixed text unless the
                        // status is 1.
                        helper.setText(R.id.content, item.getCurentNodeStatus() == 1 ? "" + item.getContent() : "未完结");
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231282 : 2131231281);
                        break;
                }

                // A new listener replaces the previous one on every bind; it only logs a message.
                helper.getView(2131297894).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = helper.getAdapterPosition();
                        Logger2.debug(BaseFragment2.TAG, "点击了 折叠");
                    }
                });
                break;

            case 18:
                // Kept as a TextView because compound drawables are set on it below.
                TextView name = helper.getView(2131297895);
                helper.setText(R.id.content, "" + item.getContent());
                helper.setText(2131297895, "" + item.getDisplayName());
                helper.setText(R.id.time, "" + item.getPostTimeString());
                // Cases 6 to 14 each reset the compound drawables, so a marker from a recycled row
                // cannot linger there; an unlisted type such as 11 keeps the previous icon and
                // marker.
                switch (item.getLastNodeType()) {
                    case 6:
                        name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231284 : 2131231283);
                        break;

                    case 7:
                    case 10:
                        if (!item.isPass()) {
                            Drawable drawable = getContext().getResources().getDrawable(2131231291);
                            // setCompoundDrawables draws nothing without bounds, so the drawable's
                            // minimum size is used as its size.
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            name.setCompoundDrawables(null, null, drawable, null);
                        }else{
                            Drawable drawable = getContext().getResources().getDrawable(2131231292);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            name.setCompoundDrawables(null, null, drawable, null);
                        }
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231286 : 2131231285);

                        break;

                    case 8:
                        name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(2131296334, 2131231288);
                        // Replaces the plain name set above with the name plus a fixed suffix.
                        helper.setText(2131297895, item.getDisplayName() + ": 发表了意见");
                        break;

                    case 9:
                        name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231290 : 2131231289);
                        break;

                    case 12:
                        name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(2131296334, item.getCurentNodeStatus() == 1 ? 2131231284 : 2131231283);
                        break;

                    case 13:
                        name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(2131296334, 2131231285);
                        break;

                    case 14:
                        name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(2131296334, 2131231289);
                        break;


                }

                //绑定附件
                bindAttachments(helper, item.getFilepathList());

                break;

            case 19:
                helper.getView(2131297894).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        int position = helper.getAdapterPosition();
                        Logger2.debug(BaseFragment2.TAG, "点击了 折叠");
                    }
                });
                break;

            case 21:

                // The nested list always holds the two strings 0 and 1, whatever the item holds.
                List<String> peoples = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    peoples.add("" + i);
                }

                RecyclerView view = helper.getView(2131297337);
                // A new layout manager and adapter are created on every bind of a type-21 row.
                view.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
                view.setAdapter(new RelevantPeopleAdapter(2131493289, peoples));
                break;
        }

    }


    /**
     * Builds a fresh AttachmentRecyclerAdapter on every bind, so the grid never shows another
     * row's files. A null list is treated as empty, giving an empty grid.
     */
    public final void bindAttachments(BaseViewHolder helper, List<Attachment> attachments) {

        if (attachments == null) {
            attachments = new ArrayList<>();
        }
        // A separate effectively final variable is needed for capture by the anonymous listener,
        // because attachments may be reassigned above.
        List<Attachment> finalAttachments = attachments;
        RecyclerView recyclerView = helper.getView(2131296461);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        BaseQuickAdapter<Attachment, BaseViewHolder> adapter = new AttachmentRecyclerAdapter(2131493250, attachments);
        recyclerView.setAdapter(adapter);
        // position here indexes this row's attachment list, not the outer timeline.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                if (attachmentClickListener != null) {
                    attachmentClickListener.onAttachmentClick(position, finalAttachments);
                }
            }
        });
    }


    /**
     * Binds nothing per item, so each row shows its layout as inflated.
     */
    public static class RelevantPeopleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RelevantPeopleAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {

        }
    }

    public interface OnAttachmentClickListener {

        /**
         * position indexes into attachments, which is the whole list of the tapped row.
         */
        void onAttachmentClick(int position, List<Attachment> attachments);
    }
}
