/*
 * Hosts a CoworkerFlowListFragment in a container layout, adding it only on a fresh start so that
 * a recreated activity keeps the restored fragment rather than stacking a second one.
 */
package com.calritra.workspace.UI.activity.coworker;

import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.coworker.CoworkerFlowListFragment;

public class CoworkerFlowActivity extends FragmentationActivity {
    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_fragment_container_;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        if (savedInstanceState == null) {
            attachFragment(R.id.content, CoworkerFlowListFragment.newInstance());
        }
    }
}
