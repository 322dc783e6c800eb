/*
 * Shows the current account's approval notifications, newest first, and opens the flow detail for
 * a tapped entry. initView2 sets up the toolbar, then the recycler and adapter, and then starts
 * initData. initData reads and sorts the notifications on a new thread and copies them into
 * approveList on the UI thread. The adapter is built on that same approveList instance, so the
 * list is changed in place and the adapter is told afterwards.
 */
package com.calritra.workspace.UI.fragment.coworker;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.ApproveNotifyInfo;
import com.zxing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;
import app.util.NotificationUtils;
import app.util.TimeFormatter;

public class ApproveNotifyMessageFragment extends WhiteToolbarFragmentation {


    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;


    /**
     * This list is shared with the adapter, so it must not be reassigned. It is only cleared and
     * refilled on the UI thread.
     */
    public List<ApproveNotifyInfo.ApproveNotifyInfoJson> approveList = new ArrayList<>();
    public ApproveNotifyAdapter adapter;

    public static ApproveNotifyMessageFragment newInstance() {
        Bundle args = new Bundle();

        ApproveNotifyMessageFragment fragment = new ApproveNotifyMessageFragment();
        fragment.setArguments(args);
        return fragment;


    }

    public final void initData() {
        new Thread() {
            @Override
            public void run() {
                // With no unique mark the load stops here, leaving the list and the notification
                // untouched.
                String uniqueMark = AccountUtil.getUniqueMark(activity2);

                if (TextUtils.isEmpty(uniqueMark))
                    return;
                // The same number is used as the notification id to cancel and, as a string, in
                // the saveUnreadCount call.
                NotificationUtils.cancelNotification(activity2, 2147483645);
                SipDatabaseHelper.getInstance().saveUnreadCount(uniqueMark, "2147483645", 3);


                List<ApproveNotifyInfo.ApproveNotifyInfoJson> approveNotifies = SipDatabaseHelper.getInstance().getApproveNotifies(uniqueMark);
                if (approveNotifies != null) {
                    // newest first; entries without a time come before those with one
                    Collections.sort(approveNotifies, new Comparator<ApproveNotifyInfo.ApproveNotifyInfoJson>() {
                        @Override
                        public int compare(ApproveNotifyInfo.ApproveNotifyInfoJson o1, ApproveNotifyInfo.ApproveNotifyInfoJson o2) {

                            String workflowtime = o1.getWorkflowtime();
                            String workflowtime1 = o2.getWorkflowtime();
                            if (TextUtils.isEmpty(workflowtime1) && TextUtils.isEmpty(workflowtime)) {
                                return 0;
                            } else if (TextUtils.isEmpty(workflowtime1) && !TextUtils.isEmpty(workflowtime)) {
                                return -1;
                            } else if (!TextUtils.isEmpty(workflowtime1) && TextUtils.isEmpty(workflowtime)) {
                                return 1;
                            }
                            // Times must parse as long, or parseLong throws on this thread.
                            // Comparing o2 to o1 gives descending order: for o1 "200" and o2 "100"
                            // it returns Long.compare(100, 200) = -1, so 200 comes first.
                            return Long.compare(Long.parseLong(workflowtime1), Long.parseLong(workflowtime));
                        }
                    });
                }
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {


                        // The UI callback can arrive before setupRecycler has created the adapter,
                        // or after unbind has nulled mRecyclerview. In either case the result is
                        // dropped.
                        if (approveList == null || adapter == null || mRecyclerview == null) return;

                        approveList.clear();
                        // A null query result leaves the list empty after the clear.
                        if (approveNotifies != null) {
                            approveList.addAll(approveNotifies);
                        }

                        adapter.notifyDataSetChanged();
                    }
                });


            }
        }.start();


    }

    @Override
    public void initImmersionBar() {
        // Skipped when the toolbar is not bound yet.
        if (mToolbar == null)
            return;

        ImmersionBar.with(this).titleBar(mToolbar).
                navigationBarDarkIcon(true).navigationBarColor(R.color.white)
                .init();
    }

    public final void setupRecycler() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        adapter = new ApproveNotifyAdapter(R.layout.recycler_item_approve, approveList);

        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes approveList directly, which works because the adapter holds
                // that same list.
                ApproveNotifyInfo.ApproveNotifyInfoJson approveNotifyInfoJson = approveList.get(position);

                start(CoworkerFlowInfoFragment.newInstance(approveNotifyInfoJson.getWorkid()), 2);

            }
        });

    }


    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);

        mToolbar.setNavigationIcon(R.drawable.ic_back);
        setTitle("审批通知");
        // setupRecycler must run before initData, or the load callback finds no adapter and
        // discards the data.
        setupRecycler();
        initData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_approve_notify_list;
    }

    /**
     * onPageRefresh runs right after the load thread starts, before the new data has arrived.
     */
    public void reload() {

        // Each call starts another load thread. Overlapping loads each clear and refill the list,
        // so the last one to reach the UI thread wins.
        initData();
        onPageRefresh();
    }

    public class ApproveNotifyAdapter extends BaseQuickAdapter<ApproveNotifyInfo.ApproveNotifyInfoJson, BaseViewHolder> {


        public ApproveNotifyAdapter(int layoutResId, List<ApproveNotifyInfo.ApproveNotifyInfoJson> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, ApproveNotifyInfo.ApproveNotifyInfoJson item) {
            // The template name is fixed text, and the in-approve marker is always hidden for
            // these rows.
            helper
                    .setText(R.id.process_name, item.getApproveProcessString() + "")
                    .setText(R.id.template_name, "通用模板")
                    .setText(R.id.reason_text, item.getApproveContent() + "")
                    .setVisible(R.id.in_approve_text, false);
            // The raw workflow time string goes to TimeFormatter.formatChatTime. A null time
            // leaves the time view's text unchanged.
            if (item.getWorkflowtime() != null) {
                helper.setText(R.id.time, TimeFormatter.formatChatTime(item.getWorkflowtime())

                );
            }

        }
    }

}
