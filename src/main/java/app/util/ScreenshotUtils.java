/*
 * Renders every item of a RecyclerView, off-screen ones included, into one tall bitmap, and saves
 * bitmaps as PNG files registered with the media store. captureRecyclerView creates, binds,
 * measures and lays out a fresh view holder per adapter position, keeps each item's drawing cache
 * in an LruCache keyed by position, sums the heights, then draws the cached bitmaps top to bottom
 * onto a canvas of that total height. saveBitmap writes a bitmap under scc_talk/Bitmap on external
 * storage and recycles it, so the caller must not use it afterwards.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.LruCache;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import log.Logger2;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 *
 * desc   :  屏幕截图工具类
 */

public class ScreenshotUtils {

    //保存截图
    public static String saveBitmap(Context context, Bitmap bitmap,String name) {
        // A null bitmap returns an empty path and writes nothing.
        if (bitmap == null) {
            return "";
        }

        /** 图片保存目录  */
        File folderFile = new File(Environment.getExternalStorageDirectory() + "/scc_talk/Bitmap/");
        folderFile.mkdirs();

        //保存图片
        File fileCache = new File(folderFile, name);
        // An existing file with the same name is overwritten.
        try (FileOutputStream out = new FileOutputStream(fileCache)) {
            // PNG is lossless, so the quality value 100 has no effect. The stream is flushed only
            // when compress reports success, and is always closed.
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)) {
                out.flush();
                out.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Recycled even when writing failed, so the bitmap is unusable after this call.
        if (!bitmap.isRecycled()) {
            //回收位图对象
            bitmap.recycle();
        }

        try {
            // insertImage adds a further copy of the image to the media store under the given
            // title; a failure is only logged.
            MediaStore.Images.Media.insertImage(context.getContentResolver(), fileCache.getAbsolutePath(), name, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        //保存图片后发送广播通知更新数据库
        Uri uri = Uri.fromFile(fileCache);
        // Asks the media scanner to index the written file; the path is returned whether or not
        // the write succeeded.
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        intent.setData(uri);
        context.sendBroadcast(intent);
        return fileCache.getPath();
    }


    //截取RecyclerView
    public static Bitmap captureRecyclerView(RecyclerView mRecyclerView) {
        // Stays null when the RecyclerView has no adapter.
        Bitmap bitmap = null;
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        if (adapter != null) {
            int size = adapter.getItemCount();
            int height = 0;
            Paint paint = new Paint();
            //缓存bitmap
            int maxMemory = ((int) (Runtime.getRuntime().maxMemory() / 1024)) / 8;
            // The limit is max heap in KB divided by 8, e.g. a 256 MB heap gives 262144 / 8 =
            // 32768. sizeOf is not overridden, so each entry counts as 1 and this number caps how
            // many items are cached, not their bytes.
            LruCache<String, Bitmap> bitmaCache = new LruCache<>(maxMemory);
            for (int i = 0; i < size; i++) {

                int itemType = adapter.getItemViewType(i);
                //头布局（268435729 为 BaseQuickAdapter 的头布局类型）
                if (i == 0 && itemType == 268435729 && adapter instanceof BaseQuickAdapter) {
                    Logger2.debug("MediaProjectionUtils","头:0");
                    // Position 0 with the header type is built through BaseQuickAdapter's own
                    // onCreateViewHolder with that type.
                    RecyclerView.ViewHolder viewHolder = ((BaseQuickAdapter) adapter).onCreateViewHolder(mRecyclerView, 268435729);
                    adapter.onBindViewHolder(viewHolder, i);
                    // Width is forced to the RecyclerView's width and height is left
                    // unconstrained, so the item takes its full content height; layout then sizes
                    // it to that measurement, which buildDrawingCache needs.
                    viewHolder.itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

                    viewHolder.itemView.setDrawingCacheEnabled(true);
                    viewHolder.itemView.buildDrawingCache();
                    Logger2.debug("MediaProjectionUtils","头:1");

                    Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
                    Logger2.debug("MediaProjectionUtils","itemViewType:"+mRecyclerView.getWidth()+" "+viewHolder.itemView.getMeasuredWidth());
                    if (drawingCache != null) {
                        bitmaCache.put(String.valueOf(i), drawingCache);
                    }
                    height += viewHolder.itemView.getMeasuredHeight();
                    Logger2.debug("MediaProjectionUtils","头:2");

                //脚布局（268436275 为 BaseQuickAdapter 的脚布局类型）
                }else if(i == size-1 && itemType > 21 && adapter instanceof BaseQuickAdapter){
                    Logger2.debug("MediaProjectionUtils","脚:0");
                    Logger2.debug("MediaProjectionUtils","itemViewType:"+itemType);
                    RecyclerView.ViewHolder viewHolder = ((BaseQuickAdapter) adapter).onCreateViewHolder(mRecyclerView, 268436275);
                    adapter.onBindViewHolder(viewHolder, i);
                    viewHolder.itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    viewHolder.itemView.layout(0, 0, viewHolder.itemView.getMeasuredWidth(), viewHolder.itemView.getMeasuredHeight());

                    viewHolder.itemView.setDrawingCacheEnabled(true);
                    viewHolder.itemView.buildDrawingCache();
                    Logger2.debug("MediaProjectionUtils","脚:1");

                    Bitmap drawingCache = viewHolder.itemView.getDrawingCache();
                    Logger2.debug("MediaProjectionUtils","itemViewType:"+mRecyclerView.getWidth()+" "+viewHolder.itemView.getMeasuredWidth());
                    if (drawingCache != null) {
                        bitmaCache.put(String.valueOf(i), drawingCache);
                    }
                    height += viewHolder.itemView.getMeasuredHeight();
                    Logger2.debug("MediaProjectionUtils","脚:2");

                } else {
                    Logger2.debug("MediaProjectionUtils","类容:0");
                    Logger2.debug("MediaProjectionUtils","itemViewType:"+itemType);
                    // Ordinary positions go through the adapter's normal createViewHolder path
                    // with their own type.
                    RecyclerView.ViewHolder holder = adapter.createViewHolder(mRecyclerView, itemType);
                    adapter.onBindViewHolder(holder, i);

                    holder.itemView.measure(
                            View.MeasureSpec.makeMeasureSpec(mRecyclerView.getWidth(), View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
                    holder.itemView.layout(0, 0, holder.itemView.getMeasuredWidth(), holder.itemView.getMeasuredHeight());

                    holder.itemView.setDrawingCacheEnabled(true);
                    holder.itemView.buildDrawingCache();
                    Bitmap drawingCache = holder.itemView.getDrawingCache();
                    Logger2.debug("MediaProjectionUtils","类容:1");
                    // A null drawing cache leaves no entry, but the item's height is still added
                    // below.
                    if (drawingCache != null) {
                        bitmaCache.put(String.valueOf(i), drawingCache);
                    }
                    height += holder.itemView.getMeasuredHeight();
                    Logger2.debug("MediaProjectionUtils","类容:2");
                }
            }
            Logger2.debug("MediaProjectionUtils","生成:0");
            //创建对应大小的bitmap
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // RGBA_F16 takes 8 bytes per pixel against 4 for ARGB_8888, e.g. 1080 × 5000 needs
                // about 43 MB instead of 21.6 MB. A total height of 0, as with an empty adapter,
                // makes createBitmap throw IllegalArgumentException.
                bitmap = Bitmap.createBitmap(mRecyclerView.getMeasuredWidth(), height, Bitmap.Config.RGBA_F16);
            } else {
                bitmap = Bitmap.createBitmap(mRecyclerView.getMeasuredWidth(), height, Bitmap.Config.ARGB_8888);
            }
            final Canvas canvas = new Canvas(bitmap);
            Drawable bgDrawable = mRecyclerView.getBackground();
            Logger2.debug("MediaProjectionUtils","生成:1");
            // Only a plain color background is painted; any other drawable leaves the bitmap
            // transparent behind the items.
            if (bgDrawable instanceof ColorDrawable) {
                ColorDrawable colorDrawable = (ColorDrawable) bgDrawable;
                int color = colorDrawable.getColor();
                canvas.drawColor(color);
            }
            Logger2.debug("MediaProjectionUtils","生成:2");
            int heightSum = 0;
            for (int i = 0; i < size; i++) {
                Logger2.verbose("MediaProjectionUtils","i:"+i);
                Bitmap drawingCache = bitmaCache.get(String.valueOf(i));
                // Positions with no cached bitmap are skipped, and the next item is drawn directly
                // below the last one drawn.
                if (drawingCache == null) {
                    continue;
                }
                canvas.drawBitmap(drawingCache, 0f, heightSum, paint);
                heightSum += drawingCache.getHeight();
                // Each item's drawing cache is recycled once it is drawn onto the canvas.
                drawingCache.recycle();
            }
            Logger2.debug("MediaProjectionUtils","生成:3");
        }
        return bitmap;
    }

}
