/*
 * Group-chat start screen. initView runs the parent's setup, then sets the title text and the
 * add-button image. Clicks on three views arrive in onViewClicked, which the binding class wires
 * up.
 */
package com.calritra.workspace.UI.activity;

import android.view.View;

import butterknife.OnClick;

public class StartGroupChatActivity extends WhiteToolbarActivity {

    @Override
    public int getLayoutId() {
        return 2131493000;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(getString(2131887343));
        addButton.setImageResource(2131230899);
        setAddButtonListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * The binding class sends clicks on all three ids here, and the switch branches on the clicked
     * view's id.
     */
    @OnClick({2131297282, 2131297262, 2131297318})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 2131297282:
                break;
            case 2131297318:
                break;
            default:
                break;
        }
    }
}
