/*
 * Shows a settings row: it inflates its layout into itself, binds the icon and text views with
 * ButterKnife, and sets their text and images, showing the second line only when it is given text.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calritra.workspace.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SetItemView extends RelativeLayout {

    @BindView(R.id.item_left_icon)
    public ImageView mItemLeftIcon;
    @BindView(R.id.item_right_icon)
    public ImageView mItemRightIcon;

    @BindView(R.id.set_item_text1)
    public TextView mSetItemText1;
    @BindView(R.id.set_item_text2)
    public TextView mSetItemText2;

    public Context context;
    /**
     * Both shorter constructors chain into the three-argument one, so initViews runs for every
     * construction path.
     */
    public SetItemView(Context context) {
        this(context,null);
    }

    public SetItemView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SetItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // attachToRoot is true, so the inflated views become children of this layout and exist
        // before ButterKnife.bind looks them up.
        View v = LayoutInflater.from(context).inflate(2131493411, this, true);
        ButterKnife.bind(this,v);
    }

    public void setItem( int srcId , String text1 , String text2){
        mSetItemText1.setText(text1);
        mItemLeftIcon.setImageResource(srcId);
        // Empty or null text2 leaves the second line's visibility and text as they were.
        if (!TextUtils.isEmpty(text2)){
            mSetItemText2.setVisibility(View.VISIBLE);
            mSetItemText2.setText(text2);
        }
    }

    public void setItemLeftIcon( int resource ){
        mItemLeftIcon.setImageResource(resource);
    }

    public void setItemRightIcon(int resource){
        mItemRightIcon.setImageResource(resource);
    }

    public void setSetItemText1(String text){
        mSetItemText1.setText(text);
    }

    public void setSetItemText2(String text){
        // The second line is made visible even when the text is empty.
        mSetItemText2.setVisibility(VISIBLE);
        mSetItemText2.setText(text);
    }
}
