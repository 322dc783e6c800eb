/*
 * Shows a settings row like SetItemView, adding a background and a divider line chosen by item
 * type and a second text that can stay in place or be pushed to the right edge. The constructor
 * inflates the views into the layout and binds them with ButterKnife, and the setters then change
 * text, icons, visibility and layout rules on those bound views. Some setters check for null first
 * and so do nothing once the bindings are cleared.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calritra.workspace.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class SetItemView2 extends RelativeLayout {

    @BindView(R.id.item_left_icon)
    public ImageView mItemLeftIcon;
    @BindView(R.id.item_right_icon)
    public ImageView mItemRightIcon;

    @BindView(R.id.set_item_text1)
    public TextView mSetItemText1;
    @BindView(R.id.set_item_text2)
    public TextView mSetItemText2;

    @BindView(R.id.setitem_parent_layout)
    public RelativeLayout mParentLayout;

    @BindView(R.id.horizontal_line)
    public View mHorizontalLine;

    public Context context;

    public SetItemView2(Context context) {
        this(context,null);
    }

    public SetItemView2(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public SetItemView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        initViews();
    }

    public final void initViews() {
        // The views are attached to this layout before binding.
        View v = LayoutInflater.from(context).inflate(2131493412, this, true);
        ButterKnife.bind(this,v);
    }

    public void setItemLeftIcon( int resource ){
        mItemLeftIcon.setImageResource(resource);
    }

    public void setItemRightIcon(int resource){
        mItemRightIcon.setImageResource(resource);
    }

    public void setSetItemText1(String text){
        if (mSetItemText1 != null) {
            mSetItemText1.setVisibility(VISIBLE);
            mSetItemText1.setText(text);
        }
    }
    public void setText1Color(int color){
        if (mSetItemText1 != null) {
            // Takes a colour resource id, resolved through the resources, rather than a colour
            // value.
            mSetItemText1.setTextColor(getResources().getColor(color));
        }
    }

    public void setSetItemText2(String text){
        setText2Aligned(text, true);
    }

    public void setText2Aligned(String text, boolean left){
        // With left true, the layout is left unchanged and only the text is shown and set.
        if (left) {
            if (mSetItemText2 != null) {
                mSetItemText2.setVisibility(VISIBLE);
                mSetItemText2.setText(text);
            }
        } else {
            if (mSetItemText2 != null) {
                mSetItemText2.setVisibility(VISIBLE);
                mSetItemText2.setText(text);
            }
            if (mItemRightIcon != null) {
                // GONE removes the right icon from the layout, freeing the right edge for the
                // text.
                mItemRightIcon.setVisibility(GONE);
            }

            // The cast assumes the text's parent is a RelativeLayout, and the rules added here
            // stay on the params, so a later call with left true does not remove them.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mSetItemText2.getLayoutParams();
            layoutParams.addRule(RelativeLayout.RIGHT_OF,R.id.set_item_text1);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            // This margin is in pixels, not dp.
            layoutParams.rightMargin = 32;
            mSetItemText2.setGravity(Gravity.END);
            mSetItemText2.setLayoutParams(layoutParams);

        }
    }

    public void setItemContent( int srcId , String text1 , boolean hasRightIcon){
        mSetItemText1.setText(text1);
        mItemLeftIcon.setImageResource(srcId);
        if (hasRightIcon){
            mItemRightIcon.setVisibility(VISIBLE);
        }else{
            // INVISIBLE keeps the icon's space in the layout, unlike GONE.
            mItemRightIcon.setVisibility(INVISIBLE);
        }
        // The second text is hidden on every call.
        mSetItemText2.setVisibility(View.INVISIBLE);

    }

    public void setItemType( int itemType ){
        // Types 0 and 1 show the divider while 2 and any other value hide it, and each case sets
        // its own background drawable.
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

    /**
     * @param res  title string
     */
    public void setResource(String res) {
        mSetItemText1.setText(res);
        // GONE takes the left icon out of the layout, not just out of sight.
        mItemLeftIcon.setVisibility(GONE);
        mSetItemText2.setVisibility(INVISIBLE);
    }

    /**
     * @return  title1 content string
     */
    public String getSetItemText1String(){
        // Returns an empty string once the bindings are cleared.
        if (mSetItemText1 != null) {
            return mSetItemText1.getText().toString();
        }else {
            return "";
        }
    }

}
