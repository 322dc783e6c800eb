/*
 * Part of a stand-in for BannerViewPager (com.github.zhpanvip:BannerViewPager, not served by any
 * registry), written from the app's calls: the page view holder under the name the app implements
 * (app/ui/adapter/ImageItemDelegate): a() = the page layout, a(view, data, position, size) binds it.
 */
package id;

import android.view.View;

public interface b_2<T> {

    int a();

    void a(View view, T data, int position, int pageSize);
}
