/*
 * Hosts the workbench list fragment in the fl_content container of the workbench layout.
 */
package com.calritra.workspace.UI.activity.work;

import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.work.WorkbenchListFragment;

public class WorkbenchActivity extends FragmentationActivity {

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Only on first creation; a recreated activity reuses its restored fragment instead of
        // stacking a second one.
        if (savedInstanceState == null) {
            attachFragment(R.id.fl_content, WorkbenchListFragment.newInstance());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_workbench;
    }

}
