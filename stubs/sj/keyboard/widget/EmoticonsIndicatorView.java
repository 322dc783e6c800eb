/*
 * Part of a small working replacement for the XhsEmoticonsKeyboard emoticon keyboard (sj.keyboard,
 * a JitPack-only library in a customised fork, not served by any registry), written from the
 * app's calls.
 * The row of dots under the emoticon pages, one per page, the current one selected.
 */
package sj.keyboard.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;

import sj.keyboard.data.PageSetEntity;

public class EmoticonsIndicatorView extends LinearLayout {

    protected final ArrayList<ImageView> mImageViews = new ArrayList<>();
    protected Drawable mDrawableSelect;
    protected Drawable mDrawableNomal;
    private final int dotSize;

    public EmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        dotSize = (int) (6 * context.getResources().getDisplayMetrics().density);
        mDrawableSelect = dot(Color.GRAY);
        mDrawableNomal = dot(Color.LTGRAY);
    }

    private Drawable dot(int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        drawable.setSize(dotSize, dotSize);
        return drawable;
    }

    protected boolean checkPageSetEntity(PageSetEntity pageSetEntity) {
        if (pageSetEntity != null && pageSetEntity.getPageCount() > 1) {
            setVisibility(VISIBLE);
            return true;
        }
        setVisibility(GONE);
        return false;
    }

    protected void updateIndicatorCount(int count) {
        while (mImageViews.size() < count) {
            ImageView imageView = new ImageView(getContext());
            imageView.setImageDrawable(mDrawableNomal);
            LayoutParams lp = new LayoutParams(dotSize, dotSize);
            lp.leftMargin = lp.rightMargin = dotSize / 2;
            addView(imageView, lp);
            mImageViews.add(imageView);
        }
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(i < count ? VISIBLE : GONE);
        }
    }

    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) return;
        updateIndicatorCount(pageSetEntity.getPageCount());
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setImageDrawable(i == position ? mDrawableSelect : mDrawableNomal);
        }
    }

    public void playBy(int startPosition, int nextPosition, PageSetEntity pageSetEntity) {
        playTo(nextPosition, pageSetEntity);
    }
}
