/*
 * A small working replacement for ExpandableTextView (com.ctetin.expandabletextviewlibrary, not
 * served by any registry), written from the app's calls: a text view whose setContent shows the
 * text folded to a few lines (the list item around it takes the taps).
 */
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

public class ExpandableTextView extends TextView {

    private static final int FOLDED_LINES = 3;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(FOLDED_LINES);
    }

    public void setContent(String content) {
        setMaxLines(FOLDED_LINES);
        setText(content);
    }
}
