/*
 * Hosts the declaration template list fragment in the fl_content container of its own layout.
 */
package com.calritra.workspace.UI.activity.work;

import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.work.DeclarationTemplateListFragment;

public class DeclarationTemplateListActivity extends FragmentationActivity {

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // Only on first creation; after recreation the restored fragment is reused.
        if (savedInstanceState == null) {
            attachFragment(R.id.fl_content, DeclarationTemplateListFragment.newInstance());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_declaration_template_list;
    }
}
