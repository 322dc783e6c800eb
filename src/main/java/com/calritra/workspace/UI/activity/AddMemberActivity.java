/*
 * Shows the add-member screen from its layout, with a localized title and a toolbar background
 * taken from a color resource.
 */
package com.calritra.workspace.UI.activity;

import com.calritra.workspace.R;

public class AddMemberActivity extends WhiteToolbarActivity {


    @Override
    public int getLayoutId() {
        return R.layout.activity_add_member;
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText(getString(R.string.text_add_member));
        mToolbar.setBackgroundResource(R.color.edittext_hint_color2);
    }



}
