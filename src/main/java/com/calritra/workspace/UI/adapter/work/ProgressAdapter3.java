/*
 * Shows a workflow's progress as an expandable tree list, where each WorkflowInfoNode's own
 * getType() picks one of nine registered node providers and the layout it inflates. Four of those
 * providers (types 15, 18, 19 and 21) pass their row to convertNode, which switches again on the
 * holder's view type to fill in text, status icons, nested lists and click handlers from the
 * node's WorkflowInfo. Most status icons come in two forms, and the first is chosen only when
 * getCurentNodeStatus() is 1. Expand and collapse toggles turn the holder's adapter position into
 * a data index by subtracting the header count, then call the base adapter's expand or collapse.
 * Discussion rows show their attachments in a nested three-column grid, and taps on that grid go
 * to the optional attachmentListener along with the full attachment list.
 */
package com.calritra.workspace.UI.adapter.work;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.WorkflowInfo;
import com.calritra.workspace.bean.WorkflowInfoNode;
import com.calritra.workspace.bean.declaration.Attachment;
import com.zxing.R;

import app.base.BaseFragment2;
import log.Logger2;

import java.util.ArrayList;
import java.util.List;

public class ProgressAdapter3 extends BaseNodeAdapter {

    /**
     * Receives attachment taps from the nested grids. While it is null, taps are ignored, because
     * the check at tap time skips the call.
     */
    public OnAttachmentClickListener attachmentListener;

    /**
     * Registers one provider per view type. Because getItemType returns each node's getType(), a
     * node's type value has to match one of the getItemViewType values below for its row to be
     * laid out.
     */
    public ProgressAdapter3(List<BaseNode> dataList) {
        super(dataList);
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 13;
            }

            @Override
            public int getLayoutId() {
                return 2131493314;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {

            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 14;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_sub_flow_send;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {

            }
        });

        //主流程
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 15;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_flow;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {
               // The cast assumes every type-15 item is a WorkflowInfoNode. getItemType already
               // casts every item the same way.
               convertNode(helper,(WorkflowInfoNode)data);
            }

        });

        //子流程
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 16;
            }

            @Override
            public int getLayoutId() {
                return 2131493330;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {

            }
        });


        //会签
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 17;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_sub_flow2;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {

            }
        });

        //讨论    子流程
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 18;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_sub_flow3;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {
                convertNode(helper,(WorkflowInfoNode)data);
            }
        });

        //协办,相关人     主流程
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 21;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_sub_flow4;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {
                convertNode(helper,(WorkflowInfoNode)data);
            }
        });

        //查阅
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 19;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_sub_flow5;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {
                convertNode(helper,(WorkflowInfoNode)data);
            }
        });

        //抄送     主流程
        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 20;
            }

            @Override
            public int getLayoutId() {
                return R.layout.item_progress_sub_flow6;
            }

            @Override
            public void convert(BaseViewHolder helper, BaseNode data) {

            }
        });

    }

    /**
     * Dispatches on the holder's view type, which equals the node's getType() through getItemType.
     * Only types 15, 21, 18 and 19 are handled, so a call for any other type leaves the holder
     * unchanged.
     */
    public void convertNode(BaseViewHolder helper, WorkflowInfoNode data) {
        WorkflowInfo workflowInfo = data.getWorkflowInfo();
        switch (helper.getItemViewType()) {
            case 15://主流程
                helper.setText(R.id.content, "" + workflowInfo.getContent());
                // Hides the time row for pending-submission nodes (last node type 5). The type-5
                // case below shows it again only while the node is expanded.
                helper.setVisible(R.id.ll_tiem, workflowInfo.getLastNodeType() != 5);
                // Picks the status icon. For example, last type 3 with status 1 shows the
                // complete_h drawable, and any other status shows complete_n. A last type outside
                // 1 to 5 sets no icon, so the row keeps whatever image its layout or an earlier
                // bind of the recycled view left.
                switch (workflowInfo.getLastNodeType()) {
                    case 1://1：开始
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? R.drawable.ic_it5_pop_workitems_progress_circle_send_start_h : R.drawable.ic_it5_pop_workitems_progress_circle_send_start_n);
                        break;
                    case 2://2：待办节点
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? 2131231276 : 2131231275);
                        break;
                    case 3://3：结束
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? R.drawable.ic_it5_pop_workitems_progress_circle_complete_h : R.drawable.ic_it5_pop_workitems_progress_circle_complete_n);
                        break;
                    case 4://4：已办
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? R.drawable.ic_it5_pop_workitems_progress_circle_processed_h : R.drawable.ic_it5_pop_workitems_progress_circle_processed_n);
                        break;
                    case 5://5：待提交，显示为未完结
                        // A pending node that is not in the current state shows the placeholder
                        // "未完结" instead of its content, replacing the text set above.
                        helper.setText(R.id.content, workflowInfo.getCurentNodeStatus() == 1 ? "" + workflowInfo.getContent() : "未完结");
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? R.drawable.ic_it5_pop_workitems_progress_circle_pending_submitted_h : R.drawable.ic_it5_pop_workitems_progress_circle_pending_submitted_n);
                        helper.setVisible(R.id.ll_tiem, data.isExpanded());
                        break;

                }
                // The toggle appears only when the node has children. Its label reads "折叠"
                // (collapse) while expanded and "展开" (expand) while collapsed.
                helper.setVisible(R.id.rl_attachments, data.getChildNode() != null);
                helper.setText(R.id.rl_attachments, data.isExpanded() ? "折叠" : "展开");
                // Each bind installs a new listener that captures this bind's node and holder. The
                // position is read when the tap happens, so it is still right after rows above
                // have been inserted or removed.
                helper.getView(R.id.rl_attachments).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // expand and collapse take a data index, not an adapter position. For
                        // example, adapter position 3 with one header view gives data index 2.
                        int pos = helper.getAdapterPosition()- getHeaderLayoutCount();
                        if (data.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        Logger2.print(BaseFragment2.TAG, "点击了 折叠");
                    }
                });

                break;
            case 21://协办,相关人     主流程
                List<String> peoples = new ArrayList<>();
                for (int i = 0; i < 2; i++) {
                    String e = String.valueOf(i);
                    peoples.add(e);
                }
                // Each bind gives the nested list a new horizontal LinearLayoutManager and a new
                // RelevantPeopleAdapter.
                RecyclerView recyclerView = helper.getView(R.id.recyclerview);
                recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
                RelevantPeopleAdapter adapter = new RelevantPeopleAdapter(R.layout.item_progress_relevant_people, peoples);
                recyclerView.setAdapter(adapter);
                break;
            case 18:    //讨论    子流程
                // Registers the name view as a child click target, so the base adapter's child
                // click listener receives taps on the name.
                addChildClickViewIds(R.id.tv_name);
                TextView tv_name = (TextView) helper.getView(R.id.tv_name);
                helper.setText(R.id.content, workflowInfo.getContent() + "");
                helper.setText(R.id.tv_name, workflowInfo.getDisplayName() + "");
                helper.setText(R.id.time, workflowInfo.getPostTimeString() + "");
                // The icon and the badge after the name depend on the last node type. Every case
                // except 7 and 10 clears the compound drawables, so a recycled row does not keep
                // an old pass or go-back badge.
                switch (workflowInfo.getLastNodeType()) {
                    case 6://系统代办
                        tv_name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? 2131231284 : 2131231283);
                        break;
                    case 7://捕获点
                    case 10://会签

                        // A node that is not passed gets the go-back badge, and a passed node gets
                        // the passed badge. setCompoundDrawables draws nothing unless bounds are
                        // set, which is why each drawable is sized to its minimum width and height
                        // first.
                        if (!workflowInfo.isPass()) {
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_it5_common_label_go_back);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_name.setCompoundDrawables(null, null, drawable, null);
                        } else {
                            Drawable drawable = getContext().getResources().getDrawable(R.drawable.ic_it5_common_label_passed);
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                            tv_name.setCompoundDrawables(null, null, drawable, null);
                        }
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? R.drawable.ic_it5_pop_workitems_progress_circle_concurrent_h : 2131231285);
                        break;
                    case 9://重要会签或其他
                        tv_name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? R.drawable.ic_it5_pop_workitems_progress_circle_important_h : 2131231289);
                        break;
                    case 13://查阅
                        tv_name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(R.id.iv_log, 2131231285);
                        break;
                    case 14://抄送
                        tv_name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(R.id.iv_log, 2131231289);
                        break;
                    case 8://评论
                        tv_name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(R.id.iv_log, R.drawable.ic_it5_pop_workitems_progress_circle_comments);
                        // Replaces the plain name set above with the name followed by ": 发表了意见".
                        helper.setText(R.id.tv_name, workflowInfo.getDisplayName() + ": 发表了意见");
                        break;
                    case 12://协办
                        tv_name.setCompoundDrawables(null, null, null, null);
                        helper.setImageResource(R.id.iv_log, workflowInfo.getCurentNodeStatus() == 1 ? 2131231284 : 2131231283);
                        break;
                }
                // A null attachment list becomes an empty grid (see bindAttachments).
                bindAttachments(helper, workflowInfo.getFilepathList());
                break;
            case 19://查阅
                // Same expand and collapse toggle as the main-flow row, with no content or icon
                // binding.
                helper.setVisible(R.id.rl_attachments, data.getChildNode() != null);
                helper.setText(R.id.rl_attachments, data.isExpanded() ? "折叠" : "展开");
                helper.getView(R.id.rl_attachments).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = helper.getAdapterPosition()- getHeaderLayoutCount();
                        if (data.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                        Logger2.print(BaseFragment2.TAG, "点击了 折叠");
                    }
                });
                break;
        }
    }


    @Override
    public int getItemType(List<? extends BaseNode> data, int position) {
        // The view type is the node's own getType(). Every item is cast to WorkflowInfoNode, so
        // any other BaseNode subclass in the data would throw ClassCastException here.
        return ((WorkflowInfoNode) data.get(position)).getType();
    }


    public void setAttachmentListener(final OnAttachmentClickListener attachmentListener) {
        this.attachmentListener = attachmentListener;
    }

    /**
     * Builds a fresh three-column vertical grid and a new adapter on every bind. A null list is
     * replaced by an empty one, so both the grid adapter and the click listener get a non-null
     * list.
     */
    public final void bindAttachments(BaseViewHolder helper, List<Attachment> attachments) {

        if (attachments == null) {
            attachments = new ArrayList<>();
        }

        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.rv_certificate);
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, RecyclerView.VERTICAL, false));
        AttachmentRecyclerAdapter adapter2 = new AttachmentRecyclerAdapter(R.layout.item_certificate, attachments);
        recyclerView.setAdapter(adapter2);
        // The anonymous listener can only capture an effectively final variable, and attachments
        // may have been reassigned above. This copy holds the list that is actually shown.
        final List<Attachment> finalAttachments = attachments;
        adapter2.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The listener is read when the tap happens, so a listener set after the rows were
                // bound still receives the tap.
                if (attachmentListener != null) {
                    attachmentListener.onAttachmentClick(position, finalAttachments);
                }
            }
        });
    }

    /**
     * position is an index into the attachments list passed in the same call.
     */
    public interface OnAttachmentClickListener {

        void onAttachmentClick(int position, List<Attachment> attachments);

    }


    /**
     * Binds string items to the item layout passed as the first constructor argument.
     */
    public static class RelevantPeopleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public RelevantPeopleAdapter(int item_progress_relevant_people, List<String> list) {
            super(item_progress_relevant_people, list);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {

        }
    }

}
