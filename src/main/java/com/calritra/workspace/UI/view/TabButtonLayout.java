/*
 * Bottom bar of five tabs inflated from layout_tab. Each tab has a container whose selected flag
 * marks the active tab, and an icon that is shown only for the active tab. Clicks reach
 * onViewClicked through the ButterKnife binding and go to one of the five select methods. Each
 * select method shrinks the previous icon with a circular reveal, grows the new one, flips the
 * selected flags and reports the tab index 0 to 4 to the listener. selectedIcon ties these steps
 * together: showTab sets it without animation or callback, and each select method expects it
 * already set, because hideWithReveal runs on it first.
 */
package com.calritra.workspace.UI.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calritra.workspace.R;

import listener.DialogDismissListener;

import app.util.ViewHolder;

public class TabButtonLayout extends LinearLayout {
    @BindView(R.id.iv_message)
    public ImageView mMessageIcon;
    @BindView(R.id.tv_sub)
    public TextView mMessageSessionCount;
    @BindView(R.id.tv_message)
    public TextView mMessageText;
    @BindView(R.id.ll_message)
    public ConstraintLayout mLlHome;
    @BindView(R.id.iv_contact)
    public ImageView mCategoryIcon;
    @BindView(R.id.ll_contact)
    public RelativeLayout mLlCategory;
    @BindView(R.id.iv_work)
    public ImageView mWorkIcon;
    @BindView(R.id.tv_work_point)
    public TextView mWorkPoint;
    @BindView(R.id.ll_work)
    public RelativeLayout mLlWork;
    @BindView(R.id.iv_service)
    public ImageView mServiceIcon;
    @BindView(R.id.ll_service)
    public RelativeLayout mLlService;
    @BindView(R.id.iv_mine)
    public ImageView mMineIcon;
    @BindView(R.id.ll_mine)
    public RelativeLayout mLlMine;
    /**
     * Null until showTab assigns one of the five icons; each select method hands it to
     * hideWithReveal before replacing it.
     */
    public View selectedIcon;
    /**
     * Receives onSelected with the tab index after a click-driven selection; when null, the
     * selection still happens but nobody is told.
     */
    public DialogDismissListener selectedListener;
    public Context context;
    /**
     * Length in milliseconds of both the grow and shrink animations, read each time an animator is
     * built, so a change applies from the next tab switch.
     */
    public int animDuration = 200;

    public TabButtonLayout(Context context) {
        // Delegates through the two-argument constructor to the three-argument one, so inflation
        // and binding happen on every construction path.
        this(context, null);
    }

    public TabButtonLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    /**
     * 展示tab
     * @param tabPos tab位置：0-4
     */
    public void showTab(int tabPos) {
        // Sets the state directly, with no animation and no listener call. Everything is cleared
        // first so only the chosen tab ends up selected.
        mMessageIcon.setVisibility(INVISIBLE);
        mCategoryIcon.setVisibility(INVISIBLE);
        mWorkIcon.setVisibility(INVISIBLE);
        mServiceIcon.setVisibility(INVISIBLE);
        mMineIcon.setVisibility(INVISIBLE);
        mLlHome.setSelected(false);
        mLlCategory.setSelected(false);
        mLlWork.setSelected(false);
        mLlService.setSelected(false);
        mLlMine.setSelected(false);

        switch (tabPos) {
            case 0:
                mLlHome.setSelected(true);
                selectedIcon = mMessageIcon;
                mMessageIcon.setVisibility(VISIBLE);
                break;
            case 1:
                mLlCategory.setSelected(true);
                selectedIcon = mCategoryIcon;
                mCategoryIcon.setVisibility(VISIBLE);
                break;
            case 2:
                mLlWork.setSelected(true);
                selectedIcon = mWorkIcon;
                mWorkIcon.setVisibility(VISIBLE);
                break;
            case 3:
                mLlService.setSelected(true);
                selectedIcon = mServiceIcon;
                mServiceIcon.setVisibility(VISIBLE);
                break;
            case 4:
                mLlMine.setSelected(true);
                selectedIcon = mMineIcon;
                mMineIcon.setVisibility(VISIBLE);
                break;
            // A position outside 0-4 leaves all tabs deselected and all icons hidden, while
            // selectedIcon keeps its previous value.
            default:
                break;
        }
    }

    public void setWorkPointVisible(boolean visible) {
        // INVISIBLE rather than GONE keeps the badge's space reserved in the layout whether or not
        // it shows.
        mWorkPoint.setVisibility(visible ? VISIBLE : INVISIBLE);
    }

    @OnClick({R.id.ll_message, R.id.ll_contact, R.id.ll_work, R.id.ll_service, R.id.ll_mine})
    public void onViewClicked(View view) {
        // Maps the clicked container's id to its tab; these are the five ids registered in the
        // annotation above.
        switch (view.getId()) {
            case R.id.ll_message: // 首页
                selectHome();
                break;
            case R.id.ll_contact: // 目录
                selectCategory();
                break;
            case R.id.ll_work: // 工作
                selectWork();
                break;
            case R.id.ll_service: // 服务
                selectService();
                break;
            case R.id.ll_mine: // 我的
                selectMine();
                break;
            default:
                break;
        }
    }

    public TabButtonLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context must be stored before initView, which inflates through it.
        this.context = context;
        initView();
        new ViewHolder(null, 200);
    }

    public final void revealView(View view) {
        view.clearAnimation();
        // Grows a circle from radius 0 at the view's centre to half its larger side, so a 48 by 48
        // px icon ends at radius 24.
        Animator animator = ViewAnimationUtils.createCircularReveal(view,
                view.getMeasuredWidth() / 2,
                view.getMeasuredHeight() / 2,
                0,
                Math.max(view.getWidth(), view.getHeight()) / 2f);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Made visible before start so the growing circle is drawn; an icon hidden by showTab or
        // resetSelection would otherwise stay invisible.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

    public void resetSelection() {
        // Same clearing as showTab but without choosing a tab. selectedIcon is left as it was, so
        // the next select method still runs its shrink animation on that icon.
        mMessageIcon.setVisibility(INVISIBLE);
        mCategoryIcon.setVisibility(INVISIBLE);
        mWorkIcon.setVisibility(INVISIBLE);
        mServiceIcon.setVisibility(INVISIBLE);
        mMineIcon.setVisibility(INVISIBLE);
        mLlHome.setSelected(false);
        mLlCategory.setSelected(false);
        mLlWork.setSelected(false);
        mLlService.setSelected(false);
        mLlMine.setSelected(false);
    }

    public final void hideWithReveal(final View view) {
        view.clearAnimation();
        // Reverse of revealView: the circle shrinks from half the larger side to 0, for a 48 by 48
        // px icon from radius 24 down.
        Animator animator = ViewAnimationUtils.createCircularReveal(view,
                view.getMeasuredWidth() / 2,
                view.getMeasuredHeight() / 2,
                Math.max(view.getWidth(), view.getHeight()) / 2f,
                0);
        animator.setDuration(animDuration);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Skips hiding when this icon became selected again while the shrink ran, for
                // example after switching away and back within animDuration. Without this check,
                // the freshly revealed icon would be hidden at the end.
                if (selectedIcon != view) {
                    view.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Forced visible so the shrink is drawn even on an icon that was already hidden.
        view.setVisibility(View.VISIBLE);
        animator.start();
    }

    public final void initView() {
        // With attachToRoot true, layout_tab's views are added under this LinearLayout, and the
        // returned root, this layout, is where ButterKnife looks up the ids.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.layout_tab, this, true));
    }

    public void setOnSelectedListener(DialogDismissListener listener) {
        selectedListener = listener;
    }

    public final void selectHome() {
        // Returns early when this tab is already active, so a repeated click neither replays the
        // animations nor notifies the listener again.
        if (mLlHome.isSelected()) {
            return;
        }
        // Hides the previous icon before selectedIcon is reassigned; that animation's end callback
        // compares against the new value.
        hideWithReveal(selectedIcon);
        mLlHome.setSelected(true);
        selectedIcon = mMessageIcon;
        mLlCategory.setSelected(false);
        mLlWork.setSelected(false);
        mLlService.setSelected(false);
        mLlMine.setSelected(false);
        revealView(mMessageIcon);
        // Copied to a local before the null check; index 0 matches this tab's position in showTab.
        DialogDismissListener listener = selectedListener;
        if (null != listener) {
            listener.onSelected(0);
        }
    }

    public final void selectCategory() {
        // Same sequence as selectHome, for position 1.
        if (mLlCategory.isSelected()) {
            return;
        }
        hideWithReveal(selectedIcon);
        mLlCategory.setSelected(true);
        selectedIcon = mCategoryIcon;
        mLlHome.setSelected(false);
        mLlWork.setSelected(false);
        mLlService.setSelected(false);
        mLlMine.setSelected(false);
        revealView(mCategoryIcon);
        DialogDismissListener listener = selectedListener;
        if (null != listener) {
            listener.onSelected(1);
        }
    }

    public final void selectWork() {
        // Same sequence for position 2, the tab that also carries the badge toggled by
        // setWorkPointVisible.
        if (mLlWork.isSelected()) {
            return;
        }
        hideWithReveal(selectedIcon);
        mLlWork.setSelected(true);
        selectedIcon = mWorkIcon;
        mLlHome.setSelected(false);
        mLlCategory.setSelected(false);
        mLlService.setSelected(false);
        mLlMine.setSelected(false);
        revealView(mWorkIcon);
        DialogDismissListener listener = selectedListener;
        if (null != listener) {
            listener.onSelected(2);
        }
    }

    public final void selectService() {
        // Same sequence for position 3.
        if (mLlService.isSelected()) {
            return;
        }
        hideWithReveal(selectedIcon);
        mLlService.setSelected(true);
        selectedIcon = mServiceIcon;
        mLlHome.setSelected(false);
        mLlCategory.setSelected(false);
        mLlWork.setSelected(false);
        mLlMine.setSelected(false);
        revealView(mServiceIcon);
        DialogDismissListener listener = selectedListener;
        if (null != listener) {
            listener.onSelected(3);
        }
    }

    public final void selectMine() {
        // Same sequence for position 4, the last position showTab accepts.
        if (mLlMine.isSelected()) {
            return;
        }
        hideWithReveal(selectedIcon);
        mLlMine.setSelected(true);
        selectedIcon = mMineIcon;
        mLlHome.setSelected(false);
        mLlCategory.setSelected(false);
        mLlWork.setSelected(false);
        mLlService.setSelected(false);
        revealView(mMineIcon);
        DialogDismissListener listener = selectedListener;
        if (null != listener) {
            listener.onSelected(4);
        }
    }
}
