/*
 * Shows the logged-in user's name and, when the user is online, tracks the device location. On the
 * first location fix it sends a request for members within searchRange metres. initView calls
 * initLocation, whose tracker callback calls startQuery, then queryNearby, then the request
 * callbacks. On success these map each member id to a display name and, on the UI thread, replace
 * the contents of nearbyNames, the list the adapter reads. When offline, no location is requested
 * and the list shows only its empty view.
 */
package com.calritra.workspace.UI.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.location.BDLocation;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.esllib.EslEngine;
import com.calritra.esllib.Execute.QueryNearbySccExecute;
import com.calritra.esllib.LoginUserCfg;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.DepartmentUser;

import app.database.SipDatabaseHelper;
import app.util.LocationTracker;
import app.util.NumberUtils;
import app.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import app.group.Scc30;

public class PeopleNearbyActivity extends SimpleToolbarActivity
{
    @BindView(R.id.tv_accountName)
    public TextView mAccountNameIcon;

    @BindView(R.id.tv_location)
    public TextView mLocationText;

    @BindView(R.id.recyclerview)
    public RecyclerView mRecyclerview;

    public SimpleAdapter adapter;
    public LocationTracker locationHelper;

    public BDLocation location;

    /**
     * The radius in metres. It is sent with each query and is also baked into the empty-view text
     * when setupRecyclerView runs, so a later change does not update that text.
     */
    public int searchRange = 10000;
    /**
     * The adapter holds this same list, so results are copied into it in place rather than
     * assigned as a new list.
     */
    public List<String> nearbyNames = new ArrayList<>();

    /**
     * Makes sure only one query is sent per activity, even if the tracker reports a first fix more
     * than once.
     */
    public boolean firstLocate = true;

    @Override
    public int getLayoutId()
    {
        return 2131492962;
    }


    @Override
    public void initView()
    {
        super.initView();
        setToolbarTitle(getString(2131887073));

        LoginUserCfg userCfg = EslEngine.getInstance().getLoginUserCfg();

        // Offline users see a fixed string, and locationHelper stays null.
        if(!userCfg.isOnline())
        {
            mAccountNameIcon.setText(getString(2131887397));
        }
        else
        {
            mAccountNameIcon.setText(userCfg.getDisplayname());

            onHide();
            initLocation();
        }

        setupRecyclerView();
    }

    @Override
    public void onDestroy() {
        detachView();
        super.onDestroy();

        // locationHelper exists only on the online path, hence the null check.
        if(locationHelper != null){
            locationHelper.stopClient();
        }
    }

    public void initLocation(){
        locationHelper = new LocationTracker(this);
        locationHelper.setCallback(new LocationTracker.LocationCallback()
        {
            @Override
            public void onLocation(BDLocation bdLocation, boolean firstLocate)
            {
                // Only fixes the tracker marks as first are used: the location is stored and its
                // address is shown.
                if(firstLocate){
                    location = bdLocation;

                    mLocationText.setText(bdLocation.getAddrStr());

                    if(PeopleNearbyActivity.this.firstLocate){
                        PeopleNearbyActivity.this.firstLocate = false;
                        // Latitude and longitude are passed as strings by concatenating them with
                        // "".
                        PeopleNearbyActivity.startQuery(PeopleNearbyActivity.this, "" + bdLocation.getLatitude(), "" + bdLocation.getLongitude());
                    }

                }
            }
        });

        locationHelper.initLocation(1000);
    }

    public final void setupRecyclerView() {
        mRecyclerview.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        adapter = new SimpleAdapter(android.R.layout.simple_list_item_2, nearbyNames);

        View emptyView = View.inflate(this, 2131493048, null);
        TextView textView = emptyView.findViewById(R.id.text_hint);
        // With the default range this reads "没有查到当前位置10000米内的成员".
        textView.setText("没有查到当前位置" + searchRange + "米内的成员");

        adapter.setEmptyView(emptyView);

        mRecyclerview.setAdapter(adapter);

    }



    public final void queryNearby(String lat, String lon)
    {
        String latitude = lat;
        String longitude = lon;

        Logger2.log("UIActivity", "查询附近的人  lat:"  + latitude + "  ,lon:" + longitude + "  rang:" + searchRange);

        QueryNearbySccExecute queryNearbySccExecute = new QueryNearbySccExecute(searchRange, latitude, longitude) {
            @Override
            public void onTimeout()
            {
                onFail();
            }

            @Override
            public void onFail() {
                PeopleNearbyActivity.setLoading(PeopleNearbyActivity.this, false);
                ToastUtils.show(PeopleNearbyActivity.this, PeopleNearbyActivity.this.getString(2131887212));
            }

            @Override
            public void onSuccess(Scc30.querysccnearbyAck ack) {
                int infoCount = ack.getInfoCount();
                List<Scc30.querysccnearbyAck.sccgpsinfo> infoList = ack.getInfoList();

                // A query needs a positive count and a non-empty list to change the list.
                // Otherwise only the loading state is dismissed and the previous names stay.
                if(infoCount > 0 && infoList != null && infoList.size() != 0)
                {
                    List<String> names = new ArrayList<>();

                    for(Scc30.querysccnearbyAck.sccgpsinfo sccgpsinfo: infoList)
                    {
                        sccgpsinfo.getLatitude();
                        sccgpsinfo.getLongitude();
                        int sccid = sccgpsinfo.getSccid();

                        // skip the logged-in user
                        if(sccid == EslEngine.getInstance().getLoginUserCfg().getSccid()) continue;


                        // A local user with a non-empty display name supplies the row text.
                        // Otherwise the raw id is used, so id 1024 with no record shows "1024".
                        DepartmentUser user = SipDatabaseHelper.getInstance().getDepartmentUserById(sccid);
                        if(user != null && !TextUtils.isEmpty(user.getDisplayName())){
                            names.add(user.getDisplayName() + "");
                        }
                        else
                        {
                            names.add(sccid + "");
                        }

                    }

                    // Loading is dismissed before the list update is posted.
                    PeopleNearbyActivity.setLoading(PeopleNearbyActivity.this, false);

                    // The shared list is cleared, refilled and the adapter notified together in
                    // one UI-thread task.
                    PeopleNearbyActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // The task does nothing if the views have been unbound (mRecyclerview
                            // is nulled by unbind) or the adapter was never created.
                            if(mRecyclerview == null || PeopleNearbyActivity.getAdapter(PeopleNearbyActivity.this) == null) return;

                            if(nearbyNames != null && names != null)
                            {
                                nearbyNames.clear();
                                nearbyNames.addAll(names);

                                PeopleNearbyActivity.getAdapter(PeopleNearbyActivity.this).notifyDataSetChanged();
                            }
                        }
                    });

                }
                else
                {
                    PeopleNearbyActivity.setLoading(PeopleNearbyActivity.this, false);
                }

            }

        };

        EslEngine.getInstance().sendRequest(queryNearbySccExecute);
    }

    /**
     * Static forwarder used from the request callbacks to reach dismissLoading.
     */
    public static void setLoading(PeopleNearbyActivity activity, boolean removeLoading)
    {
        activity.dismissLoading(removeLoading);
    }

    public static SimpleAdapter getAdapter(PeopleNearbyActivity activity)
    {
        return activity.adapter;
    }

    /**
     * Static forwarder used by the location callback to start queryNearby.
     */
    public static void startQuery(PeopleNearbyActivity activity, String lat, String lon)
    {
        activity.queryNearby(lat, lon);
    }


    public class SimpleAdapter extends BaseQuickAdapter<String ,BaseViewHolder>
    {

        public SimpleAdapter(int layoutResId, List<String> data)
        {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, String item)
        {
            // Each name goes through NumberUtils.format into the first text line of the platform
            // two-line row layout.
            helper.setText(android.R.id.text1, NumberUtils.format("" + item));
        }
    }

    public final void dismissLoading(final boolean removeLoading){

            runOnUiThread(new Runnable() {
                @Override
                public void run()
                {
                    // The task does nothing if the views were already unbound.
                    if(mRecyclerview == null) return;

                    detachView();
                }
            });

    }
}
