/*
 * Popup that only declares a bound recycler field, which its generated binding fills in and
 * clears.
 */
package com.calritra.workspace.UI.pop;

import android.widget.PopupWindow;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.calritra.workspace.R;

public class IntercomGroupPop extends PopupWindow {


    @BindView(R.id.intercom_recycler)
    public RecyclerView mIntercomRecycler;

}
