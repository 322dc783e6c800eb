/*
 * Hosts the step of forwarding where a group or department is chosen. The layout supplies an
 * R.id.fragment container. On first creation, initData2 attaches a
 * SelectorForwardGroupOrDepartmentFragment to it.
 */
package com.calritra.workspace.UI.activity.forward;

import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.forward.SelectorForwardGroupOrDepartmentFragment;

public class SelectorForwardMemberActivity extends FragmentationActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_group_member;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // 仅在首次创建时加载Fragment
        if (savedInstanceState == null) {
            // A saved state means the fragment manager already brings back the earlier fragment,
            // so only a fresh start attaches one.
            attachFragment(R.id.fragment, SelectorForwardGroupOrDepartmentFragment.newInstance());
        }
    }


}
