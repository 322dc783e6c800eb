/*
 * A footer row of up to five text buttons whose visible subset is chosen by an integer state. The
 * footer starts hidden after inflation. setState shows and enables it, then either hides it again
 * or shows one button combination. All five buttons share one click listener, passed in through
 * setOnItemClickListener.
 */
package com.calritra.workspace.UI.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calritra.workspace.R;

/**
 * 类说明：帖子底部的按钮布局
 */
public class CommonPostFooter extends LinearLayout {
    @BindView(R.id.footer_text0)
    public TextView mFooterText0;
    @BindView(R.id.footer_text1)
    public TextView mFooterText1;
    @BindView(R.id.footer_text2)
    public TextView mFooterText2;
    @BindView(R.id.footer_text3)
    public TextView mFooterText3;
    @BindView(R.id.footer_text4)
    public TextView mFooterText4;

    public Context context;
    public View root;

    /**
     * Replaces the debounced listeners attached at bind time on all five buttons.
     */
    public void setOnItemClickListener(OnClickListener onClickListener) {
        mFooterText0.setOnClickListener(onClickListener);
        mFooterText1.setOnClickListener(onClickListener);
        mFooterText2.setOnClickListener(onClickListener);
        mFooterText3.setOnClickListener(onClickListener);
        mFooterText4.setOnClickListener(onClickListener);
    }

    public CommonPostFooter(Context context) {
        this(context, null);
    }

    public CommonPostFooter(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonPostFooter(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    public final void initView() {
        // With attachToRoot set to true, inflate returns this layout itself, so root is this view
        // and hiding root hides the whole footer.
        root = LayoutInflater.from(context).inflate(R.layout.view_common_post_footer, this, true);
        ButterKnife.bind(this, root);
        root.setVisibility(GONE);
    }

    /**
     * @param state
     *         0、4 : 无按钮
     *         1、2、3、5 : 显示对应的按钮组合
     */
    public void setState(int state) {
        // Visibility and enabled state are reset first, so a state that shows buttons undoes an
        // earlier hidden state or an earlier setEnable(false). Any value other than 0 to 5 leaves
        // the footer visible with its previous button set.
        root.setVisibility(VISIBLE);
        setEnable(true);
        // Mapping by the buttons shown: 1 shows buttons 0 and 3; 2 shows 1, 2 and 3; 3 shows only
        // 3; 5 shows 3 and 4.
        switch (state) {
            case 0://不显示
                root.setVisibility(GONE);
                break;
            case 1:
                showStateOne();
                break;
            case 2:
                showStateFour();
                break;
            case 3:
                showStateTwo();
                break;
            case 4:
                root.setVisibility(GONE);
                break;
            case 5:
                showStateThree();
                break;
        }
    }

    /**
     * 状态一
     */
    public final void showStateOne() {
        // Each showState method sets all five buttons explicitly, so no button from an earlier
        // state stays visible.
        mFooterText0.setVisibility(VISIBLE);
        mFooterText1.setVisibility(GONE);
        mFooterText2.setVisibility(GONE);
        mFooterText3.setVisibility(VISIBLE);
        mFooterText4.setVisibility(GONE);

    }

    /**
     * 状态三
     */
    public final void showStateTwo() {
        mFooterText0.setVisibility(GONE);
        mFooterText1.setVisibility(GONE);
        mFooterText2.setVisibility(GONE);
        mFooterText3.setVisibility(VISIBLE);
        mFooterText4.setVisibility(GONE);
    }

    /**
     * 状态五
     */
    public final void showStateThree() {
        mFooterText0.setVisibility(GONE);
        mFooterText1.setVisibility(GONE);
        mFooterText2.setVisibility(GONE);
        mFooterText3.setVisibility(VISIBLE);
        mFooterText4.setVisibility(VISIBLE);
    }

    /**
     * 状态二
     */
    public final void showStateFour() {
        mFooterText0.setVisibility(GONE);
        mFooterText1.setVisibility(VISIBLE);
        mFooterText2.setVisibility(VISIBLE);
        mFooterText3.setVisibility(VISIBLE);
        mFooterText4.setVisibility(GONE);
    }

    public void setText0(String text) {
        mFooterText0.setText(text);
    }

    @OnClick({R.id.footer_text0, R.id.footer_text1, R.id.footer_text2, R.id.footer_text3, R.id.footer_text4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
        }
    }

    /**
     * setState calls this with true on every call, so disabling must be repeated after each state
     * change.
     */
    public void setEnable(boolean enable) {
        mFooterText0.setEnabled(enable);
        mFooterText1.setEnabled(enable);
        mFooterText2.setEnabled(enable);
        mFooterText3.setEnabled(enable);
        mFooterText4.setEnabled(enable);
    }
}
