/*
 * Workbench screen (工作台) showing a three-column grid of entries, in which the last entry acts as
 * an add tile. initView2 sets the title and calls setupRecycler. setupRecycler appends five
 * placeholder entries to the list created in the constructor, installs a vertical grid with the
 * adapter, and routes clicks. A click on the last position opens WorkbenchAddFragment, and a click
 * anywhere else shows a toast. The adapter applies its own last-item test to give that tile the
 * add icon.
 */
package com.calritra.workspace.UI.fragment.work;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.WorkBenchInfo;

import app.base.BaseFragment2;

import java.util.ArrayList;
import java.util.List;

import app.util.ToastUtils;

import log.Logger2;

/**
 * 工作台界面
 */

public class WorkbenchListFragment extends WhiteToolbarFragmentation {

    @BindView(R.id.work_bench_recycler)
    public RecyclerView mWorkBenchRecycler;

    /**
     * Backing list shared with the adapter; it is created in the constructor, so it lives as long
     * as the fragment object rather than its views.
     */
    public List<WorkBenchInfo> workBenchInfos;

    public WorkBenchListAdapter adapter;

    public static WorkbenchListFragment newInstance() {
        Bundle args = new Bundle();
        WorkbenchListFragment fragment = new WorkbenchListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.share_workbench_layout;
    }

    public WorkbenchListFragment(){
        workBenchInfos = new ArrayList<>();
    }


    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        setTitle("工作台");
        setupRecycler();
    }

    /**
     * Entries are appended to the list that has existed since construction, so each call adds five
     * more rather than replacing them.
     */
    public final void setupRecycler(){
        for(int i = 0 ; i<5;i++){
            // Produces names 测试数据:0 through 测试数据:4 with an empty second field; with five entries
            // the add tile is index 4.
            workBenchInfos.add(new WorkBenchInfo("测试数据"+":"+i,""));

        }
        // Three spans per row, so five entries lay out as a row of three followed by a row of two.
        mWorkBenchRecycler.setLayoutManager(new GridLayoutManager(activity2, 3, RecyclerView.VERTICAL, false));

        adapter = new WorkBenchListAdapter(R.layout.recycler_work_bench_list_item, workBenchInfos);
        mWorkBenchRecycler.setAdapter(adapter);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The last index is size minus 1, which is 4 for the five placeholder entries;
                // that position opens the create screen.
                if((workBenchInfos.size()-1)==position){
                    WorkbenchAddFragment fragment = WorkbenchAddFragment.newInstance();
                    start(fragment,2);
                }else{
                    ToastUtils.showToast(activity2,"测试123...");
                }
            }
        });

    }



    public class WorkBenchListAdapter extends BaseQuickAdapter<WorkBenchInfo, BaseViewHolder>{

        public WorkBenchListAdapter(int layoutResId, @Nullable List<WorkBenchInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, WorkBenchInfo item) {
            helper.setText(R.id.item_name, item.getName());


            // This value is only written to the log below; it sums the header count, the adapter
            // position and the footer count.
            int loadMoreViewPosition = getHeaderLayoutCount() + helper.getAdapterPosition()+getFooterLayoutCount();
            Logger2.log(BaseFragment2.TAG,"loadMoreViewPosition:"+loadMoreViewPosition+" "+helper.getAdapterPosition());

            // Subtracting the header count turns the adapter position into a data index. With no
            // header and five entries, position 4 matches size minus 1 and gets the add icon, and
            // every other row gets the music icon.
            if((helper.getAdapterPosition() - getHeaderLayoutCount())==getData().size()-1){
                helper.setGone(R.id.item_name, false);
                helper.setImageResource(R.id.item_image,R.drawable.add_gray_unselect);
            }else{
                helper.setImageResource(R.id.item_image,R.drawable.common_music);
                helper.setVisible(R.id.item_name, true);
            }


        }
    }

}
