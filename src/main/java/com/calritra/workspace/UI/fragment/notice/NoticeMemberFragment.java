/*
 * Lists the chosen notice receivers and lets the user remove them, exchanging the list with other
 * screens over EventBus. It accepts a sticky DepartmentUsersEvent only when the department id is
 * 10 and copies that event's users into members. When its view is destroyed, it posts the
 * remaining members back in a new event with id 5.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.DepartmentUser;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import event.DepartmentUsersEvent;

/**
 * 通知接收者名单
 */
public class NoticeMemberFragment extends WhiteToolbarFragmentation {
    @BindView(R.id.notice_recycler)
    public RecyclerView mRecycler;
    public MemberAdapter adapter;
    /**
     * This is the list the adapter shows; after any removals it is also what gets posted back on
     * destroy.
     */
    public List<DepartmentUser> members = new ArrayList<>();

    public static NoticeMemberFragment newInstance() {
        Bundle bundle = new Bundle();
        NoticeMemberFragment fragment = new NoticeMemberFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean useEventBus() {
        return true;
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                //自定义导航栏颜色
                .navigationBarColor(R.color.color_white)
                .init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN,sticky = true)
    public void onCheckedMemberEvent(DepartmentUsersEvent event){
        if (event != null && event.getDepartmentId() == 10){
            members.clear();
            if (event.getUsers() != null){
                members.addAll(event.getUsers());
            }
            if (adapter != null)adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Posting after teardown means the subscriber receives the final list, including every
        // removal made on this page.
        EventBus.getDefault().post(new DepartmentUsersEvent(5,members));
    }

    public final void initRecycler() {
        mRecycler.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        adapter = new MemberAdapter(R.layout.item_notice_receiver,members);
        mRecycler.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The outer adapter is used because the callback's own adapter parameter is
                // raw-typed; removeAt deletes the row at the tapped position.
                NoticeMemberFragment.this.adapter.removeAt(position);
            }
        });
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);
        //设置导航返回icon
        mToolbar.setNavigationIcon(R.drawable.ic_return);
        //设置标题
        setTitle(getString(R.string.receiver_list));
        //初始化列表
        initRecycler();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_member;
    }

    public class MemberAdapter extends BaseQuickAdapter<DepartmentUser, BaseViewHolder>{

        public MemberAdapter(int layoutResId, List<DepartmentUser> data) {
            super(layoutResId, data);
            // Registering the remove icon is what routes its taps to the child-click listener set
            // in initRecycler.
            addChildClickViewIds(R.id.notice_item_remove);
        }

        @Override
        public void convert(BaseViewHolder helper, DepartmentUser item) {
            helper.setText(R.id.item_receiver_name,""+item.getDisplayName());
        }
    }
}
