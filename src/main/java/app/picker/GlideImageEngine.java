package app.picker;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import j2.f_2;

import m1.e_2;
import m1.j_2;

/**
 * 自定义图片加载引擎
 */
public class GlideImageEngine implements wc.a_2 {

    @Override
    public void a(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        e_2.e(context)
                .d()
                .a(uri)
                .a(new f_2()
                        .a(resize, resize)
                        .a(placeholder)
                        .e())
                .a(imageView);
    }

    /**
     * This body is identical to the placeholder overload above, so a change to one usually belongs
     * in both.
     */
    @Override
    public void b(Context context, int resize, Drawable placeholder, ImageView imageView, Uri uri) {
        e_2.e(context)
                .d()
                .a(uri)
                .a(new f_2()
                        .a(resize, resize)
                        .a(placeholder)
                        .e())
                .a(imageView);
    }

    /**
     * Unlike the other overloads, this chain calls neither d() nor f() before the uri. It takes
     * separate width and height values and uses j_2.HIGH.
     */
    @Override
    public void a(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        e_2.e(context)
                .a(uri)
                .a(new f_2()
                        .a(resizeX, resizeY)
                        .a(j_2.HIGH)
                        .g())
                .a(imageView);
    }

    /**
     * This is the same as the overload above except for the added f() call before the uri.
     */
    @Override
    public void b(Context context, int resizeX, int resizeY, ImageView imageView, Uri uri) {
        e_2.e(context)
                .f()
                .a(uri)
                .a(new f_2()
                        .a(resizeX, resizeY)
                        .a(j_2.HIGH)
                        .g())
                .a(imageView);
    }

}
