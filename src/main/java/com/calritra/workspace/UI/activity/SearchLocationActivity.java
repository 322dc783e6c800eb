/*
 * Lets the user search for places near a given point and returns the chosen one to the caller. A
 * caller starts it through startLocationSearch, which passes the latitude and longitude that
 * initView reads back. Each non-empty edit in the search box sends a nearby keyword search through
 * the Baidu map PoiSearch, whose callback onGetPoiResult refills poiList for the adapter. Tapping
 * a row puts that PoiInfoChild in the result intent, sets RESULT_OK and finishes.
 */
package com.calritra.workspace.UI.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.calritra.workspace.bean.PoiInfoChild;
import com.zxing.R;

import java.util.ArrayList;
import java.util.List;

import log.Logger2;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * 搜索位置界面
 */

public class SearchLocationActivity extends WhiteToolbarActivity implements OnGetPoiSearchResultListener {

    private static final String TAG = "UIActivity";

    @BindView(R.id.search)
    public EditText mSearch;
    @BindView(R.id.search_recycler)
    public RecyclerView mSearchRecycler;
    // 搜索poi接口
    PoiSearch poiSearch;
    // 关键字
    String keyword = "";
    // 界面数据
    List<PoiInfoChild> poiList = new ArrayList<>();

    private PoiInfoAdapter adapter;

    /**
     * Centre of the nearby search, read from the "lat" and "lon" extras; a missing extra leaves
     * 0.0.
     */
    double latitude;
    double longitude;

    @Override
    public int getLayoutId() {
        return R.layout.activity_searcg_location;
    }

    @Override
    public void initView() {
        super.initView();

        Intent intent = getIntent();
        latitude = intent.getDoubleExtra("lat", 0.0);
        longitude = intent.getDoubleExtra("lon", 0.0);

        // The text watcher registered here uses adapter, which setupRecyclerView assigns right
        // after, before any typing can happen.
        initPoiSearch();
        setupRecyclerView();
    }

    @Override
    public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
        Logger2.info(TAG, "onGetPoiDetailResult====================");
    }

    @Override
    public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        Logger2.info(TAG, "onGetPoiIndoorResult====================");
    }

    /**
     * Runs when a nearby search answers. The list is cleared first, then refilled only if the box
     * still holds a keyword, so a reply that arrives after the user emptied the box leaves the
     * list empty. Each POI is wrapped as a PoiInfoChild with its flag set to false.
     */
    @Override
    public void onGetPoiResult(PoiResult result) {
        Logger2.info(TAG, "onGetPoiResult==================== 000:" + result);

        if (result == null) {
            return;
        }
        List<?> addrlist = result.getAllAddr();
        // This local shadows the poiList field, which is why the field is reached through
        // this.poiList below.
        List<PoiInfo> poiList = result.getAllPoi();


        Logger2.info(TAG, "onGetPoiResult====================" + addrlist + "  " + poiList);
        this.poiList.clear();
        if (!TextUtils.isEmpty(keyword) && poiList != null) {
            for (PoiInfo poiInfo : poiList) {
                Logger2.info(TAG, "address:"+poiInfo.address);
                this.poiList.add(new PoiInfoChild(poiInfo, false));
            }
        }
        adapter.notifyDataSetChanged();

    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
        Logger2.info(TAG, "onPointerCaptureChanged====================");
    }

    @Override
    public void onDestroy() {
        if (poiSearch != null) {
            // Releases the search instance before the activity is torn down.
            poiSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * 设置poi关键字搜索
     * @param key 关键字
     */
    private void searchPoi(String key) {
        // Searches around the stored point with radius 50*1000 = 50000, asking for the first page
        // (page 0) of up to 20 results; the answer arrives in onGetPoiResult.
        poiSearch.searchNearby(
                new PoiNearbySearchOption().keyword(key)
                        .location(new LatLng(latitude, longitude))
                        .radius(50*1000).pageCapacity(20).pageNum(0));
    }

    private void initPoiSearch() {
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(this);

        //输入变化关键字的时候搜索
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null or empty text resets keyword and empties the list without searching;
                // otherwise keyword is stored before the search so onGetPoiResult can tell the box
                // is still non-empty.
                if (s == null) {
                    keyword = "";
                    poiList.clear();
                    adapter.notifyDataSetChanged();
                    return;
                }
                String string = s.toString();
                if (TextUtils.isEmpty(string)) {
                    keyword = "";
                    poiList.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    keyword = string;
                    searchPoi(keyword);
                    Logger2.info(TAG, "s:====>"+s+" latitude:"+latitude+"  ,longitude:"+longitude);
                }
            }
        });

    }


    private void setupRecyclerView() {

        mSearchRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));

        // Uses the platform two-line list item, whose text1 and text2 views PoiInfoAdapter fills.
        adapter = new PoiInfoAdapter(android.R.layout.simple_list_item_2, poiList);
        mSearchRecycler.setHasFixedSize(true);
        mSearchRecycler.setAdapter(adapter);
        // The 1 selects vertical orientation in DividerItemDecoration, matching the layout
        // manager.
        mSearchRecycler.addItemDecoration(new DividerItemDecoration(this, 1));

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Reads from poiList, the list the adapter shows, so position indexes the tapped
                // POI.
                PoiInfoChild info = poiList.get(position);
                Intent intent = new Intent();
                intent.putExtra("PoiInfoChild", info);
                setResult(RESULT_OK, intent);
                hideKeyboard();
                finish();
                view.setEnabled(false);
            }
        });

    }

    /**
     * POI信息适配器
     */
    public class PoiInfoAdapter extends BaseQuickAdapter<PoiInfoChild, BaseViewHolder> {

        public PoiInfoAdapter(int layoutResId, List<PoiInfoChild> data) {
            super(layoutResId, data);
        }

        /**
         * String concatenation turns a null name or address into the text "null" rather than
         * failing.
         */
        @Override
        public void convert(BaseViewHolder helper, PoiInfoChild item) {
            helper.setText(android.R.id.text1, "" + item.name);
            helper.setText(android.R.id.text2, "" + item.address);
        }
    }

    /**
     * 跳转到当前搜索界面
     * @param activity activity
     * @param myClass 跳转到的界面
     * @param latitude 搜索范围纬度
     * @param longitude 搜索范围经度
     * @param requestCode requestCode
     */
    public static void startLocationSearch(Activity activity, Class<?> myClass, double latitude, double longitude, int requestCode) {

        // The extra keys must stay "lat" and "lon" to match what initView reads; the chosen place
        // comes back to activity through onActivityResult under requestCode.
        Intent intent = new Intent(activity, myClass);
        intent.putExtra("lat", latitude);
        intent.putExtra("lon", longitude);
        activity.startActivityForResult(intent, requestCode);
    }
}
