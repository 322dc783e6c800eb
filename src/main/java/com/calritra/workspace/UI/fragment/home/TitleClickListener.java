package com.calritra.workspace.UI.fragment.home;

import android.view.View;

import com.calritra.workspace.UI.activity.intercom.IntercomGroupListActivity;

/**
 * The title icon of IntercomFragment3 opens the group list to switch groups.
 */
public class TitleClickListener implements View.OnClickListener {

    public final IntercomFragment3 fragment;

    public TitleClickListener(IntercomFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.getActivity() != null) {
            IntercomGroupListActivity.start(fragment.getActivity(), 0);
        }
    }
}
