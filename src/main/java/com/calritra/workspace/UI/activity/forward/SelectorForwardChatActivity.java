/*
 * Hosts the chat-picking step of forwarding. It inflates a layout that holds a fragment container.
 * Once the base class calls initData2, it puts a SelectorForwardChatFragment into that container.
 */
package com.calritra.workspace.UI.activity.forward;

import android.os.Bundle;

import com.calritra.workspace.R;
import com.calritra.workspace.UI.activity.FragmentationActivity;
import com.calritra.workspace.UI.fragment.forward.SelectorForwardChatFragment;

public class SelectorForwardChatActivity extends FragmentationActivity{

    @Override
    public int getLayoutId() {
        return R.layout.activity_forward_chat;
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
            // When the activity is recreated, the restored fragment is already in place. Attaching
            // here again would put a second copy on top of it.
            attachFragment(R.id.fragment, SelectorForwardChatFragment.newInstance());
        }
    }


}
