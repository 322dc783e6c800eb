/*
 * A test screen that shows a fixed list of typed ItemNode rows in a RecyclerView, with each row
 * type mapped to its own layout by MyAdapter. initView2 sets the title, adds the rows from
 * buildItems to the items list, and attaches an adapter over that list. When bound, rows of type 0
 * and 1 get click listeners.
 */
package com.calritra.workspace.UI.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseDelegateMultiAdapter;
import com.chad.library.adapter.base.delegate.BaseMultiTypeDelegate;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;

import org.jetbrains.annotations.NotNull;

import app.contract.IntercomView;

import java.util.ArrayList;
import java.util.List;

import app.presenter.QueryPresenter;

public class TestFragment3 extends WhiteToolbarFragmentation<QueryPresenter> implements IntercomView {


    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;

    /**
     * MyAdapter uses this same list; initView2 appends to it without clearing, so each call adds
     * another seven rows.
     */
    public List<ItemNode> items = new ArrayList<>();

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        setTitle("测试接口");
        items.addAll(buildItems());

        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL, false));
        MyAdapter myAdapter = new MyAdapter(items);
        mRecyclerview.setAdapter(myAdapter);

    }


    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .statusBarDarkFont(true, 0.2f)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.colorWhite)
                .keyboardEnable(true)
                .init();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_test3;
    }


    /**
     * Picks each row's layout from ItemNode.getType through the delegate, then binds the row in
     * convert.
     */
    public class MyAdapter extends BaseDelegateMultiAdapter<ItemNode, BaseViewHolder> {


        public MyAdapter(List<ItemNode> items) {
            super(items);
            setMultiTypeDelegate(new BaseMultiTypeDelegate<ItemNode>() {
                @Override
                public int getItemType(@NotNull List<? extends ItemNode> list, int i) {
                    // The type returned here must be one of the five registered below, because the
                    // layout is looked up by that number.
                    return list.get(i).getType();
                }
            });
            // Type n maps to item_test_3_n for n from 0 to 4; addItemType returns the delegate, so
            // the last two calls can be chained.
            getMultiTypeDelegate().addItemType(0, R.layout.item_test_3_0);
            getMultiTypeDelegate().addItemType(1, R.layout.item_test_3_1);
            getMultiTypeDelegate().addItemType(2, R.layout.item_test_3_2);
            getMultiTypeDelegate().addItemType(3, R.layout.item_test_3_3)
                    .addItemType(4, R.layout.item_test_3_4);
        }


        @Override
        public void convert(@NotNull BaseViewHolder helper, ItemNode item) {
            // Only types 0 and 1 attach listeners, on the header and group_item_name views, so
            // those ids must exist in their layouts; types 2 to 4 bind nothing.
            switch (item.getType()) {
                case 0:
                    helper.getView(R.id.header).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
                case 1:
                    helper.getView(R.id.group_item_name).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });
                    break;
            }
        }
    }


    /**
     * The type field picks the row layout; getChildNode returns null, so the node has no children.
     */
    public class ItemNode extends BaseNode {
        public int type;

        public void setType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setDepth(int i) {

        }

        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }


    /**
     * The resulting order is one header of type 3, five groups of type 0 and one footer of type 4,
     * seven rows in all.
     */
    public final ArrayList<ItemNode> buildItems() {
        ArrayList<ItemNode> itemNodes = new ArrayList<>();

        ItemNode itemHeader = new ItemNode();
        itemHeader.setType(3);
        itemNodes.add(itemHeader);

        for (int i = 0; i < 5; i++) {
            ItemNode itemGroup = new ItemNode();
            itemGroup.setType(0);
            itemGroup.setDepth(0);

            for (int j = 0; j < 2; j++) {
                ItemNode itemRoot = new ItemNode();
                itemRoot.setType(1);
                itemRoot.setDepth(1);

                for (int k = 0; k < 2; k++) {
                    ItemNode itemChild = new ItemNode();
                    itemChild.setType(2);
                    itemChild.setDepth(2);

                }
            }

            itemNodes.add(itemGroup);
        }

        ItemNode itemFooter = new ItemNode();
        itemFooter.setType(4);
        itemNodes.add(itemFooter);

        return itemNodes;
    }


}
