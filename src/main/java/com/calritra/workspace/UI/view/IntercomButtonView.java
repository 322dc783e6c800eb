/*
 * An AppCompatImageView with no added behaviour; the two shorter constructors chain to the
 * three-argument one with null attributes and default style 0.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class IntercomButtonView extends AppCompatImageView {

    public IntercomButtonView(Context context) {
        this(context, (AttributeSet)null);
    }

    public IntercomButtonView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IntercomButtonView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
