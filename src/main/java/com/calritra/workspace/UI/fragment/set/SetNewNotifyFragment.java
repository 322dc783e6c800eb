/*
 * Shows the top-level notification settings screen. Three switches cover receiving new messages,
 * the message audio prompt and showing notification content, and five items are titled after the
 * notification categories. The receive switch shows or hides message_notify_layout on load and
 * whenever it is toggled, and it persists the choice. The audio prompt switch is fixed on and
 * disabled. Item 4 opens SetInfoNotifyFragment with type 4, and its click arrives through
 * onViewClicked from the binding.
 */
package com.calritra.workspace.UI.fragment.set;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.calritra.workspace.R;
import com.calritra.workspace.UI.fragment.WhiteToolbarFragmentation;
import com.calritra.workspace.UI.view.SetItemView2;
import com.calritra.workspace.UI.view.SwitchBarItemView;

import common.PrefUtil;

public class SetNewNotifyFragment extends WhiteToolbarFragmentation {

    @BindView(R.id.top_view)
    public View mTopView;
    @BindView(R.id.tv_title)
    public TextView mTvTitle;
    @BindView(R.id.toolbar_layout)
    public LinearLayout mToolbarLayout;
    @BindView(R.id.switch_bar_item_view1)
    public SwitchBarItemView mSwitchBarItemView1;
    @BindView(R.id.switch_bar_item_view2)
    public SwitchBarItemView mSwitchBarItemView2;
    @BindView(R.id.switch_bar_item_view3)
    public SwitchBarItemView mSwitchBarItemView3;
    @BindView(R.id.message_notify_layout)
    public LinearLayout mMessageNotifyLayout;
    @BindView(R.id.set_item_view1)
    public SetItemView2 mSetItemView1;
    @BindView(R.id.set_item_view2)
    public SetItemView2 mSetItemView2;
    @BindView(R.id.set_item_view3)
    public SetItemView2 mSetItemView3;
    @BindView(R.id.set_item_view4)
    public SetItemView2 mSetItemView4;
    @BindView(R.id.set_item_view5)
    public SetItemView2 mSetItemView5;

    /**
     * Arguments are set even though they are empty, so getArguments is non-null for code that
     * reads them.
     */
    public static SetNewNotifyFragment newInstance() {

        Bundle args = new Bundle();
        SetNewNotifyFragment fragment = new SetNewNotifyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        if (mToolbar == null) {
            return;
        }
        ImmersionBar.with(this)
                .titleBar(mToolbar)
                .navigationBarDarkIcon(true)
                .navigationBarColor(R.color.white)
                .init();
    }

    @Override
    public void initView2(Bundle savedInstanceState, View v) {
        super.initView2(savedInstanceState, v);
        mToolbar.setNavigationIcon(R.drawable.back1);
        // The title is set before the items and switches are filled.
        setTitle(getString(R.string.new_notify_title));
        initSetItems();
        initReceiveSwitches();
    }

    public final void initReceiveSwitches() {
        // Both options default to on when nothing is stored.
        boolean receiveNewMessage = PrefUtil.getBoolean(activity2, "receive_new_message", true);
        boolean showMessageInfo = PrefUtil.getBoolean(activity2, "show_message_info", true);
        // The layout's visibility is matched to the stored value here. The listener below keeps it
        // matched on later toggles.
        if (receiveNewMessage) {
            mMessageNotifyLayout.setVisibility(View.VISIBLE);
        } else {
            mMessageNotifyLayout.setVisibility(View.GONE);
        }
        mSwitchBarItemView1.setItemState(getString(R.string.str_receive_new_message), receiveNewMessage);
        // Always shown as on, whatever is stored, and it has no listener. It is disabled further
        // down so the user cannot change it.
        mSwitchBarItemView2.setItemState(getString(R.string.str_message_audio_prompt), true);
        mSwitchBarItemView1.setItemType(0);
        mSwitchBarItemView2.setItemType(2);
        mSwitchBarItemView3.setItemState(getString(R.string.str_notification_content), showMessageInfo);

        mSwitchBarItemView1.setSeekBarListener((buttonView, isChecked) -> {
            if (isChecked) {
                mMessageNotifyLayout.setVisibility(View.VISIBLE);
            } else {
                mMessageNotifyLayout.setVisibility(View.GONE);
            }
            // The layout changes first and the preference is written after it; both follow the
            // same isChecked value.
            PrefUtil.put(activity2, "receive_new_message", isChecked);
        });

        mSwitchBarItemView2.setSeekBarEnable(false);

        mSwitchBarItemView3.setSeekBarListener((buttonView, isChecked) -> {
            PrefUtil.put(activity2, "show_message_info", isChecked);
        });


    }

    /**
     * Item 5 is labelled here but gets no click handler in onViewClicked's id list, and item 4's
     * label matches the title SetInfoNotifyFragment shows for type 4.
     */
    public final void initSetItems() {
        mSetItemView1.setItemType(0);
        mSetItemView1.setResource(getString(R.string.push_to_talk));
        mSetItemView2.setItemType(1);
        mSetItemView2.setResource(getString(R.string.str_phone));
        mSetItemView5.setItemType(1);
        mSetItemView5.setResource(getString(R.string.str_person_move));
        mSetItemView3.setItemType(2);
        mSetItemView3.setResource(getString(2131887360));
        mSetItemView4.setResource(getString(R.string.message_mamage));
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_set_new_notify;
    }

    /**
     * Only item 4 leads anywhere. It pushes SetInfoNotifyFragment with type 4, which titles the
     * new screen with message_mamage. The other cases do nothing.
     */
    @OnClick({R.id.set_item_view1, R.id.set_item_view2, R.id.set_item_view3, R.id.set_item_view4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.set_item_view1:
                break;
            case R.id.set_item_view2:
                break;
            case R.id.set_item_view3:
                break;
            case R.id.set_item_view4:
                start(SetInfoNotifyFragment.newInstance(4));
                break;
            case R.id.switch_bar_item_view1:
                break;
        }
    }

}
