/*
 * A tree adapter for WorkflowInfoNode items in which each node's getType selects one of seven
 * providers, for types 13 to 17, 20 and 21, each tied to one layout. Every provider's convert is
 * empty, so rows show their layouts as inflated. An item that is not a WorkflowInfoNode throws
 * ClassCastException in getItemType.
 */
package com.calritra.workspace.UI.adapter.work;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseNodeAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.provider.BaseNodeProvider;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.WorkflowInfoNode;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProgressAdapter2 extends BaseNodeAdapter {


    /**
     * Providers are registered in the constructor so that every type is known before the
     * RecyclerView asks for its first holder.
     */
    public ProgressAdapter2(List<BaseNode> data) {
        super(data);


        // Each provider pairs a view type with a layout id; the values returned by getItemType
        // below must match one of these types.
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
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 14;
            }

            @Override
            public int getLayoutId() {
                return 2131493315;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 15;
            }

            @Override
            public int getLayoutId() {
                return 2131493327;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });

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
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 17;
            }

            @Override
            public int getLayoutId() {
                return 2131493329;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 20;
            }

            @Override
            public int getLayoutId() {
                return 2131493333;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });

        addNodeProvider(new BaseNodeProvider() {
            @Override
            public int getItemViewType() {
                return 21;
            }

            @Override
            public int getLayoutId() {
                return 2131493332;
            }

            @Override
            public void convert(@NotNull BaseViewHolder helper, BaseNode item) {

            }
        });
    }

    /**
     * The type comes from the node itself; for example, a node whose getType is 15 is inflated
     * from 2131493327.
     */
    @Override
    public int getItemType(@NonNull List<? extends BaseNode> data, int position) {

        return ((WorkflowInfoNode) data.get(position)).getType();
    }

    /**
     * Its constructor passes 0 as the layout id, and its convert binds nothing.
     */
    public static class RelevantPeopleAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        @Override
        public void convert(BaseViewHolder helper, String item) {

        }

        protected RelevantPeopleAdapter() {
            super(0);
        }
    }
}
