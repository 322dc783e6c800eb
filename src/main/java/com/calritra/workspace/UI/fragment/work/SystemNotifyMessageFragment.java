/*
 * Lists SystemNotifyInfo records for the current account; they are read from the local SIP
 * database on a background thread and shown newest first. initView2 builds the recycler and an
 * adapter over notifyList, then starts initData. That worker thread cancels a notification and
 * saves an unread count before it loads and sorts the records. The sorted list goes back to the UI
 * thread, which refills notifyList in place. Tapping an item opens the declaration detail for that
 * item's app id.
 */
package com.calritra.workspace.UI.fragment.work;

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
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.declaration.SystemNotifyInfo;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;
import app.util.NotificationUtils;
import app.util.TimeFormatter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SystemNotifyMessageFragment extends WhiteToolbarFragmentation {


    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;
    /**
     * Shared with the adapter; it is only filled on the UI thread, in the runnable that initData
     * posts.
     */
    public List<SystemNotifyInfo> notifyList = new ArrayList<>();
    public SystemNotifyAdapter adapter;

    public static SystemNotifyMessageFragment newInstance() {
        Bundle args = new Bundle();
        SystemNotifyMessageFragment fragment = new SystemNotifyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null){
            return;
        }

        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.black)
                .init();
    }

    /**
     * Returns at once because the work runs on a new Thread. An empty unique mark ends that thread
     * before any database access, leaving the list unchanged.
     */
    public final void initData(){
        new Thread(){
            @Override
            public void run() {
                String sccid = AccountUtil.getUniqueMark(activity2);
                if (TextUtils.isEmpty(sccid)) {
                    return;
                }
                NotificationUtils.cancelNotification(activity2, 2147483646);

                SipDatabaseHelper.getInstance().saveUnreadCount(sccid, "2147483646", 3);
                // A null result skips the sort, and the UI-thread step then leaves notifyList
                // empty.
                List<SystemNotifyInfo> notifiesResult = SipDatabaseHelper.getInstance().getSystemNotifies(sccid);
                if (notifiesResult != null) {
                    // newest first; entries without a time go to the end
                    Collections.sort(notifiesResult, new Comparator<SystemNotifyInfo>() {
                        @Override
                        public int compare(SystemNotifyInfo o1, SystemNotifyInfo o2) {
                            String time1 = o1.getWorkflowtime();
                            String time2 = o2.getWorkflowtime();
                            if (TextUtils.isEmpty(time2) && TextUtils.isEmpty(time1)) {
                                return 0;
                            } else if (TextUtils.isEmpty(time2) && !TextUtils.isEmpty(time1)) {
                                return -1;
                            } else if (!TextUtils.isEmpty(time2) && TextUtils.isEmpty(time1)) {
                                return 1;
                            } else {
                                // Times are parsed as ints and compared in reverse. With o1 at
                                // "100" and o2 at "200", 200 − 100 = 100 > 0, so "100" sorts after
                                // "200".
                                int timeInt1 = Integer.parseInt(time1);
                                int timeInt2 = Integer.parseInt(time2);
                                return timeInt2 - timeInt1;
                            }
                        }
                    });
                }
                // Posted back to the main thread because the list and adapter feed the
                // RecyclerView and are touched only there.
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // mRecyclerview is null once the view binding is unbound, so a result that
                        // arrives after the view is gone is dropped.
                        if (notifyList == null || adapter == null || mRecyclerview == null) {
                            return;
                        }
                        notifyList.clear();
                        if (notifiesResult != null) {
                            notifyList.addAll(notifiesResult);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    public void initView2(Bundle bundle, View rootView) {
        super.initView2(bundle, rootView);
        mToolbar.setNavigationIcon(R.drawable.agiletoolbar_back_light);
        setTitle("评价采集通知");
        initRecyclerView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_system_notify_message;
    }

    public final void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2, RecyclerView.VERTICAL, false));
        // Built over notifyList, so initData only has to refill that list and notify.
        adapter = new SystemNotifyAdapter(R.layout.item_system_notify_message,notifyList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads from notifyList, the adapter's own data list, so the position matches the
                // tapped row.
                SystemNotifyInfo notifyInfo = notifyList.get(position);
                start(DeclarationInfoFragment.newInstance(notifyInfo.getAppid()),2);
            }
        });
    }

    /**
     * initData returns before the background load completes, so onPageRefresh runs before the new
     * data arrives.
     */
    public void loadData() {
        initData();
        onPageRefresh();
    }


    public class SystemNotifyAdapter extends BaseQuickAdapter<SystemNotifyInfo, BaseViewHolder> {

        public SystemNotifyAdapter(int layoutResId, List<SystemNotifyInfo> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, SystemNotifyInfo item) {
            // The "" + prefix turns a null value into the text "null" rather than passing null to
            // setText.
            helper.setText(R.id.result, "" + item.getWorkflowProcessString());
            helper.setText(R.id.title, "" + item.getTemplatename());
            helper.setText(R.id.subtitle, "" + item.getTextinfo());
            // The essential marker shows only for grade "3"; calling equals on the literal keeps a
            // null grade false.
            helper.setVisible(R.id.essential,"3".equals(item.getGrade()));
            // The time is formatted when the item has one; otherwise the time view is cleared.
            if (item.getWorkflowtime() != null) {
                helper.setText(com.zxing.R.id.time, TimeFormatter.formatChatTime(item.getWorkflowtime()));
            } else {
                helper.setText(com.zxing.R.id.time, "");
            }
        }
    }
}
