package com.evlatix.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import sj.keyboard.data.PageSetEntity;
import sj.keyboard.widget.EmoticonsIndicatorView;

/**
 * Page indicator that animates dot scale on page change. Each AnimatorSet is kept in a field so a
 * still-running one can be cancelled before a new one is built.
 */
public class AnimEmoticonsIndicatorView extends EmoticonsIndicatorView {

    public AnimatorSet selectAnimator;
    public AnimatorSet growAnimator;
    public AnimatorSet shrinkAnimator;

    public AnimEmoticonsIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void playBy(int oldPosition, int newPosition, PageSetEntity pageSetEntity) {
        // Nothing changes when checkPageSetEntity rejects the entity.
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        boolean animInit = false;

        // Negative or equal positions both fall back to index 0, so mImageViews must hold at least
        // one view here.
        if (oldPosition < 0 || newPosition < 0 || newPosition == oldPosition) {
            oldPosition = 0;
            newPosition = 0;
        }
        if (oldPosition < 0) {
            oldPosition = 0;
            newPosition = 0;
            animInit = true;
        }
        final ImageView oldImg = mImageViews.get(oldPosition);
        final ImageView newImg = mImageViews.get(newPosition);


        // oldImg
        ObjectAnimator shrinkX = ObjectAnimator.ofFloat(oldImg, "scaleX", new float[]{1.00f, 0.25f});
        ObjectAnimator shrinkY = ObjectAnimator.ofFloat(oldImg, "scaleY", new float[]{1.00f, 0.25f});
        // Cancelling first stops two sets from driving the same scale properties on one view at
        // once.
        if (null != shrinkAnimator && shrinkAnimator.isRunning()) {
            shrinkAnimator.cancel();
            shrinkAnimator = null;
        }
        shrinkAnimator = new AnimatorSet();
        shrinkAnimator
                .play(shrinkX)
                .with(shrinkY);
        shrinkAnimator.setDuration(100);

        // newImg
        ObjectAnimator growX = ObjectAnimator.ofFloat(newImg, "scaleX", new float[]{0.25f, 1.00f});
        ObjectAnimator growY = ObjectAnimator.ofFloat(newImg, "scaleY", new float[]{0.25f, 1.00f});
        if (null != growAnimator && growAnimator.isRunning()) {
            growAnimator.cancel();
            growAnimator = null;
        }
        growAnimator = new AnimatorSet();
        growAnimator
                .play(growX)
                .with(growY);
        growAnimator.setDuration(100);

        if (animInit) {
            growAnimator.start();
            return;
        }
        // Drawables swap only once the shrink ends. The old dot goes back to the normal image at
        // full scale, then the new dot gets the selected image and grows from 0.25 to 1 over 100
        // ms.
        shrinkX.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {

                oldImg.setImageDrawable(mDrawableNomal);
                // Brings the shrunk old dot back to scale 1.00 so it does not stay at quarter
                // size.
                ObjectAnimator growX = ObjectAnimator.ofFloat(oldImg, "scaleX", new float[]{1.00f});
                ObjectAnimator growY = ObjectAnimator.ofFloat(oldImg, "scaleY", new float[]{1.00f});

                AnimatorSet growAni = new AnimatorSet();
                growAni.play(growX).with(growY);
                growAni.start();


                newImg.setImageDrawable(mDrawableSelect);
                growAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        shrinkAnimator.start();


    }

    /**
     * Jumps to position with no shrink step. Every dot is reset to normal, then only the selected
     * one grows from quarter to full size. position must be a valid index into mImageViews.
     */
    @Override
    public void playTo(int position, PageSetEntity pageSetEntity) {
        if (!checkPageSetEntity(pageSetEntity)) {
            return;
        }
        updateIndicatorCount(pageSetEntity.getPageCount());
        for (ImageView iv : mImageViews) {
            iv.setImageDrawable(mDrawableNomal);
        }
        mImageViews.get(position).setImageDrawable(mDrawableSelect);
        ImageView img = mImageViews.get(position);

        ObjectAnimator growX = ObjectAnimator.ofFloat(img, "scaleX", new float[]{0.25f, 1.00f});
        ObjectAnimator growY = ObjectAnimator.ofFloat(img, "scaleY", new float[]{0.25f, 1.00f});
        if (null != selectAnimator && selectAnimator.isRunning()) {
            selectAnimator.cancel();
            selectAnimator = null;
        }
        selectAnimator = new AnimatorSet();
        selectAnimator
                .play(growX)
                .with(growY);
        selectAnimator.setDuration(100);
        selectAnimator.start();
    }
}
