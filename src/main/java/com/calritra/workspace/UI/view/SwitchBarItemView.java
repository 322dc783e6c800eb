/*
 * Shows a settings row that pairs a label with a Switch, inflated into this layout and bound by
 * ButterKnife at construction. The setters pass text, text colour, checked state, enabled state
 * and a checked-change listener straight to the bound views, and setItemType picks the background
 * and divider.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.calritra.workspace.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SwitchBarItemView extends RelativeLayout {
    @BindView(R.id.sitem_text1)
    public TextView mSItemText1;

    @BindView(R.id.seek_bar)
    public Switch mSeekBar;

    @BindView(R.id.setitem_parent_layout)
    public RelativeLayout mParentLayout;

    @BindView(R.id.horizontal_line)
    public View mHorizontalLine;

    public Context context;

    public SwitchBarItemView(Context context) {
        this(context,null);
    }

    public SwitchBarItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SwitchBarItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // attachToRoot is true, so the inflated views are children of this layout before binding.
        View v = LayoutInflater.from(context).inflate(2131493424, this, true);
        ButterKnife.bind(this,v);
    }

    public void setItemState(String text, boolean checked){
        mSItemText1.setText(text);
        // setChecked notifies an attached listener when the state actually changes, so calling
        // this after setSeekBarListener reports it as a change.
        mSeekBar.setChecked(checked);
    }

    public void setSItemText1(String text){
        mSItemText1.setText(text);
    }
    /**
     * Takes a colour value, not a resource id.
     */
    public void setSItemTextColor(int color){
        mSItemText1.setTextColor(color);
    }
    public void setSeekBar(boolean checked){
        mSeekBar.setChecked(checked);
    }
    public void setSeekBarListener(CompoundButton.OnCheckedChangeListener listener){
        mSeekBar.setOnCheckedChangeListener(listener);
    }

    public boolean isSwitchChecked() {
        return mSeekBar.isChecked();
    }

    public int getSwitchId() {
        // Returns the id of the Switch, the same view a checked-change listener receives.
        return mSeekBar.getId();
    }

    public void setItemType( int itemType ){
        // Types 0 and 1 show the divider while any other value hides it, and each case sets its
        // own background drawable.
        switch (itemType){
            case 0:
                mHorizontalLine.setVisibility(VISIBLE);
                mParentLayout.setBackgroundResource(2131230965);
                break;
            case 1:
                mHorizontalLine.setVisibility(VISIBLE);
                mParentLayout.setBackgroundResource(2131230964);
                break;
            case 2:
                mHorizontalLine.setVisibility(INVISIBLE);
                mParentLayout.setBackgroundResource(2131230962);
                break;
            default:
                mHorizontalLine.setVisibility(INVISIBLE);
                mParentLayout.setBackgroundResource(2131231517);
                break;
        }
    }


    public void setSeekBarEnable(boolean status){
        mSeekBar.setEnabled(status);
    }
}
