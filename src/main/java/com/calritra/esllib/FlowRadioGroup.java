/*
 * Lays out a RadioGroup's children in rows, left to right, starting a new row whenever the next
 * child would pass the right edge. onMeasure measures the children and runs this wrapping walk to
 * size the group. onLayout runs the same walk again to place each child, so both must keep the
 * same wrapping rule. Each child's layout params are cast to MarginLayoutParams.
 */
package com.calritra.esllib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

// RadioGroup 按钮的自动布局
public class FlowRadioGroup extends RadioGroup {

    public FlowRadioGroup(Context context) {
        super(context);
    }


    public FlowRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 指定子View的位置
     */
    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {

        int childCount = getChildCount();
        int lineWidth = getPaddingLeft();
        int lineheight = 0;
        int layoutWidth = getPaddingLeft();
        int layoutHeight = getPaddingTop();
        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            // Projected right edge of this child, including right padding. For example, with width
            // 300, padding 10 on each side, lineWidth 200 and margins of 5: 5+200+80+5+10=300,
            // which is not above 300, so an 80-wide child stays on the row.
            int childWidth = childParams.leftMargin + lineWidth + childView.getMeasuredWidth() + childParams.rightMargin + getPaddingRight();
            if (childWidth > (r - l)) {
                lineWidth = getPaddingLeft();
                // A wrap adds the finished row's height and starts the new row with this child's
                // height. lineWidth includes the left padding, so it resets to that.
                layoutHeight += lineheight;
                lineheight = getChildAt(i).getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;
            } else
                lineheight = Math.max(lineheight, childView.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin);
            layoutWidth = lineWidth + childParams.leftMargin;
            // layoutHeight started at the top padding, so the first row sits below it.
            int childTop = layoutHeight + childParams.topMargin;
            childView.layout(layoutWidth, childTop, layoutWidth + childView.getMeasuredWidth(), childTop + childView.getMeasuredHeight());

            lineWidth += childParams.leftMargin + childView.getMeasuredWidth() + childParams.rightMargin;
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Children are measured first because the loop reads their measured sizes.
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int childCount = getChildCount();
        //行宽
        int lineWidth = 0;
        //行高
        int lineHeight = 0;
        //该容器总宽
        int layoutWidth = 0;
        //该容器总高
        int layoutHeight = 0;

        for (int i = 0; i < childCount; i++) {
            View childView = getChildAt(i);
            ViewGroup.MarginLayoutParams childParams = (ViewGroup.MarginLayoutParams) childView.getLayoutParams();
            int childWidth = childView.getMeasuredWidth() + childParams.leftMargin + childParams.rightMargin;
            int currentLineWidth = lineWidth + childWidth;
            // Here lineWidth excludes padding, so both paddings are added. With widthSpecSize 300,
            // paddings of 10, lineWidth 200 and childWidth 90, the sum 310 exceeds 300 and the
            // child wraps.
            if (currentLineWidth + getPaddingLeft() + getPaddingRight() > widthSpecSize) {
                // 自动换行 更新布局总宽度和总高度
                layoutWidth = Math.max(lineWidth, layoutWidth);
                layoutHeight += lineHeight;
                // 更新布局那行总宽总高
                lineHeight = childView.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin;
                lineWidth = childWidth;
            } else {
                lineHeight = Math.max(lineHeight, childView.getMeasuredHeight() + childParams.topMargin + childParams.bottomMargin);
                lineWidth = currentLineWidth;

            }
            // The last row is closed only here. With no children the loop never runs, and the size
            // is padding alone.
            if (i == childCount - 1) {
                layoutHeight += lineHeight;
                layoutWidth = Math.max(lineWidth, layoutWidth);
            }
        }


        // EXACTLY keeps the parent's size; any other mode uses the content size plus padding.
        int w = widthSpecMode == MeasureSpec.EXACTLY ? widthSpecSize : layoutWidth + getPaddingLeft() + getPaddingRight();
        int h = heightSpecMode == MeasureSpec.EXACTLY ? heightSpecSize : layoutHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(w, h);
    }


}
