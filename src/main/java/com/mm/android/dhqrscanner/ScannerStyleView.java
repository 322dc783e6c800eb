/*
 * Draws a scanner overlay: a translucent mask around a scan rectangle, bracket lines at its four
 * corners, and a moving scan line drawn as a solid bar, a stretched bitmap or a growing grid
 * bitmap. Defaults come from init, and XML attributes can override them through initAttrs.
 * onSizeChanged builds mScanRect from the view size and places the line at its start. Each onDraw
 * paints mask, corners and line, then moveScanLine advances the line and posts a delayed redraw,
 * so the animation keeps itself going. getScanRect scales mScanRect into preview coordinates.
 */
package com.mm.android.dhqrscanner;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;

import com.mm.android.dhqrscanner.utils.QRScannerHelper;

/**
 * 虚扫描界面View
 */
public class ScannerStyleView extends View {
    /**
     * Shared by every draw step; each step sets its own style and color first, because the
     * previous step leaves its settings on the paint.
     */
    public Paint mPaint;
    /**
     * 扫描框的颜色
     */
    public int mCornerColor;
    /**
     * 四角的线的宽度
     */
    public int mCornerStrokeSize;
    /**
     * Kept equal to mCornerStrokeSize / 2 by both constructor paths and setCornerStrokeSize; it
     * pushes the corner lines outward and insets the scan line so it stays inside the corner
     * strokes.
     */
    public float mHalfCornerStrokeSize;
    /**
     * 四角的线的长度
     */
    public int mCornerlength;
    /**
     * 非扫描框背景的颜色
     */
    public int mMaskColor;
    /**
     * 扫描线的颜色
     */
    public int mScanLineColor;
    /**
     * 扫描线的宽度
     */
    public int mScanLineStrokeSize;
    /**
     * 扫描框的高度
     */
    public int mScanRectHeight;
    /**
     * 扫描框的宽度
     */
    public int mScanRectWidth;
    /**
     * 扫描框距离屏幕顶部的距离(isScanRectCenter为true时，该属性无效)
     */
    public int mScanRectMarginTop;
    /**
     * 扫描框是否在屏幕的中间
     * true:扫描框在屏幕的中间
     * false:扫描框在mScanRectMarginTop设置的位置(距离顶部的高度)
     */
    public boolean isScanRectCenter = true;
    /**
     * 扫描线从顶部移动到底部的时间（ms）
     */
    public int mScanTime;
    /**
     * 扫描框
     */
    public Rect mScanRect;
    /**
     * 扫描线移动到y位置
     */
    public float mScanLineTop;
    /**
     * 扫描线移动的距离
     */
    public float mScanLineMoveStep;
    /**
     * 扫描线移动时间点（时间间隔）：ms
     */
    public int mScanDelayTime;
    /**
     * 扫描线horizontal方向的边距
     */
    public float mScanLineMargin;

    public Drawable mScanLineDrawable;

    /**
     * Drawing reads this bitmap, not mScanLineDrawable; when it is non-null, its height is also
     * the line height used by moveScanLine.
     */
    public Bitmap mScanLineBitmap;
    /**
     * 扫描线是否需要来回移动
     * true:来回移动
     * false：每次从顶部到底部移动不反向
     */
    public boolean isScanLineNeedReverse = true;
    /**
     * 是否是网格样式的扫描线
     */
    public boolean isGridScanLineMode = false;

    public TextPaint mTextPaint;
    /**
     * 提示文本颜色
     */
    public int mTipTextColor;
    /**
     * 提示文本大小
     */
    public int mTipTextSize;
    /**
     * 提示文本是否在扫描框下面，否则在扫描框上面
     */
    public boolean isTipTextBelowScanRect = true;

    /**
     * Only init runs here, not initAttrs, so mScanDelayTime and mHalfCornerStrokeSize are
     * derived here as well.
     */
    public ScannerStyleView(Context context) {
        super(context);

        init(context);
        // Uses the init defaults: with a 6 px step, 2000 * 6 / 500 gives 24 ms between frames.
        mScanDelayTime = (int) (1.0f * mScanTime * mScanLineMoveStep / mScanRectHeight);
        mHalfCornerStrokeSize = mCornerStrokeSize / 2f;
    }

    public ScannerStyleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initAttrs runs init first, so attribute values replace the defaults rather than the
        // other way round.
        initAttrs(context, attrs);
    }

    public ScannerStyleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        initAttrs(context, attrs);
    }

    private void init(Context context) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);

        mTextPaint = new TextPaint();
        mTextPaint.setAntiAlias(true);

        mMaskColor = Color.parseColor("#33FFFFFF");
        mCornerColor = Color.parseColor("#0000FF");
        mScanLineColor = Color.parseColor("#0000FF");
        mCornerStrokeSize = QRScannerHelper.dp2px(context, 3f);
        mCornerlength = QRScannerHelper.dp2px(context, 20f);

        mScanLineStrokeSize = QRScannerHelper.dp2px(context, 1f);
        mScanLineMoveStep = QRScannerHelper.dp2px(context, 2f);

        mScanRectMarginTop = QRScannerHelper.dp2px(context, 150f);
        // Unlike the dp-converted sizes above, the rect width and height default to raw pixels.
        mScanRectHeight = 500;
        mScanRectWidth = 500;
        mScanTime = 2000;
    }

    public void initAttrs(Context context, AttributeSet attrs) {
        init(context);
        // 获取属性
        TypedArray ta = context.obtainStyledAttributes(attrs,
                R.styleable.ScannerStyleView);

        // Only attributes actually set are visited, so absent ones keep their init defaults; each
        // getter also falls back to the current field value.
        int attrCount = ta.getIndexCount();
        for (int i = 0; i < attrCount; i++) {
            int attr = ta.getIndex(i);
            initAttr(attr, ta);
        }

        // Frame delay so one top-to-bottom pass lasts about mScanTime ms. Example: 2000 ms, a 4 px
        // step and a 500 px rect give 2000 * 4 / 500 = 16 ms. It is computed here from the
        // attribute values and again when the scan time is set.
        mScanDelayTime = (int) (1.0f * mScanTime * mScanLineMoveStep / mScanRectHeight);
        // Derived after the loop because attributes can arrive in any order.
        mHalfCornerStrokeSize = mCornerStrokeSize / 2f;

        ta.recycle();
    }

    private void initAttr(int attr, TypedArray ta) {
        // Each index matches at most one branch; an index with no branch only reaches the bitmap
        // refresh below.
        if (attr == R.styleable.ScannerStyleView_dhscanner_scanRectWidth) {
            // 扫描框的宽度
            mScanRectWidth = ta.getDimensionPixelSize(attr, mScanRectWidth);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanRectHeight) {
            // 扫描框的高度
            mScanRectHeight = ta.getDimensionPixelSize(attr, mScanRectHeight);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanRectMarginTop) {
            // 扫描框距离顶部的高度
            mScanRectMarginTop = ta.getDimensionPixelSize(attr, mScanRectMarginTop);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanRectInCenter) {
            // 扫描框是否在屏幕的中间
            isScanRectCenter = ta.getBoolean(attr, isScanRectCenter);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_cornerColor) {
            // 扫描框的线的颜色
            mCornerColor = ta.getColor(attr, mCornerColor);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_cornerStrokeSize) {
            // 扫描框的线的宽度
            mCornerStrokeSize = ta.getDimensionPixelSize(attr, mCornerStrokeSize);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_cornerLineLength) {
            // 扫描框四角的线的高度
            mCornerlength = ta.getDimensionPixelSize(attr, mCornerlength);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanMaskColor) {
            // 扫描背景的颜色
            mMaskColor = ta.getColor(attr, mMaskColor);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanLineColor) {
            // 扫描线的颜色
            mScanLineColor = ta.getColor(attr, mScanLineColor);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanLineStrokeSize) {
            // 扫描线的宽度（高度）
            mScanLineStrokeSize = ta.getDimensionPixelSize(attr, mScanLineStrokeSize);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanLineMoveTime) {
            // 扫描线从顶部移动到底部所用的时间
            mScanTime = ta.getInteger(attr, mScanTime);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanLineDrawable) {
            // 扫描线Drawable
            mScanLineDrawable = ta.getDrawable(attr);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanLineNeedReverse) {
            // 扫描线是否需要来回移动
            isScanLineNeedReverse = ta.getBoolean(attr, isScanLineNeedReverse);

        } else if (attr == R.styleable.ScannerStyleView_dhscanner_scanLineIsGrid) {
            // 是否是网格样式的扫描线
            isGridScanLineMode = ta.getBoolean(attr, isGridScanLineMode);

        }
        // This runs after every attribute. Drawables other than BitmapDrawable are rendered into
        // a bitmap.
        if (mScanLineDrawable != null) {
            // Because this runs per attribute, a non-bitmap drawable is sized with the rect width
            // and stroke size read so far, so its fallback size depends on attribute order.
            mScanLineBitmap = toScanLineBitmap(mScanLineDrawable);
        }
    }

    /**
     * A BitmapDrawable yields its own bitmap. Any other drawable is rendered at its intrinsic
     * size. A dimension that is not positive (for example -1 for a ColorDrawable) falls back to
     * mScanRectWidth or mScanLineStrokeSize, so a ColorDrawable with the defaults becomes a 500 x
     * 3 bitmap.
     */
    private Bitmap toScanLineBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            BitmapDrawable bitDrawable = (BitmapDrawable) drawable;
            return bitDrawable.getBitmap();
        }
        // The Math.max clamp keeps each side at least 1, since Bitmap.createBitmap rejects zero
        // sizes.
        int width = Math.max(1, drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : mScanRectWidth);
        int height = Math.max(1, drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : mScanLineStrokeSize);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A drawable paints into its bounds, so without setBounds it would draw into an empty
        // area.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // mScanRect is first built here, and every draw method reads it.
        drawScanRect();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The calls below run each frame in this order: the mask goes under the corners, the line
        // is drawn at its current position, and only then is it moved and the next frame posted.
        super.onDraw(canvas);

        //画遮罩
        drawMask(canvas);
        //画四个角落的线
        drawCornerLine(canvas);
        //画扫描线
        drawScanLine(canvas);
        //改变扫描线位置
        moveScanLine();
    }

    private void drawScanRect() {
        // Always centred horizontally. Example: a 1080 x 1920 view with a 500 x 500 rect gives
        // left 290 and, when centred, top 710, so the rect is (290, 710, 790, 1210).
        int marginLeft = (getWidth() - mScanRectWidth) / 2;
        if (isScanRectCenter) {
            // Centring overwrites mScanRectMarginTop, so after setScanRectCenter(false) the last
            // centred value is used unless a new margin is set.
            mScanRectMarginTop = (getHeight() - mScanRectHeight) / 2;
        }
        // The line then starts half a stroke plus 0.5 below the top edge: 710 + 1.5 + 0.5 = 712
        // for a 3 px stroke.
        mScanRect = new Rect(marginLeft, mScanRectMarginTop, marginLeft
                + mScanRectWidth, mScanRectMarginTop + mScanRectHeight);
        //初始化扫描线移动的高度
        mScanLineTop = mScanRect.top + mHalfCornerStrokeSize + 0.5f;
    }

    /**
     * 画遮罩
     */
    private void drawMask(Canvas canvas) {
        // Full canvas size, used for the outer edges of the mask bands.
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // A fully transparent mask skips all four fills.
        if (mMaskColor != Color.TRANSPARENT) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mMaskColor);
            // The four bands are top, left, right and bottom. The right and bottom bands start one
            // pixel past the rect edge. For rect (290, 710, 790, 1210) the bottom band covers y
            // 1211 to 1920.
            canvas.drawRect(0, 0, width, mScanRect.top, mPaint);
            canvas.drawRect(0, mScanRect.top, mScanRect.left, mScanRect.bottom
                    + 1, mPaint);
            canvas.drawRect(mScanRect.right + 1, mScanRect.top, width,
                    mScanRect.bottom + 1, mPaint);
            canvas
                    .drawRect(0, mScanRect.bottom + 1, width, height, mPaint);
        }
    }

    /**
     * 画扫描框的四角
     *
     * @param canvas
     */
    private void drawCornerLine(Canvas canvas) {
        // The stroke is 0 here when the width is 0.
        if (mHalfCornerStrokeSize <= 0) {
            return;
        }
        // Each horizontal segment starts half a stroke outside its corner, so it covers the end of
        // the matching vertical segment and the corner looks square. Example with 3 px strokes and
        // length 20: the top-left horizontal runs from left - 1.5 to left + 18.5.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(mCornerColor);
        mPaint.setStrokeWidth(mCornerStrokeSize);

        // 左上角横线
        canvas.drawLine(mScanRect.left - mHalfCornerStrokeSize, mScanRect.top,
                mScanRect.left - mHalfCornerStrokeSize + mCornerlength, mScanRect.top, mPaint);
        // 左上角竖线
        canvas.drawLine(mScanRect.left, mScanRect.top - mHalfCornerStrokeSize,
                mScanRect.left, mScanRect.top - mHalfCornerStrokeSize + mCornerlength, mPaint);
        // 右上角横线
        canvas.drawLine(mScanRect.right + mHalfCornerStrokeSize, mScanRect.top,
                mScanRect.right + mHalfCornerStrokeSize - mCornerlength, mScanRect.top, mPaint);
        // 右上角竖线
        canvas.drawLine(mScanRect.right, mScanRect.top - mHalfCornerStrokeSize,
                mScanRect.right, mScanRect.top - mHalfCornerStrokeSize + mCornerlength, mPaint);
        // 左下角横线
        canvas.drawLine(mScanRect.left - mHalfCornerStrokeSize, mScanRect.bottom,
                mScanRect.left - mHalfCornerStrokeSize + mCornerlength, mScanRect.bottom, mPaint);
        // 左下角竖线
        canvas.drawLine(mScanRect.left, mScanRect.bottom + mHalfCornerStrokeSize,
                mScanRect.left, mScanRect.bottom + mHalfCornerStrokeSize - mCornerlength, mPaint);
        // 右下角横线
        canvas.drawLine(mScanRect.right + mHalfCornerStrokeSize, mScanRect.bottom,
                mScanRect.right + mHalfCornerStrokeSize - mCornerlength, mScanRect.bottom, mPaint);
        // 右下角竖线
        canvas.drawLine(mScanRect.right, mScanRect.bottom + mHalfCornerStrokeSize,
                mScanRect.right, mScanRect.bottom + mHalfCornerStrokeSize - mCornerlength, mPaint);
    }

    /**
     * Each line mode is inset horizontally by half a corner stroke plus mScanLineMargin, which is
     * 0 unless assigned.
     */
    private void drawScanLine(Canvas canvas) {
        if (mScanLineBitmap != null) {
            if (isGridScanLineMode) {
                // In grid mode the target grows from the inner top down to mScanLineTop, so the
                // grid fills in as the line descends.
                RectF dstRectF = new RectF(mScanRect.left + mHalfCornerStrokeSize + mScanLineMargin,
                        mScanRect.top + mHalfCornerStrokeSize + 0.5f, mScanRect.right - mHalfCornerStrokeSize - mScanLineMargin,
                        mScanLineTop);
                // Takes the bottom slice of the bitmap with the same height as the target, so the
                // bitmap's lower edge follows the line.
                Rect srcRect = new Rect(0, (int) (mScanLineBitmap.getHeight() - dstRectF.height()),
                        mScanLineBitmap.getWidth(), mScanLineBitmap.getHeight());
                // When the target is taller than the bitmap, the whole bitmap is drawn and the
                // target is shortened to end at the line. Example: with a 200 px bitmap and a 300
                // px target, the source top is -100, which is clamped to 0, and the target top
                // becomes bottom - 200.
                if (srcRect.top < 0) {
                    srcRect.top = 0;
                    dstRectF.top = dstRectF.bottom - srcRect.height();
                }
                canvas.drawBitmap(mScanLineBitmap, srcRect, dstRectF, mPaint);
            } else {
                // Outside grid mode the whole bitmap is stretched to the inset width at its own
                // height, starting at mScanLineTop.
                RectF dstRectF = new RectF(mScanRect.left + mHalfCornerStrokeSize + mScanLineMargin,
                        mScanLineTop, mScanRect.right - mHalfCornerStrokeSize - mScanLineMargin,
                        mScanLineTop + mScanLineBitmap.getHeight());
                canvas.drawBitmap(mScanLineBitmap, null, dstRectF, mPaint);
            }
        } else {
            // Without a bitmap, a bar mScanLineStrokeSize tall in mScanLineColor is drawn.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mScanLineColor);
            canvas.drawRect(mScanRect.left + mHalfCornerStrokeSize + mScanLineMargin, mScanLineTop,
                    mScanRect.right - mHalfCornerStrokeSize - mScanLineMargin, mScanLineTop + mScanLineStrokeSize, mPaint);
        }
    }

    /**
     * The grid mode forces a positive step and wraps back to the start once the line passes the
     * inner bottom.
     */
    private void moveScanLine() {
        // 网格扫描线的方式为从上向下逐渐覆盖
        if (isGridScanLineMode) {
            mScanLineMoveStep = Math.abs(mScanLineMoveStep);
            mScanLineTop += mScanLineMoveStep;
            if (mScanLineTop > mScanRect.bottom - mHalfCornerStrokeSize) {
                mScanLineTop = mScanRect.top + mHalfCornerStrokeSize + 0.5f;
            }
        } else {
            // Example with rect top 710, bottom 1210, a 3 px corner stroke, a 3 px line and a 4 px
            // step: the line starts at 712 and at 1208 its bottom passes 1208.5.
            mScanLineTop += mScanLineMoveStep;
            int scanLineHeight = mScanLineStrokeSize;
            if (mScanLineBitmap != null) {
                scanLineHeight = mScanLineBitmap.getHeight();
            }
            if (isScanLineNeedReverse) {
                if (mScanLineTop + scanLineHeight > mScanRect.bottom - mHalfCornerStrokeSize || mScanLineTop < mScanRect.top + mHalfCornerStrokeSize) {
                    // At that point the sign flips and the next frame moves it back to 1204; the
                    // same check at the top turns it downward again.
                    mScanLineMoveStep = -mScanLineMoveStep;
                }
            } else {
                // Without reverse the step is forced positive, so a sign left negative by earlier
                // reversing does not carry over; the line wraps to the start.
                mScanLineMoveStep = Math.abs(mScanLineMoveStep);
                if (mScanLineTop + scanLineHeight > mScanRect.bottom - mHalfCornerStrokeSize) {
                    mScanLineTop = mScanRect.top + mHalfCornerStrokeSize + 0.5f;
                }
            }
        }
        // Only the scan rect area is redrawn, after mScanDelayTime ms, and that redraw runs onDraw
        // again, which keeps the loop going.
        postInvalidateDelayed(mScanDelayTime, mScanRect.left,
                mScanRect.top, mScanRect.right, mScanRect.bottom);
    }

    public int getMaskColor() {
        return mMaskColor;
    }

    public void setMaskColor(int mMaskColor) {
        this.mMaskColor = mMaskColor;
    }

    public int getCornerColor() {
        return mCornerColor;
    }

    public void setCornerColor(int mCornerColor) {
        this.mCornerColor = mCornerColor;
    }

    public int getCornerStrokeSize() {
        return mCornerStrokeSize;
    }

    public void setCornerStrokeSize(int mCornerSize) {
        this.mCornerStrokeSize = mCornerSize;
        // Keeps the half stroke in step so corners and line insets use the new width on the next
        // draw.
        this.mHalfCornerStrokeSize = mCornerSize / 2f;
    }

    public int getCornerlength() {
        return mCornerlength;
    }

    public void setCornerlength(int mCornerlength) {
        this.mCornerlength = mCornerlength;
    }

    public int getScanLineStrokeSize() {
        return mScanLineStrokeSize;
    }

    public void setScanLineStrokeSize(int mScanLineStrokeSize) {
        this.mScanLineStrokeSize = mScanLineStrokeSize;
    }

    public int getScanLineColor() {
        return mScanLineColor;
    }

    public void setScanLineColor(int mScanLineColor) {
        this.mScanLineColor = mScanLineColor;
    }

    public int getScanRectMarginTop() {
        return mScanRectMarginTop;
    }

    public void setScanRectMarginTop(int mScanRectMarginTop) {
        // Read by drawScanRect only when isScanRectCenter is false.
        this.mScanRectMarginTop = mScanRectMarginTop;
    }

    public boolean isScanRectCenter() {
        return isScanRectCenter;
    }

    public void setScanRectCenter(boolean isScanRectCenter) {
        this.isScanRectCenter = isScanRectCenter;
    }

    public int getScanRectHeight() {
        return mScanRectHeight;
    }

    public void setScanRectHeight(int mScanRectHeight) {
        // mScanRect is rebuilt only in onSizeChanged, and this setter does not recompute
        // mScanDelayTime.
        this.mScanRectHeight = mScanRectHeight;
    }

    public int getScanRectWidth() {
        return mScanRectWidth;
    }

    public void setScanRectWidth(int mScanRectWidth) {
        this.mScanRectWidth = mScanRectWidth;
    }

    public int getScanTime() {
        return mScanTime;
    }

    public void setScanTime(int mScanTime) {
        this.mScanTime = mScanTime;
        // Uses the absolute step because reverse mode may leave it negative. Integer truncation
        // gives 0 when time * step is below the height. Example: 3000 ms, step -4 and height 500
        // give 24 ms. Set the height first, since a later height change does not update the delay.
        this.mScanDelayTime = (int) (1.0f * mScanTime * Math.abs(mScanLineMoveStep) / mScanRectHeight);
    }

    public Drawable getScanLineDrawable() {
        return mScanLineDrawable;
    }

    /**
     * Drawing reads mScanLineBitmap, so it is updated along with the field.
     */
    public void setScanLineDrawable(Drawable mScanLineDrawable) {
        this.mScanLineDrawable = mScanLineDrawable;
        // Setting null clears the bitmap, so drawScanLine falls back to the solid bar.
        this.mScanLineBitmap = mScanLineDrawable != null ? toScanLineBitmap(mScanLineDrawable) : null;
    }

    public boolean isScanLineNeedReverse() {
        return isScanLineNeedReverse;
    }

    public void setScanLineNeedReverse(boolean isScanLineNeedReverse) {
        this.isScanLineNeedReverse = isScanLineNeedReverse;
    }

    public boolean isGridScanLineMode() {
        return isGridScanLineMode;
    }

    public void setGridScanLineMode(boolean gridScanLineMode) {
        isGridScanLineMode = gridScanLineMode;
    }

    /**
     * 获取裁剪区域
     */
    public Rect getScanRect(Point screenPoint, Point previewPoint) {
        // Works on a copy of mScanRect. The horizontal scale is previewPoint.y over the view width
        // and the vertical scale is previewPoint.x over the view height. Example: preview x 1280
        // and y 720 on a 1080 x 1920 view scale both by about 0.667, so (290, 710, 790, 1210)
        // becomes (193, 473, 526, 806) after truncation.
        Rect dstRect = new Rect(mScanRect);
        float horizontalProportion = 1.0f * previewPoint.y / getWidth();
        float verticalProportion = 1.0f * previewPoint.x / getHeight();
        dstRect.left = (int) (dstRect.left * horizontalProportion);
        dstRect.right = (int) (dstRect.right * horizontalProportion);
        dstRect.top = (int) (dstRect.top * verticalProportion);
        dstRect.bottom = (int) (dstRect.bottom * verticalProportion);
        return dstRect;
    }

}
