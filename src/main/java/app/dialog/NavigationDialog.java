/*
 * Bottom sheet that lists which of three fixed map app packages are installed and starts
 * navigation in the chosen one, to the LatLng and address from the arguments. onCreateDialog
 * inflates the view and calls initView. initView wires the cancel row, the list and its click
 * handler, then calls refreshApps to fill navApps. Each entry is a KeyValue: its key "0", "1" or
 * "2" selects the package the click handler launches, and its value is the name shown.
 */
package app.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.MapNavigator;
import app.util.ToastUtils;

import com.baidu.mapapi.model.LatLng;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.calritra.workspace.R;
import com.calritra.workspace.bean.KeyValue;

import java.util.ArrayList;
import java.util.List;

import androidx.recyclerview.widget.DividerItemDecoration;

public class NavigationDialog extends BottomSheetDialogFragment implements View.OnClickListener{

    public TextView titleView;

    public TextView cancelView;

    public NavAppAdapter adapter;

    /**
     * Given to the adapter as its data. refreshApps appends to it and then notifies the adapter.
     */
    public ArrayList<KeyValue> navApps=new ArrayList<>();

    public static NavigationDialog newInstance(LatLng latLng,String address) {

        Bundle args = new Bundle();
        args.putParcelable("LatLng",latLng);
        args.putString("address",address);
        NavigationDialog fragment = new NavigationDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    /**
     * Needs the arguments set by newInstance. A fragment built any other way has a null bundle,
     * and getParcelable would fail on it.
     */
    public final void initView(View view) {
        titleView = view.findViewById(R.id.id_title);
        cancelView=view.findViewById(R.id.tv_cancel);
        cancelView.setOnClickListener(this);

        titleView.setText("选择导航");
        RecyclerView recyclerView=view.findViewById(R.id.recycler_view);

        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new DividerItemDecoration(getContext(),1));
        Bundle bundle = getArguments();
        LatLng latLng= (LatLng) bundle.getParcelable("LatLng");
        String address=bundle.getString("address");
        adapter=new NavAppAdapter(2131493254,navApps);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // Reads the row from this fragment's adapter. A null LatLng shows a toast and
                // returns, leaving the sheet open. An unknown key launches nothing but still
                // dismisses.
                KeyValue keyValue= (KeyValue) getAdapter(NavigationDialog.this).getData().get(position);
                if(latLng==null){
                    ToastUtils.show(getContext(),"位置获取错误");
                    return;
                }
                switch (keyValue.getKey()){
                    case "0":
                        MapNavigator.startNavigation(getContext(), "com.baidu.BaiduMap", latLng, address);
                        break;
                    case "1":
                        MapNavigator.startNavigation(getContext(), "com.autonavi.minimap", latLng, address);
                        break;
                    case "2":
                        MapNavigator.startNavigation(getContext(), "com.tencent.map", latLng, address);
                        break;
                    default:break;
                }
                dismiss();
            }
        });
        // Runs last because it overwrites the title set above and needs adapter to exist.
        refreshApps();

    }

    /**
     * navApps is never cleared here, so each call appends the installed apps again. The title
     * becomes the no-app message only when none of the three apps is installed.
     */
    public final void refreshApps(){
        boolean baidu = MapNavigator.isAppInstalled(getContext(),"com.baidu.BaiduMap");
        boolean autonavi = MapNavigator.isAppInstalled(getContext(), "com.autonavi.minimap");

        boolean qq = MapNavigator.isAppInstalled(getContext(),"com.tencent.map");

        if(baidu){
            KeyValue keyValue=new KeyValue("0","百度地图");
            navApps.add(keyValue);
        }

        if(autonavi){
            KeyValue keyValue=new KeyValue("1","高德地图");
            navApps.add(keyValue);
        }
       if(qq){
            KeyValue keyValue=new KeyValue("2","腾讯地图");
            navApps.add(keyValue);
        }

       if(!baidu&&!autonavi&&!qq){
           titleView.setText("没有导航软件");
       }else {
           titleView.setText("选择导航");
       }
       adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Every click dismisses; the switch has no case that does anything else.
        switch (v.getId()){

            case R.id.tv_cancel:
                break;
                default:break;
        }
        dismiss();
    }

    public class NavAppAdapter extends BaseQuickAdapter<KeyValue, BaseViewHolder> {
        public NavAppAdapter(int layoutResId, @Nullable List<KeyValue> data) {
            super(layoutResId, data);
        }

        @Override
        public void convert(BaseViewHolder helper, KeyValue item) {
           // Only the display name is bound; the key stays in the item for the click handler.
           helper.setText(R.id.tv_desc,item.value);
        }
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(DialogFragment.STYLE_NORMAL, 2131952093);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        BottomSheetDialog dialog = (BottomSheetDialog) super.onCreateDialog(savedInstanceState);
        View view = View.inflate(getContext(), 2131493082, null);
        // Once set as content, the view gets a parent container. The next line makes that
        // container's background transparent, so only the inflated layout's own background shows.
        dialog.setContentView(view);
        ((View) (view.getParent())).setBackgroundColor(getResources().getColor(android.R.color.transparent));
        initView(view);
        return dialog;
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lets the anonymous click listener reach the adapter field.
     */
    public static NavAppAdapter getAdapter(NavigationDialog navigationDialog) {
        return navigationDialog.adapter;
    }
}
