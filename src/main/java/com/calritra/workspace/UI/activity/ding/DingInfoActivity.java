/*
 * Opens the detail view for one ding message. start writes its arguments into the intent, and
 * initData2 reads them back by the same keys and passes them to DingInfoFragment2 on first
 * creation.
 */
package com.calritra.workspace.UI.activity.ding;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.ding.DingInfoFragment2;

public class DingInfoActivity extends FragmentationActivity {

    public static void start(Context context, String dingid, String senduserId,String fromDeviceId,String groupName,int messageType) {
        Intent newIntent = new Intent(context, DingInfoActivity.class);
        // Keys are not named after their values: senduserId is stored under "messageType",
        // fromDeviceId under "groupId", and the int messageType under "sendMessageType"; initData2
        // must read the same keys.
        newIntent.putExtra("messageId", dingid);
        newIntent.putExtra("groupName", groupName);
        newIntent.putExtra("messageType", senduserId);
        newIntent.putExtra("groupId", fromDeviceId);
        newIntent.putExtra("sendMessageType", messageType);
        context.startActivity(newIntent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_comm_fragment_container7;
    }

    @Override
    public void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        Intent intent = getIntent();
        String dingid = intent.getStringExtra("messageId");
        String senduserId = intent.getStringExtra("messageType");
        String name = intent.getStringExtra("groupId");
        String groupName = intent.getStringExtra("groupName");

        // Defaults to 0 when the extra is missing.
        int messageType = intent.getIntExtra("sendMessageType",0);

        if (savedInstanceState == null) {
            // Arguments go in this fixed order, with the constant 1 in the fourth position.
            attachFragment(R.id.content, DingInfoFragment2.newInstance(dingid, senduserId,name,1,groupName,messageType));
        }
    }

}
