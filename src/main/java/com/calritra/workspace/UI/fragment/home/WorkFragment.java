/*
 * Builds the work tab's two app grids and keeps pending counts on the common grid current.
 * lazyLoad hides the indicator, fills four parallel lists through buildApps and addApp, and gives
 * each tile list to a four-column grid through setupGrid. It then starts showCounts. A tile's
 * index in its WorkItemBean list matches the activity class at the same index of its target list,
 * which is how a tap becomes an Intent. showCounts reads four counts from SipDatabaseHelper on a
 * background thread and writes them onto the common tiles on the UI thread. onEvent repeats this
 * for events 60, 65, 66 and 67.
 */
package com.calritra.workspace.UI.fragment.home;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.PeopleNearbyActivity;
import com.calritra.workspace.UI.activity.alarm.OneKeyAlarmActivity;
import com.calritra.workspace.UI.activity.coworker.CoworkerFlowActivity;
import com.calritra.workspace.UI.activity.ding.DingDisplayActivity;
import com.calritra.workspace.UI.activity.notice.NoticeListActivity;
import com.calritra.workspace.UI.activity.report.ReportListActivity;
import com.calritra.workspace.UI.activity.singleplan.SinglePlanActivity;
import com.calritra.workspace.UI.activity.task.TaskListActivity;
import com.calritra.workspace.UI.activity.work.DeclarationActivity;
import com.calritra.workspace.UI.activity.work.WorkbenchActivity;
import com.calritra.workspace.UI.adapter.GridLayoutAdapter;
import com.calritra.workspace.bean.WorkItemBean;

import net.lucode.hackware.magicindicator.MagicIndicator;

import java.util.ArrayList;
import java.util.List;

import app.database.SipDatabaseHelper;
import app.fragment.BaseLazyFragment;
import log.Logger2;

/**
 * 工作主页面: the work apps as two grids, the common ones (with their pending counts) and all of
 * them. Each tile opens its screen; "look over" opens the workbench.
 */
public class WorkFragment extends BaseLazyFragment {

    @BindView(R.id.all_app)
    public RecyclerView mAllAppRecycler;
    @BindView(R.id.look_over)
    public TextView mLookOver;
    @BindView(R.id.common_ll)
    public LinearLayout mCommonLl;
    @BindView(R.id.magic_indicator)
    public MagicIndicator mMagicIndicator;
    @BindView(R.id.all_app_ll)
    public LinearLayout mAllAppLl;
    @BindView(R.id.common_app)
    public RecyclerView mCommonAppRecycler;

    /**
     * Parallel to commonTargets: tile i of this list opens the class at index i there.
     */
    public List<WorkItemBean> commonApps = new ArrayList<>();
    public List<Class<?>> commonTargets = new ArrayList<>();
    /**
     * Parallel to allTargets in the same way, holding every app including the common ones.
     */
    public List<WorkItemBean> allApps = new ArrayList<>();
    public List<Class<?>> allTargets = new ArrayList<>();
    /**
     * Null until lazyLoad has run setupGrid, which the UI step of showCounts checks for.
     */
    public GridLayoutAdapter commonAdapter;
    public GridLayoutAdapter allAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_work;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View rootView) {
    }

    @Override
    public void lazyLoad() {
        Logger2.log("MainActivityFragment", "工作界面:");
        mMagicIndicator.setVisibility(View.GONE);
        // buildApps must fill the lists before setupGrid hands them to the adapters.
        buildApps();
        commonAdapter = setupGrid(mCommonAppRecycler, commonApps, commonTargets);
        allAdapter = setupGrid(mAllAppRecycler, allApps, allTargets);
        showCounts();
    }

    /**
     * One tile per work screen. Tasks, approvals, dings and notices are also the common apps.
     */
    public final void buildApps() {
        // Clearing first means a repeated call rebuilds the grids instead of appending duplicate
        // tiles.
        commonApps.clear();
        commonTargets.clear();
        allApps.clear();
        allTargets.clear();
        // Order matters: showCounts writes count i onto common tile i. The getWorkCount result
        // lands on 任务 and the getStatusCount result on 通知.
        addApp(true, R.drawable.svg_session_task, "任务", TaskListActivity.class);
        addApp(true, R.drawable.svg_session_flow, "审批", CoworkerFlowActivity.class);
        addApp(true, R.drawable.svg_session_meeting, "DING", DingDisplayActivity.class);
        addApp(true, R.drawable.svg_session_notify, "通知", NoticeListActivity.class);
        addApp(false, R.drawable.file_browser_doc, "汇报", ReportListActivity.class);
        addApp(false, R.drawable.file_browser_txt, "申报", DeclarationActivity.class);
        addApp(false, R.drawable.ic_location_recenter, "考勤打卡", SinglePlanActivity.class);
        addApp(false, R.drawable.red_dot, "一键报警", OneKeyAlarmActivity.class);
        addApp(false, R.drawable.button_recentre_map, "附近的人", PeopleNearbyActivity.class);
        addApp(false, R.drawable.add_attachment, "工作台", WorkbenchActivity.class);
    }

    /**
     * A common app gets a tile in both grids, each a separate WorkItemBean, so a count set on the
     * common tile does not appear on its twin. With 4 common and 6 other apps, commonApps holds 4
     * tiles and allApps holds 10.
     */
    public final void addApp(boolean common, int icon, String name, Class<?> target) {
        if (common) {
            commonApps.add(new WorkItemBean(icon, name));
            commonTargets.add(target);
        }
        allApps.add(new WorkItemBean(icon, name));
        allTargets.add(target);
    }

    public final GridLayoutAdapter setupGrid(RecyclerView recyclerView, List<WorkItemBean> apps, final List<Class<?>> targets) {
        // Four columns, vertical: the 10 tiles of the all grid take three rows of 4, 4 and 2.
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4, RecyclerView.VERTICAL, false));
        GridLayoutAdapter adapter = new GridLayoutAdapter(R.layout.item_work_grid, apps);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores taps once the fragment has no context, and any position outside the
                // target list.
                if (getContext() == null || position < 0 || position >= targets.size()) {
                    return;
                }
                // The target list is captured per grid, so the same listener code serves both
                // grids.
                startActivity(new Intent(getContext(), targets.get(position)));
            }
        });
        return adapter;
    }

    /**
     * The pending counts MainPresenter stores go on the common tiles: tasks, approvals, dings and
     * unconfirmed notices.
     */
    public final void showCounts() {
        // The database reads run off the main thread; every call starts a new thread.
        new Thread() {
            @Override
            public void run() {
                // Index order here must match the first four addApp calls in buildApps.
                final int[] counts = {
                        SipDatabaseHelper.getInstance().getWorkCount(),
                        SipDatabaseHelper.getInstance().getUnreadCountValue(),
                        SipDatabaseHelper.getInstance().getPendingCount(),
                        SipDatabaseHelper.getInstance().getStatusCount()};
                final android.app.Activity activity = getActivity();
                // If the fragment has left its activity by the time the reads finish, the counts
                // are dropped.
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (commonAdapter == null || mCommonAppRecycler == null) {
                            return;
                        }
                        // Bounded by both sizes: 4 counts meet 4 common tiles, and any surplus on
                        // either side is skipped.
                        for (int i = 0; i < counts.length && i < commonApps.size(); i++) {
                            commonApps.get(i).setCount(counts[i]);
                        }
                        commonAdapter.notifyDataSetChanged();
                    }
                });
            }
        }.start();
    }

    public void onViewClicked(View view) {
        // Only the look-over view is handled; other ids fall through.
        if (view.getId() == R.id.look_over) {
            startActivity(new Intent(getContext(), WorkbenchActivity.class));
        }
    }

    @Override
    public void onEvent(int what, Object obj) {
        super.onEvent(what, obj);
        // While firstLoad is set, events are ignored and the counts come from lazyLoad's own
        // showCounts call.
        if (firstLoad) {
            return;
        }
        switch (what) {
            // Only these four event codes trigger a recount; all other events leave the tiles as
            // they are.
            case 60:
            case 65:
            case 66:
            case 67:
                showCounts();
                break;
            default:
                break;
        }
    }
}
