/*
 * Lists the current account's task notifications and opens a task's details when a row is tapped.
 * initView2 sets up the toolbar, builds the adapter over notifyList, and then calls initData.
 * initData reads, sorts and enriches the notifications on a background thread and posts one update
 * to the UI thread. That update swaps the results into notifyList, which is the adapter's own data
 * list, and then refreshes the adapter.
 */
package com.calritra.workspace.UI.fragment.task;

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
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.TaskNotifyInfo;
import com.zxing.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;
import app.util.NotificationUtils;
import app.util.TimeFormatter;

public class TaskNotifyMessageFragment extends WhiteToolbarFragmentation{

    @BindView(2131297436)
    public RecyclerView mRecyclerview;

    public TaskNotifyAdapter adapter;
    /**
     * The adapter uses this list as its backing data, initData replaces its contents, and click
     * positions index into it.
     */
    public List<TaskNotifyInfo.TaskNotifyInfoJson> notifyList = new ArrayList<>();


    public static TaskNotifyMessageFragment newInstance(){
        Bundle args = new Bundle();

        TaskNotifyMessageFragment fragment = new TaskNotifyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Does all database work off the UI thread and then posts one UI update. When the account has
     * no unique mark, it returns early and leaves the list unchanged.
     */
    public final void initData(){
        new Thread(){
            @Override
            public void run() {
                String mark = AccountUtil.getUniqueMark(activity2);
                if(TextUtils.isEmpty(mark)){
                    return;
                }
                // Cancels the notification with this id and stores an unread-count value under the
                // same number, as a string key, before the list is read.
                NotificationUtils.cancelNotification(activity2, 2147483644);
                SipDatabaseHelper.getInstance().saveUnreadCount(mark, "2147483644", 3);

                final List<TaskNotifyInfo.TaskNotifyInfoJson> infos = SipDatabaseHelper.getInstance().getTaskNotifies(mark);
                if(infos != null){
                    // Sorts in place in descending order of numeric notify time, with entries that
                    // have no time placed last. For example, times "100" and "200" give
                    // Long.compare(200, 100) = 1, so the "200" entry comes first. Non-empty times
                    // must be numeric, because Long.parseLong throws otherwise.
                    Collections.sort(infos, new Comparator<TaskNotifyInfo.TaskNotifyInfoJson>() {
                        @Override
                        public int compare(TaskNotifyInfo.TaskNotifyInfoJson o1, TaskNotifyInfo.TaskNotifyInfoJson o2) {
                            String s1 = o1.getNotifyTime();
                            String s2 = o2.getNotifyTime();
                            if(TextUtils.isEmpty(s2) && TextUtils.isEmpty(s1)){
                                return 0;
                            }else if(TextUtils.isEmpty(s2) && !TextUtils.isEmpty(s1)){
                                return -1;
                            }else if(!TextUtils.isEmpty(s2) && TextUtils.isEmpty(s1)){
                                return 1;
                            }else {
                                long time1 = Long.parseLong(s2);
                                long time2 = Long.parseLong(s1);
                                return Long.compare(time1, time2);
                            }
                        }
                    });
                    for(TaskNotifyInfo.TaskNotifyInfoJson info : infos){
                        int createUser = info.getCreater();
                        DepartmentUser user =  SipDatabaseHelper.getInstance().getDepartmentUserById(createUser);
                        // A creator missing from the department user table gets a placeholder user
                        // whose display name is the numeric id, so the row still shows a name.
                        if(user == null){
                            user = new DepartmentUser();
                            user.setSccid(createUser);
                            user.setDisplayName(""+createUser);
                        }
                        info.setCreateUser(user);
                    }

                }


                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The fragment's views may have been unbound by the time this runs, so the
                        // update is dropped if any of these is null.
                        if(notifyList == null || adapter == null || mRecyclerview == null){
                            return;
                        }
                        // Clearing and then adding keeps the same list instance the adapter holds.
                        // If infos is null, the list ends up empty.
                        notifyList.clear();
                        if(infos != null){
                            notifyList.addAll(infos);
                        }
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    @Override
    public void initImmersionBar() {
        if(mToolbar == null){
            return;
        }
        ImmersionBar.with(this).titleBar(mToolbar).navigationBarDarkIcon(true).navigationBarColor(2131099886).init();
    }

    public final void initRecyclerView(){
        //初始化 recycler view
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(activity2, LinearLayoutManager.VERTICAL,false);
        mRecyclerview.setLayoutManager(layoutManager);
        // Passes notifyList itself, so later edits to it appear after a notify call.
        adapter = new TaskNotifyAdapter(2131493300,notifyList);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The click position indexes notifyList directly, because notifyList is the
                // adapter's data list.
                TaskNotifyInfo.TaskNotifyInfoJson info = notifyList.get(position);
                TaskInfoFragment fragment = TaskInfoFragment.newInstance(info.getTaskId());
                start(fragment, 2);
            }
        });
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
        super.initView2(savedInstanceState, rootView);
        mToolbar.setNavigationIcon(2131231151);
        setTitle("任务通知");


        // The adapter must exist before initData posts its result, or the UI update returns
        // without showing anything.
        initRecyclerView();
        initData();
    }

    @Override
    public int getLayoutId() {
        return 2131493195;
    }



    public class TaskNotifyAdapter extends BaseQuickAdapter<TaskNotifyInfo.TaskNotifyInfoJson,BaseViewHolder>{
        public TaskNotifyAdapter(int layoutResId, List<TaskNotifyInfo.TaskNotifyInfoJson> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, TaskNotifyInfo.TaskNotifyInfoJson item) {
            helper.setText(2131296669, ""+item.getNotifyString());

            DepartmentUser user = item.getCreateUser();
            // Falls back to the raw creator id when no user object is attached.
            if(user == null){
                helper.setText(2131296665, ""+item.getCreater());
            }else {
                helper.setText(2131296665, ""+user.getDisplayName());
            }

            helper.setText(2131296667, ""+item.getTaskName());
            helper.setVisible(2131296664,false);
            // Without a notify time, the time view is not set at all.
            if(item.getNotifyTime() != null){
                helper.setText(R.id.time, TimeFormatter.formatChatTime(item.getNotifyTime()));
            }
        }
    }
}
