/*
 * Shows the signed-in account's notices as a newest-first list in a RecyclerView and opens a
 * detail screen when one is tapped. initView2 sets up the toolbar, then initRecyclerView builds
 * the adapter over the shared notices list, then initData loads on a background thread. That
 * thread clears the posted notification, stores an unread count, reads, sorts and labels the
 * notices, then posts the result back to the UI thread. The adapter only reads the prepared
 * strings.
 */
package com.calritra.workspace.UI.fragment.notice;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.calritra.esllib.EslEngine;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.bean.DepartmentUser;
import com.calritra.workspace.bean.NoticeNotifyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import app.database.SipDatabaseHelper;
import app.util.AccountUtil;
import app.util.NotificationUtils;
import app.util.TimeFormatter;

public class NoticeNotifyMessageFragment extends WhiteToolbarFragmentation {

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;

    /**
     * Backing list for the adapter; it is cleared and refilled only on the UI thread, and the
     * click handler indexes into it by position.
     */
    public List<NoticeNotifyInfo.NoticeNotifyInfoJson> notices =new ArrayList<>();
    public NoticeNotifyAdapter adapter;

    /**
     * Attaches an empty Bundle, so no notice data is passed in at creation; everything comes from
     * initData.
     */
    public static NoticeNotifyMessageFragment newInstance() {
        Bundle args = new Bundle();
        NoticeNotifyMessageFragment fragment = new NoticeNotifyMessageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public final void initData(){

        new Thread(){
            @Override
            public void run() {
                // With no unique mark there is no account to load for, so the thread exits without
                // touching the list or the UI.
                String uniqueMark = AccountUtil.getUniqueMark(activity2);
                if(TextUtils.isEmpty(uniqueMark)){
                    return;
                }
                // Clears the posted notification under this fixed id and stores the value 3 as
                // that id's unread count in the database, before the notices are read.
                NotificationUtils.cancelNotification(activity2,2147483643);
                SipDatabaseHelper.getInstance().saveUnreadCount(uniqueMark,"2147483643",3);
                List<NoticeNotifyInfo.NoticeNotifyInfoJson> notifies = SipDatabaseHelper.getInstance().getNoticeNotifies(uniqueMark);
                if (notifies != null) {
                    // newest first, entries without a time last
                    Collections.sort(notifies,new Comparator<NoticeNotifyInfo.NoticeNotifyInfoJson>() {
                        @Override
                        public int compare(NoticeNotifyInfo.NoticeNotifyInfoJson o1, NoticeNotifyInfo.NoticeNotifyInfoJson o2) {

                            String s1AlarmTime = o1.getNoticeTime();
                            String s2AlarmTime = o2.getNoticeTime();

                            if (TextUtils.isEmpty(s2AlarmTime) &&TextUtils.isEmpty(s1AlarmTime)) {
                                return 0;
                            } else if (TextUtils.isEmpty(s2AlarmTime)
                                    && !TextUtils.isEmpty(s1AlarmTime)) {
                                return -1;
                            } else if (!TextUtils.isEmpty(s2AlarmTime)
                                    && TextUtils.isEmpty(s1AlarmTime)) {
                                return 1;
                            } else {
                                // Both times are numeric strings compared as longs with the
                                // arguments swapped, giving descending order: o1 "200" and o2
                                // "100" yield Long.compare(100, 200) = -1, so the later time sorts
                                // first.
                                return Long.compare(Long.parseLong(s2AlarmTime), Long.parseLong(s1AlarmTime));
                            }

                        }
                    });
                }

                // Display strings are filled in here, off the UI thread, so convert() only reads
                // prepared fields. A failed query (null) leaves the list empty.
                if (notifies != null) {
                    for (NoticeNotifyInfo.NoticeNotifyInfoJson notifyInfoJson : notifies) {
                        String noticeCreater = notifyInfoJson.getNoticeCreater();
                        String dateTIme = TimeFormatter.formatChineseDateTime(notifyInfoJson.getNoticeTime());
                        notifyInfoJson.setNoticeTimeString(dateTIme);

                        // The creator field holds a numeric user id; the raw id is stored first as
                        // the fallback label and replaced by the user's display name only when the
                        // department lookup finds a match.
                        DepartmentUser departmentUser = SipDatabaseHelper.getInstance().getDepartmentUserById(Integer.parseInt(noticeCreater));
                        notifyInfoJson.setNoticeCreaterString(noticeCreater);
                        if(departmentUser != null){
                            notifyInfoJson.setNoticeCreaterString(departmentUser.getDisplayName());
                        }
                    }
                }

                // Views and the adapter may only be touched on the UI thread, so the finished list
                // is handed over here.
                activity2.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // adapter is null until initRecyclerView runs and mRecyclerview is set to
                        // null by unbind, so this check skips the refresh when the view is not, or
                        // no longer, bound.
                        if (notices != null &&adapter != null && mRecyclerview != null) {
                            notices.clear();
                            if (notifies!=null) {
                                notices.addAll(notifies);
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                });

            }
        }.start();

    }

    @Override
    public void initImmersionBar() {
        // Skips the bar setup when the toolbar has not been bound, since titleBar is given the
        // toolbar.
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.nav_bg)
                .init();
    }

    public final void initRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(activity2,LinearLayoutManager.VERTICAL,false));

        // The adapter is created over notices itself; initData later refills that list in place
        // and calls notifyDataSetChanged, so initRecyclerView must run before initData for the
        // update to be shown.
        adapter = new NoticeNotifyAdapter(R.layout.item_notice_notify_msg,notices);
        mRecyclerview.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NoticeNotifyInfo.NoticeNotifyInfoJson notifyInfoJson = notices.get(position);
                String noticeCreater = notifyInfoJson.getNoticeCreater();
                // The login user's sccid is turned into a string to compare with the creator id
                // string; the user's own notices open NoticeInfoFragment, anyone else's open
                // NoticeInfoFragment2, both by notice id.
                String localUid = ""+EslEngine.getInstance().getLoginUserCfg().getSccid();
                if (localUid.equals(noticeCreater)) {
                    start(NoticeInfoFragment.newInstance(notifyInfoJson.getNoticeId()), 2);
                } else {
                    start(NoticeInfoFragment2.newInstance(notifyInfoJson.getNoticeId()), 2);
                }
            }
        });

        View view = LayoutInflater.from(getContext()).inflate(R.layout.footer_layout_recycler_view, null, false);
        adapter.addFooterView(view);
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);

        mToolbar.setNavigationIcon(R.drawable.icon_back);
        setTitle("通知");

        initRecyclerView();
        initData();

    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_notice_notify_msg;
    }

    public class NoticeNotifyAdapter extends BaseQuickAdapter<NoticeNotifyInfo.NoticeNotifyInfoJson,BaseViewHolder>{

        public NoticeNotifyAdapter(int layoutResId, List<NoticeNotifyInfo.NoticeNotifyInfoJson> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, NoticeNotifyInfo.NoticeNotifyInfoJson item) {

            helper.setText(R.id.noticeTitle,item.getNoticeName()+"");
            helper.setText(R.id.noticeContent,item.getNoticeContent()+"");
            helper.setText(R.id.evtTime,item.getNoticeTimeString()+"");
            helper.setText(R.id.send_user,item.getNoticeCreaterString()+"");

            // Only a process value of 1 counts as confirmed and gets the gray label; 0 or any
            // other value shows the red unconfirmed label.
            int state = item.getNoticeProcess();
            //0:未确定，1:已确定
            boolean haveState = state==1?true:false;
            if (haveState) {
                helper.setTextColorRes(R.id.is_look_notice,R.color.colorGray);
                helper.setText(R.id.is_look_notice,"已确定");
            } else {
                helper.setTextColorRes(R.id.is_look_notice,R.color.text_red_btn);
                helper.setText(R.id.is_look_notice,"未确定");
            }

        }
    }
}
