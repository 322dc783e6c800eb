/*
 * Part of a stand-in for BannerViewPager (com.github.zhpanvip:BannerViewPager, not served by any
 * registry), written from the app's calls: the page view holder the app implements
 * (app/ui/adapter/ImageItemDelegate): getLayoutId() gives the page layout, onBind(itemView, data,
 * position, pageSize) binds it.
 */
package com.zhpan.bannerview.holder;

import android.view.View;

public interface ViewHolder<T> {

    int getLayoutId();

    void onBind(View itemView, T data, int position, int pageSize);
}
