/*
 * Activity whose layout hosts SetNewNotifyFragment, attached once in initData2.
 */
package com.calritra.workspace.UI.activity.set;

import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.set.SetNewNotifyFragment;

public class SetNewNotifyActivity extends FragmentationActivity {

    @Override
    public int getLayoutId()
    {
        return R.layout.activity_set_new_notify;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        getIntent();
        // With saved state present, the fragment is not attached again after recreation, so only
        // one copy sits in the container with this id.
        if (savedInstanceState == null) {
            attachFragment(2131296881, SetNewNotifyFragment.newInstance());

        }
    }

}
