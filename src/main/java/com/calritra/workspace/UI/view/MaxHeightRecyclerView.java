/*
 * Caps a RecyclerView's height with the max_height XML attribute. The attribute-taking
 * constructors read it into maxHeight, and onMeasure replaces the parent's height spec with an
 * AT_MOST spec of that size when the value is positive.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.calritra.workspace.R;

public class MaxHeightRecyclerView extends RecyclerView {
    public int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        super(context);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(context, attrs);
    }

    public MaxHeightRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        parseAttributes(context, attrs);
    }

    public final void parseAttributes(Context context, AttributeSet attributeSet) {
        TypedArray a = context.obtainStyledAttributes(attributeSet, R.styleable.MaxHeightRecyclerView);
        // The field's current value, 0, is the default, so without the attribute the list is
        // uncapped; match_parent and wrap_content come back negative and are uncapped too.
        maxHeight = a.getLayoutDimension(R.styleable.MaxHeightRecyclerView_max_height, maxHeight);
        a.recycle();
    }


    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        if(maxHeight > 0) {
            // With maxHeight 600 px any parent spec becomes AT_MOST 600, so the list wraps its
            // content up to 600 px and scrolls past that.
            int maxHeightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST);
            super.onMeasure(widthSpec, maxHeightMeasureSpec);
        } else {
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
