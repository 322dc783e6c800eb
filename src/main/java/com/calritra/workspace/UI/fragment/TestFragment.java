/*
 * Fills a vertical RecyclerView with twenty text rows, "0" to "19", when the view is set up;
 * lazyLoad does nothing.
 */
package com.calritra.workspace.UI.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;

import java.util.ArrayList;
import java.util.List;

import app.fragment.BaseLazyFragment;

// 测试Demo fragment
public class TestFragment extends BaseLazyFragment {
    @BindView(R.id.intercomRecycler)
    public RecyclerView mIntercomRecycler;


    /**
     * initView2 appends to this list without clearing it, and the adapter uses the same list, so
     * each call adds another twenty rows.
     */
    public ArrayList<String> mItems = new ArrayList<>();

    @Override
    public void lazyLoad() {

    }

    @Override
    public int getLayoutId() {
        // The intercomRecycler view bound above must exist in this layout.
        return R.layout.item_intercom;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        for (int i = 0; i < 20; i++) {
            mItems.add(""+i);
        }
        mIntercomRecycler.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        // The platform's one-line list item is used, so convert has to write to
        // android.R.id.text1, the TextView in that layout.
        TextAdapter adapter = new TextAdapter(android.R.layout.simple_list_item_1, mItems);
        mIntercomRecycler.setAdapter(adapter);


    }

    public class TextAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public TextAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item) {
            helper.setText(android.R.id.text1, item);

        }
    }
}
