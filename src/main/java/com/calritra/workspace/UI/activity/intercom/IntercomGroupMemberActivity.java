/*
 * Shows the members of one intercom group through IntercomGroupMemberFragment. start puts the
 * group id into the Intent. initData2 reads it back and passes it to the fragment when the
 * activity is first created.
 */
package com.calritra.workspace.UI.activity.intercom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.intercom.IntercomGroupMemberFragment;

public class IntercomGroupMemberActivity extends FragmentationActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_intercom_group_member;
    }

    public static void start(Context context, int viewerId){
        Intent intent = new Intent(context, IntercomGroupMemberActivity.class);
        intent.putExtra("groupId", viewerId);
        context.startActivity(intent);
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        // When the extra is missing, for example if the activity is opened without start, the id
        // is 0.
        int groupId = getIntent().getIntExtra("groupId",0);
        // 仅在首次创建时加载Fragment
        if (savedInstanceState == null) {
            // On recreation the earlier fragment is restored, so the id is only passed on first
            // creation.
            attachFragment(R.id.fragment, IntercomGroupMemberFragment.newInstance(groupId));
        }
    }


}
