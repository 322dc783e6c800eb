/*
 * Offers two ways to pick forward targets: by organization or from the user's groups. Each entry
 * starts a selector fragment for result with request code 2, titled with the same "forward to
 * member" string. The toolbar is given the main UI colour and that same title when the view is set
 * up.
 */
package com.calritra.workspace.UI.fragment.forward;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.fragment.selector.DepartmentSelectorFragment;
import com.calritra.workspace.UI.fragment.selector.GroupSelectorFragment;

public class SelectorForwardGroupOrDepartmentFragment extends WhiteToolbarFragmentation {

    @BindView(R.id.organization)
    public RelativeLayout mOrganization;
    @BindView(R.id.my_group)
    public RelativeLayout mMyGroup;


    public static SelectorForwardGroupOrDepartmentFragment newInstance(){
        Bundle bundle = new Bundle();
        SelectorForwardGroupOrDepartmentFragment fragment = new SelectorForwardGroupOrDepartmentFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_selector_forward_group_or_department;
    }

    @Override
    public void initView2(Bundle savedInstanceState, View view) {
        super.initView2(savedInstanceState, view);

        mToolbar.setBackgroundResource(R.color.mainUI);
        setTitle(getString(R.string.text_forward_selector_member));
    }

    @OnClick({R.id.organization, R.id.my_group})
    public void onViewClicked(View view) {
        // Both branches use request code 2, so a result handler cannot tell from the code alone
        // which selector returned. The remaining `DepartmentSelectorFragment` arguments are passed
        // as they stand.
        switch (view.getId()) {
            case R.id.organization:
                startForResult(DepartmentSelectorFragment.newInstance(getString(R.string.text_forward_selector_member),0,true,
                        getString(R.string.text_forward_selector_member),
                        2,null),2);
                break;
            case R.id.my_group:
                startForResult(GroupSelectorFragment.newInstanceWithTitle(""+getString(R.string.text_forward_selector_member)),2);
                break;
        }
    }
}
