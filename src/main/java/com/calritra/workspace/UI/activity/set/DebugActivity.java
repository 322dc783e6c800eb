package com.calritra.workspace.UI.activity.set;

import android.widget.LinearLayout;

import com.calritra.workspace.R;
import com.calritra.workspace.SCCAPP;
import com.calritra.workspace.UI.activity.SimpleToolbarActivity;
import com.calritra.workspace.UI.view.SwitchBarItemView;

import common.PrefUtil;

/**
 * 调试: the log switches SCCAPP reads (app log, HTTP log, protobuf log, log file, network status
 * log). A change is saved and the log configuration read again at once.
 */
public class DebugActivity extends SimpleToolbarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_settings;
    }

    @Override
    public void initView() {
        super.initView();
        setToolbarTitle("调试");
        LinearLayout list = findViewById(R.id.switch_list);
        addSwitch(list, "应用日志", "app_log");
        addSwitch(list, "网络请求日志", "http_log");
        addSwitch(list, "协议日志", "protobuf_log");
        addSwitch(list, "日志写入文件", "write_log_file");
        addSwitch(list, "网络状态日志", "network_status_log");
    }

    public final void addSwitch(LinearLayout list, String text, final String key) {
        SwitchBarItemView item = new SwitchBarItemView(this);
        item.setItemState(text, PrefUtil.getBoolean(this, key));
        item.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(DebugActivity.this, key, isChecked);
            if (SCCAPP.instance != null) {
                SCCAPP.instance.initLogConfig();
            }
        });
        list.addView(item);
    }
}
