/*
 * A small working replacement for TwinklingRefreshLayout's SinaRefreshView header
 * (com.lcodecore:tkrefreshlayout, not served by any registry), written from the app's calls:
 * a header line that tells the pull state; TwinklingRefreshLayout shows it above the content.
 */
package com.lcodecore.tkrefreshlayout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class SinaRefreshView extends FrameLayout {

    private final TextView text;

    public SinaRefreshView(Context context) {
        super(context);
        text = new TextView(context);
        text.setGravity(Gravity.CENTER);
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        text.setPadding(0, pad, 0, pad);
        addView(text, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        onPullingDown();
    }

    public void onPullingDown() {
        text.setText("下拉刷新");
    }

    public void onPullReleasable() {
        text.setText("释放刷新");
    }

    public void startAnim() {
        text.setText("正在刷新...");
    }
}
