/*
 * Inflates labitem_loadmoring into this RelativeLayout and switches between two rows, one for
 * loading more and one for no more. The constructors all end in the three-argument form, which
 * inflates at once, so both row fields are bound before a show method can run.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.calritra.workspace.R;

import butterknife.BindView;
import butterknife.ButterKnife;

public class HeadItemLayout extends RelativeLayout {
    public Context mContext;

    @BindView(R.id.loadmore)
    public LinearLayout mLoadMoreLayout;
    @BindView(R.id.notmore)
    public LinearLayout mNotMoreLayout;

    public HeadItemLayout(Context context) {
        this(context, null);
    }

    public HeadItemLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HeadItemLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.mContext = context;
        initView();
    }

    public final void initView() {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // attachToRoot true puts the inflated rows under this view, which is where the bind call
        // looks for loadmore and notmore.
        ButterKnife.bind(this, inflater.inflate(R.layout.labitem_loadmoring, this, true));

    }

    public void showLoadMore(){
        mLoadMoreLayout.setVisibility(VISIBLE);
        // INVISIBLE rather than GONE keeps the hidden row's space, so the view keeps its height
        // when toggled.
        mNotMoreLayout.setVisibility(INVISIBLE);
    }

    public void showNotMore(){
        mLoadMoreLayout.setVisibility(INVISIBLE);
        mNotMoreLayout.setVisibility(VISIBLE);
    }
}
